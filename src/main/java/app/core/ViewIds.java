package app.core;

import itranslateall.translation.freetranslator.com.R;

/**
 * The scanning screen's view ids, as PhotoScanningFragment looks them up.
 */
public final class ViewIds {
    public static final int image_view = R.id.image_view;
    public static final int progress = R.id.progress;

    private ViewIds() {
    }
}
