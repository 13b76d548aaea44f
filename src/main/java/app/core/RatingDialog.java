/*
 * Shows a titled message with a "don't show again" box under it and two buttons, unless the box
 * was saved as ticked under the pref key or the activity is finishing. Either button stores the
 * box's state under that key before calling back, so later calls with the same key return early
 * once true was saved.
 */
package app.core;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.util.PrefsUtils;

/**
 * A two-button dialog with a "don't show again" box. The box's state is kept under the given pref
 * key, and once it is ticked the dialog is not shown again.
 */
public final class RatingDialog {

    public static final Companion Companion = new Companion();

    public interface Callback {
        void onRate();

        void onDismiss();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void show(Activity activity, String title, String message, String checkText,
                               String positiveText, String negativeText, final String prefKey,
                               final Callback callback) {
            // Returning here shows nothing and calls neither callback method.
            if (PrefsUtils.getBoolean(prefKey, false) || activity.isFinishing()) {
                return;
            }
            final CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(checkText);
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(checkBox)
                    .setPositiveButton(positiveText, (dialog, which) -> {
                        // The box's state is stored as it is, so an unticked box writes false and
                        // the dialog can appear again on the next call.
                        PrefsUtils.putBoolean(prefKey, checkBox.isChecked());
                        callback.onRate();
                    })
                    .setNegativeButton(negativeText, (dialog, which) -> {
                        PrefsUtils.putBoolean(prefKey, checkBox.isChecked());
                        callback.onDismiss();
                    })
                    .show();
        }
    }
}
