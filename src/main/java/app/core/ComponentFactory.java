/*
 * Builds a Firebase component from a LibraryVersionInfo made of the given name and version, typed
 * by that class; the holder class cannot be instantiated.
 */
package app.core;

import com.google.firebase.components.Component;

public class ComponentFactory {
    private ComponentFactory() {
    }

    public static Component<?> create(String libraryName, String libraryVersion) {
        return Component.S(LibraryVersionInfo.create(libraryName, libraryVersion), LibraryVersionInfo.class);
    }
}
