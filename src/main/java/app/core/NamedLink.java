package app.core;

/**
 * A name and URL pair filled from the serialized keys "name" and "url"; there are no setters.
 */
public class NamedLink {
    @SerializedKey("name")
    private String name;
    
    @SerializedKey("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
