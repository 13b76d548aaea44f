package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the system clipboard.
 */
public class ClipboardHelper {
    private final ClipboardManager clipboard;

    private ClipboardHelper(Context context) {
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper getInstance(Context context) {
        return new ClipboardHelper(context);
    }

    /**
     * False when there is no clipboard or the copy failed.
     */
    public boolean copy(String text) {
        try {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
