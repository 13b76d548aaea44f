package text.voice.camera.translate.activities.main.ui;

import android.view.View;

/**
 * Forwards clicks, with the clicked view, to ResultActivity.onBackClicked.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final ResultActivity resultActivity;

    public ResultClickListener(ResultActivity resultActivity) {
        this.resultActivity = resultActivity;
    }

    @Override
    public final void onClick(View view) {
        resultActivity.onBackClicked(view);
    }
}
