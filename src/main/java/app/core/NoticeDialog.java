package app.core;

import android.app.Activity;

/**
 * A notice with a "don't show again" box: RatingDialog's dialog, with the buttons given negative
 * first. A null text leaves its button out.
 */
public final class NoticeDialog {

    public static final Companion Companion = new Companion();

    public interface Callback {
        void onNegativeClick();

        void onPositiveClick();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void show(Activity activity, String title, String message, String checkText,
                               String negativeText, String positiveText, String prefKey,
                               final Callback callback) {
            RatingDialog.Companion.show(activity, title, message, checkText, positiveText, negativeText, prefKey,
                    new RatingDialog.Callback() {
                        @Override
                        public void onRate() {
                            callback.onPositiveClick();
                        }

                        @Override
                        public void onDismiss() {
                            callback.onNegativeClick();
                        }
                    });
        }
    }
}
