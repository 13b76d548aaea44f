package app.core;

import android.content.Context;

import app.core.ga;
import app.core.k9;

public final class DialogHelper {
    /**
     * Passes true to the behaviour when the theme is not light.
     */
    public static final int resolveStyle(Context context, k9 dialogBehavior) {
        return dialogBehavior.Z(!isLightTheme(context));
    }

    // A dark primary text colour means a light theme
    public static final boolean isLightTheme(Context context) {
        ga helper = ga.Code;
        return ga.S(helper, ga.a(helper, context, null, android.R.attr.textColorPrimary, null, 10, null), 0.0d, 1, null);
    }
}
