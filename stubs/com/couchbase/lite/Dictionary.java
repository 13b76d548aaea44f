/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A map of values. Values are kept as JSON would hold them: dates as ISO-8601 strings, nested
 * dictionaries as maps and arrays as lists.
 */
public class Dictionary implements DictionaryInterface {
    final Map<String, Object> data;

    Dictionary(Map<String, Object> data) {
        this.data = data;
    }

    static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @SuppressWarnings("unchecked")
    static Object toStored(Object value) {
        if (value instanceof Date) {
            return isoFormat().format((Date) value);
        } else if (value instanceof Dictionary) {
            return toStored(((Dictionary) value).data);
        } else if (value instanceof Array) {
            return toStored(((Array) value).items);
        } else if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), toStored(entry.getValue()));
            }
            return map;
        } else if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(toStored(item));
            }
            return list;
        }
        return value;
    }

    @Override
    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    @Override
    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public Date getDate(String key) {
        String value = getString(key);
        try {
            return value != null ? isoFormat().parse(value) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dictionary getDictionary(String key) {
        Object value = data.get(key);
        return value instanceof Map ? new Dictionary((Map<String, Object>) value) : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Array getArray(String key) {
        Object value = data.get(key);
        return value instanceof List ? new Array((List<Object>) value) : null;
    }
}
