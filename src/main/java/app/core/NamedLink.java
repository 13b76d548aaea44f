/*
 * Holds a name and a URL that Gson fills from the JSON keys "name" and "url", exposed only through
 * getters.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class NamedLink {
    @SerializedName("name")
    private String name;
    
    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
