/*
 * Forwards a view click to the conversation screen's back handler, which runs the activity's
 * normal back-press behaviour.
 */
package text.voice.camera.translate.activities.history.ui;

import android.view.View;

public final class ConversationBackClickListener implements View.OnClickListener {
    public final HistoryConversationActivity activity;

    public ConversationBackClickListener(HistoryConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackClick(view);
    }
}
