/*
 * Singleton ArchiveWriter that casts the key to String and the value to ArchiveSink, then hands
 * both to ArchiveStore.access$11800.
 */
package app.core;

import java.io.IOException;

final class StringEntryWriter implements ArchiveWriter {
    private static final StringEntryWriter INSTANCE = new StringEntryWriter();

    private StringEntryWriter() {
    }

    public static ArchiveWriter getInstance() {
        return INSTANCE;
    }

    @Override
    public void write(Object key, Object object) throws IOException {
        ArchiveStore.access$11800((String)key, (ArchiveSink)object);
    }
}
