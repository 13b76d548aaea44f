/*
 * Click listener that forwards every click, with the clicked view, to the handler's
 * onBookmarkClick; it keeps no other state.
 */
package text.voice.camera.translate.activities.history.ui;

import android.view.View;

public final class ConversationClickListener implements View.OnClickListener {
    public final HistoryConversationActivity.ClickHandler clickHandler;

    public ConversationClickListener(HistoryConversationActivity.ClickHandler handler) {
        this.clickHandler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.clickHandler.onBookmarkClick(view);
    }
}
