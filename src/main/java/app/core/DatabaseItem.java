package app.core;

import java.util.Date;
import java.util.HashMap;

/**
 * A stored item: a single translation or a conversation. Items are matched by hashCode, which
 * stays the same when the same content is saved again.
 */
public abstract class DatabaseItem {
    protected String id;
    protected String type;
    protected Date createdDate;
    protected int hashCode;
    protected String parentId;

    /**
     * The item's document properties.
     */
    public abstract HashMap<String, Object> toMap();

    public HashMap<String, Object> getData() {
        return toMap();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
