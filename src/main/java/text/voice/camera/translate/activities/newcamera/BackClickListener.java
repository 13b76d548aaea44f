/*
 * Forwards a click on the close button to CameraMainActivity.onBackClick, which in turn calls the
 * activity's onBackPressed.
 */
package text.voice.camera.translate.activities.newcamera;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final CameraMainActivity activity;

    public BackClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
