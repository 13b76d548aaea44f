package core;

import com.google.gson.annotations.SerializedName;

import app.core.ExampleList;

/**
 * A definition found on the web, its page and its examples.
 */
public class WebDefItem {
    @SerializedName("value")
    private String value;
    @SerializedName("url")
    private String url;
    @SerializedName("examples")
    private ExampleList examples = new ExampleList();

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public ExampleList getExamples() {
        return examples;
    }
}
