/*
 * Data holder whose url, value, summary and support fields are filled by key name via
 * SerializedName; url, value and summary have getters.
 */
package app.core;

public class ResultDetails {

    @SerializedName("url")
    private String url;

    public String getUrl() { return url; }
    @SerializedName("value")
    private String value;
    @SerializedName("summary")
    private Summary summary;
    @SerializedName("support")
    private String support;

    public Summary getSummary() { return summary; }

    public String getValue() { return value; }

}
