/*
 * Picks a dialog theme resource from a DialogBehavior by checking whether the current theme's
 * primary text colour is dark.
 */
package app.core;

import android.content.Context;

import com.afollestad.materialdialogs.DialogBehavior;
import com.afollestad.materialdialogs.utils.MDUtil;

public final class DialogHelper {
    public static final int resolveStyle(Context context, DialogBehavior dialogBehavior) {
        // The flag passed is true when the theme is not light, that is when primary text is light.
        return dialogBehavior.getThemeRes(!isLightTheme(context));
    }

    // A dark primary text colour means a light theme
    public static final boolean isLightTheme(Context context) {
        MDUtil helper = MDUtil.INSTANCE;
        return helper.isColorDark(helper.resolveColor(context, null, android.R.attr.textColorPrimary, null), 0.5d);
    }
}
