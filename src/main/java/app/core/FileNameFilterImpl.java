/*
 * Shared, stateless FilenameFilter that leaves the whole accept decision to a static
 * FileController helper, so the one instance from getInstance can be reused anywhere.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

final class FileNameFilterImpl implements FilenameFilter {
    private static final FileNameFilterImpl INSTANCE = new FileNameFilterImpl();

    private FileNameFilterImpl() {
    }

    public static FilenameFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(File file, String str) {
        boolean accepted;
        accepted = FileController.access$19100(file, str);
        return accepted;
    }
}
