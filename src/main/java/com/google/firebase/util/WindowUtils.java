package com.google.firebase.util;

import android.view.View;
import android.view.Window;

public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Lays the content out under the status bar, which is drawn transparent over it.
     */
    public static void setLayoutFullscreen(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }
}
