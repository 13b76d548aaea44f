package app.core;

import com.couchbase.lite.Document;

import java.util.Date;
import java.util.HashMap;

/**
 * A folder of stored items. A folder made with no type is a user's folder, "FOLDER"; the
 * favorites and history folders have their own types.
 */
public class Folder {
    private String id;
    public String name;
    public String image;
    private final Date createdDate;
    private final String type;

    public Folder(String id, String name, String image, Date createdDate, String type) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.createdDate = createdDate;
        this.type = type != null ? type : "FOLDER";
    }

    public Folder(Document document) {
        this(document.getId(), document.getString("name"), document.getString("image"),
                document.getDate("createdDate"), document.getString("type"));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HashMap<String, Object> getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("name", name);
        map.put("image", image);
        map.put("createdDate", createdDate);
        return map;
    }
}
