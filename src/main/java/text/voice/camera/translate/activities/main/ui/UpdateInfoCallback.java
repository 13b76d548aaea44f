package text.voice.camera.translate.activities.main.ui;

import app.core.UpdateInfo;
import app.core.SuccessListener;

/**
 * Passes the update query result to MainActivity, holding the activity until the query completes.
 */
public final class UpdateInfoCallback implements SuccessListener {
    public final MainActivity activity;

    public UpdateInfoCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess(Object info) {
        // A result that is not an UpdateInfo throws ClassCastException here.
        this.activity.handleUpdateInfo((UpdateInfo) info);
    }
}
