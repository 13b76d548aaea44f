/*
 * Base activity that reports each back press and each resume to the shared ScreenHooks instance,
 * always with the same fixed tag string.
 */
package text.voice.camera.translate.common;

import lib.ScreenHooks;

public abstract class TrackedActivity extends BaseActivity2 {

    @Override
    public void onBackPressed() {
        // The hook runs before the default back handling, which may finish the activity.
        ScreenHooks.instance.onBackPressed(this, "0");
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hook runs after the superclass resume has completed.
        ScreenHooks.instance.onResume(this, "0");
    }
}
