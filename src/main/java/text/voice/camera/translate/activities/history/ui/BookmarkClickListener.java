/*
 * Forwards a view click to the conversation screen's bookmark handler, which adds the conversation
 * to saved items or removes it.
 */
package text.voice.camera.translate.activities.history.ui;

import android.view.View;

public final class BookmarkClickListener implements View.OnClickListener {
    public final HistoryConversationActivity activity;

    public BookmarkClickListener(HistoryConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBookmarkClick(view);
    }
}
