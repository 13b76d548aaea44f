/*
 * Stores saved translations and folders as documents in a Couchbase Lite database, and finds item
 * documents by their parentID, hashCode, type and createdDate properties. open must run first: it
 * opens the database and finds or creates the favorites and history folders whose ids scope those
 * folders' queries. Items are added through addItemsToFolder and listed newest first by
 * createdDate. CouchbaseLiteException is caught and logged throughout, so a failure shows up as an
 * empty or shorter list, false, or null, not as an exception.
 */
package app.core;

import android.content.Context;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.DataSource;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseConfiguration;
import com.couchbase.lite.Document;
import com.couchbase.lite.Expression;
import com.couchbase.lite.Meta;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.Ordering;
import com.couchbase.lite.QueryBuilder;
import com.couchbase.lite.Result;
import com.couchbase.lite.ResultSet;
import com.couchbase.lite.SelectResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TranslationDatabase {
    /**
     * Assigned in open; every other method reads it.
     */
    Database database;
    /**
     * Loaded in open from the document whose type is "FARVORITE"; getFavorites, addItem,
     * addFavorites, containsItem and deleteItem work in this folder.
     */
    Folder favoriteFolder;
    Folder historyFolder;

    public List<DatabaseItem> getFavorites() {
        return loadItems(favoriteFolder);
    }

    /**
     * Lists user folders (type "FOLDER"), newest first; a failed query returns an empty list.
     */
    public List<Folder> getFolders() {
        List<Folder> list = new ArrayList<>();
        try {
            ResultSet results = QueryBuilder.select(SelectResult.expression(Meta.id))
                    .from(DataSource.database(database))
                    .where(Expression.property("type").equalTo(Expression.string("FOLDER")))
                    .orderBy(Ordering.expression(Expression.property("createdDate")).descending())
                    .execute();

            Result result;
            while ((result = results.next()) != null) {
                // The query selects only Meta.id, so each full document is loaded by that id.
                Document document = database.getDocument(result.getString(0));
                list.add(new Folder(document));
            }
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Upsert keyed on folder id, hashCode and the item's type. On a match, the stored data is kept and
     * only createdDate is rewritten, which moves the item to the top of the descending order.
     * Returns only the items that were saved; a failed item is logged and skipped.
     */
    public List<DatabaseItem> addItemsToFolder(List<? extends DatabaseItem> list, Folder folder) {
        List<DatabaseItem> arrayList = new ArrayList<>();
        try {
            // inBatch groups all saves into one batch; each item's failure is caught inside the
            // loop, so one bad item does not stop the rest.
            database.inBatch(new Runnable() {
                @Override
                public void run() {
                    // One timestamp serves the whole call, so items added together share a
                    // createdDate, and the newest-first lists do not order them by date.
                    Date date = new Date();

                    for (int i = 0; i < list.size(); i++) {
                        DatabaseItem item = list.get(i);
                        // The item's parent id changes even if its save fails below.
                        item.setParentId(folder.getId());
                        try {

                            ResultSet results = QueryBuilder.select(SelectResult.expression(Meta.id))
                                    .from(DataSource.database(database))
                                    .where(Expression.property("parentID").equalTo(Expression.string(folder.getId()))
                                            .and(Expression.property("hashCode").equalTo(Expression.intValue(item.getHashCode())))
                                            .and(Expression.property("type").equalTo(Expression.string(item.getType())))
                                    ).execute();

                            Result result = results.next();
                            MutableDocument document = null;
                            if (result != null) {
                                document = database.getDocument(result.getString(0)).toMutable();

                            }
                            if (document == null) {
                                document = new MutableDocument(item.getData());
                            }
                            document.setDate("createdDate", date);
                            database.save(document);
                            // The item gets the id of the document it is now stored in, whether
                            // that document is new or reused.
                            item.setId(document.getId());
                            arrayList.add(item);
                        } catch (CouchbaseLiteException e1) {
                            e1.printStackTrace();
                        }


                    }
                }
            });
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    public List<DatabaseItem> getHistory() {
        return loadItems(historyFolder);
    }

    /**
     * Builds a ConversationItem or TranslationEntry from each document's type; a document of any
     * other type adds a null entry, so callers can see nulls in the list.
     */
    public List<DatabaseItem> loadItems(Folder folder) {
        List<DatabaseItem> list = new ArrayList<>();
        try {

            ResultSet results = QueryBuilder.select(SelectResult.expression(Meta.id))
                    .from(DataSource.database(database))
                    .where(Expression.property("parentID").equalTo(Expression.string(folder.getId())))
                    .orderBy(Ordering.expression(Expression.property("createdDate")).descending())
                    .execute();

            Result result;
            while ((result = results.next()) != null) {
                Document document = database.getDocument(result.getString(0));
                DatabaseItem item = null;
                String type = document.getString("type");
                if ("CONVERSATION".equals(type)) {
                    item = new ConversationItem(document);
                } else if ("TRANSLATION".equals(type)) {
                    item = new TranslationEntry(document);
                }
                list.add(item);
            }

        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Searches the favorites folder only, by hashCode, and deletes the first match, if any.
     */
    public void deleteItem(DatabaseItem item) {
        try {
            ResultSet results = QueryBuilder.select(SelectResult.expression(Meta.id))
                    .from(DataSource.database(database))
                    .where(Expression.property("parentID").equalTo(Expression.string(favoriteFolder.getId()))
                            .and(Expression.property("hashCode").equalTo(Expression.intValue(item.getHashCode()))))
                    .execute();
            Result result = results.next();
            Document document = result != null ? database.getDocument(result.getString(0)) : null;
            if (document != null) {
                database.delete(document);
            }
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on any exception; database can then already be set while the folder fields
     * stay null.
     */
    public boolean open(Context context) {
        try {
            DatabaseConfiguration config = new DatabaseConfiguration(context);
            database = new Database("pro_trans_", config);
            Result result;

            // Query, create if missing, then query again: when the loop ends, favoriteFolder was
            // read back from storage with the id the database assigned.
            do {

                ResultSet results = QueryBuilder.select(SelectResult.expression(Meta.id))
                        .from(DataSource.database(database))
                        .where(Expression.property("type").equalTo(Expression.string("FARVORITE")))
                        .execute();
                result = results.next();
                if (result == null) {
                    Date date = new Date();
                    saveFolder(new Folder(null, "Farvorite", null, date, "FARVORITE"));
                } else {
                    favoriteFolder = new Folder(database.getDocument(result.getString(0)));
                }
            } while (result == null);


            // The same find-or-create loop for the history folder.
            do {
                ResultSet results = QueryBuilder.select(SelectResult.expression(Meta.id))
                        .from(DataSource.database(database))
                        .where(Expression.property("type").equalTo(Expression.string("HISTORY")))
                        .execute();
                result = results.next();
                if (result == null) {
                    Date date = new Date();
                    saveFolder(new Folder(null, "History", null, date, "HISTORY"));
                } else {
                    historyFolder = new Folder(database.getDocument(result.getString(0)));
                }
            } while (result == null);
            database.addChangeListener(new DatabaseChangeHandler());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when no document has this id or when its type is neither "CONVERSATION" nor
     * "TRANSLATION".
     */
    public DatabaseItem getItem(String id) {
        Document document = database.getDocument(id);
        if (document != null) {
            String type = document.getString("type");
            if (type.equals("CONVERSATION")) {
                return new ConversationItem(document);
            } else if (type.equals("TRANSLATION")) {
                return new TranslationEntry(document);
            }
        }
        return null;
    }

    /**
     * Creates a user's folder (a null type is Folder's "FOLDER") and returns null if saving fails.
     */
    public Folder createFolder(String name, String parentId) {
        Folder folder = new Folder(null, name, parentId, new Date(), null);
        MutableDocument document = new MutableDocument();
        document.setData(folder.getData());
        try {
            database.save(document);
            // The folder is built from the saved document, so it carries the id the database
            // assigned.
            return new Folder(document);
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteItems(List<? extends DatabaseItem> list) {
        try {
            // Deletes each item by its stored id in one batch; a failed delete is logged and the
            // loop moves on.
            database.inBatch(new Runnable() {
                @Override
                public void run() {
                    for (DatabaseItem item : list) {
                        try {
                            Document document = database.getDocument(item.getId());
                            database.delete(document);
                        } catch (CouchbaseLiteException e1) {
                            e1.printStackTrace();
                        }

                    }
                }
            });
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one item to favorites and returns the same object, now carrying its document id, or
     * null if the save failed. The cast holds because the result list contains t itself.
     */
    public <T extends DatabaseItem> T addItem(T t) {
        List<DatabaseItem> addItemsToFolder = addItemsToFolder(Collections.singletonList(t), favoriteFolder);
        if (addItemsToFolder.size() > 0) {
            return (T) addItemsToFolder.get(0);
        }
        return null;
    }

    public List<DatabaseItem> addFavorites(List<? extends DatabaseItem> list) {
        return addItemsToFolder(list, favoriteFolder);
    }

    public List<DatabaseItem> addHistory(List<? extends DatabaseItem> list) {
        return addItemsToFolder(list, historyFolder);
    }

    /**
     * Updates the stored folder when its id names an existing document and otherwise saves a new
     * one; folder.getData() replaces the whole content either way. On success the document id is
     * written back into folder; on failure folder is left unchanged and the method returns false.
     */
    public boolean saveFolder(Folder folder) {
        MutableDocument document = null;
        if (folder.getId() != null) {
            Document doc = database.getDocument(folder.getId());
            if (doc != null) {
                document = doc.toMutable();
            }
        }
        if (document == null) {
            document = new MutableDocument();
        }
        document.setData(folder.getData());

        try {
            database.save(document);
        } catch (Exception e) {
            return false;
        }
        folder.setId(document.getId());
        return true;

    }

    /**
     * Checks only the favorites folder and matches on hashCode alone, without the type condition
     * that addItemsToFolder uses; null input returns false.
     */
    public boolean containsItem(DatabaseItem translationItem) {
        if (translationItem == null) {
            return false;
        }
        boolean exists = false;
        try {
            ResultSet results = QueryBuilder.select(SelectResult.expression(Meta.id))
                    .from(DataSource.database(database))
                    .where(Expression.property("parentID").equalTo(Expression.string(favoriteFolder.getId()))
                            .and(Expression.property("hashCode").equalTo(Expression.intValue(translationItem.getHashCode()))))
                    .execute();
            Result result = results.next();
            if (result != null) {
                exists = true;
            }

        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return exists;
    }
}
