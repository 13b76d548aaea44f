/*
 * Holds the example sentences Gson reads from the "items" key; the list starts empty and stays so
 * when the JSON has no such key.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExampleList {
    @SerializedName("items")
    private List<String> items = new ArrayList<>();

    public List<String> getItems() {
        return items;
    }
}
