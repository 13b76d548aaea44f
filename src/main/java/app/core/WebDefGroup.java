/*
 * Gson target for a list of web definition items, read from the appInfos key.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import core.WebDefItem;

public class WebDefGroup {
    @SerializedName("appInfos")
    private List<WebDefItem> appInfos;

    public List<WebDefItem> getAppInfos() {
        return appInfos;
    }
}
