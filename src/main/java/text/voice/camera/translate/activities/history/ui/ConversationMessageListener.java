package text.voice.camera.translate.activities.history.ui;

import com.stfalcon.chatkit.messages.MessagesListAdapter;

import app.core.ChatMessage;

/**
 * Routes the adapter's Code callback for a message to speakMessage on the conversation screen.
 */
public final class ConversationMessageListener implements MessagesListAdapter.Z {
    public final HistoryConversationActivity activity;

    public ConversationMessageListener(HistoryConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void Code(ChatMessage message) {
        this.activity.speakMessage(message);
    }
}
