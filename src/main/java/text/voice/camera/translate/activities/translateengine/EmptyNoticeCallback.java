/*
 * Notice-dialog callback that ignores both button presses; the sheet passed to the constructor is
 * not kept.
 */
package text.voice.camera.translate.activities.translateengine;

import app.core.NoticeDialog;

class EmptyNoticeCallback implements NoticeDialog.Callback {
    EmptyNoticeCallback(TranslateEngineSheet sheet) {
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
    }
}
