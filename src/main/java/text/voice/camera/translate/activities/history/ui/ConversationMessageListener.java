package text.voice.camera.translate.activities.history.ui;

import com.stfalcon.chatkit.messages.MessagesListAdapter;

import com.stfalcon.chatkit.commons.models.IMessage;

/**
 * Routes the adapter's click callback for a message to speakMessage on the conversation screen.
 */
public final class ConversationMessageListener implements MessagesListAdapter.OnMessageClickListener<IMessage> {
    public final HistoryConversationActivity activity;

    public ConversationMessageListener(HistoryConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessageClick(IMessage message) {
        this.activity.speakMessage(message);
    }
}
