/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Documents by id, written to <files>/<name>.cblite2/db.json after every change. Change listeners
 * are called on the main thread, once per save or delete, or once per batch.
 */
public final class Database {
    /**
     * Holds all documents in one in-memory map, loaded once on open, and rewrites the whole file
     * on each change.
     */
    private final File file;
    final Map<String, Map<String, Object>> documents;
    private final List<DatabaseChangeListener> listeners = new ArrayList<>();
    private int batchDepth;
    private boolean changedInBatch;

    public Database(String name, DatabaseConfiguration config) throws CouchbaseLiteException {
        file = new File(new File(config.directory, name + ".cblite2"), "db.json");
        try {
            if (file.exists()) {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                documents = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Map<String, Object>>>() {
                }.getType());
            } else {
                documents = new LinkedHashMap<>();
            }
        } catch (IOException | RuntimeException e) {
            throw new CouchbaseLiteException("cannot open " + file, e);
        }
    }

    public Document getDocument(String id) {
        Map<String, Object> data = id != null ? documents.get(id) : null;
        // Returns a mutable copy, whereas Couchbase Lite returns an immutable Document.
        return data != null ? new Document(id, data).toMutable() : null;
    }

    @SuppressWarnings("unchecked")
    public void save(MutableDocument document) throws CouchbaseLiteException {
        documents.put(document.getId(), (Map<String, Object>) Dictionary.toStored(document.properties.data));
        changed();
    }

    public void delete(Document document) throws CouchbaseLiteException {
        documents.remove(document.getId());
        changed();
    }

    public void inBatch(Runnable work) throws CouchbaseLiteException {
        batchDepth++;
        try {
            // If this throws, its earlier changes stay in memory and reach the file on the next
            // write, whereas Couchbase Lite rolls the batch back.
            work.run();
        } finally {
            batchDepth--;
        }
        if (batchDepth == 0 && changedInBatch) {
            changedInBatch = false;
            changed();
        }
    }

    public void addChangeListener(DatabaseChangeListener listener) {
        listeners.add(listener);
    }

    private void changed() throws CouchbaseLiteException {
        if (batchDepth > 0) {
            changedInBatch = true;
            return;
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new Gson().toJson(documents).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new CouchbaseLiteException("cannot write " + file, e);
        }
        final DatabaseChange change = new DatabaseChange();
        for (final DatabaseChangeListener listener : new ArrayList<>(listeners)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.changed(change);
                }
            });
        }
    }
}
