/*
 * Passes the Play Core update info from a successful getAppUpdateInfo task to
 * MainActivity.handleUpdateInfo, which decides whether to start the update flow.
 */
package text.voice.camera.translate.activities.main.ui;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class UpdateInfoCallback implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateInfoCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess(AppUpdateInfo info) {
        this.activity.handleUpdateInfo(info);
    }
}
