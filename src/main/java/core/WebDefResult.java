/*
 * Holds the web-definition groups that Gson reads from the "groups" key; the list stays null when
 * the key is absent.
 */
package core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.core.WebDefGroup;

public class WebDefResult {
    @SerializedName("groups")
    private List<WebDefGroup> groups;

    public List<WebDefGroup> getGroups() {
        return groups;
    }
}
