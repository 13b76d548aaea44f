package text.voice.camera.translate.activities.history.ui;

import android.os.Handler;
import android.os.Looper;

import app.core.ChatMessage;
import app.core.ChatMessageImpl;
import app.core.SpeechManager;

/**
 * Speech callback for one chat message: it flips the message's speaking flag, then redraws that
 * message on the main thread. The message must be a ChatMessageImpl, or the casts throw.
 */
class ConversationSpeechCallback implements SpeechManager.SpeakCallback {
    final ChatMessage message;
    final HistoryConversationActivity activity;

    ConversationSpeechCallback(HistoryConversationActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    public void updateMessage(ChatMessage msg) {
        activity.messageAdapter.u(msg);
    }

    public void refreshMessage(ChatMessage msg) {
        activity.messageAdapter.u(msg);
    }

    @Override
    public void onStart() {
        ((ChatMessageImpl) message).setSpeaking(true);
        // The flag is set before posting, so the redrawn row already shows the new state.
        new Handler(Looper.getMainLooper()).post(new UpdateMessageRunnable(this, message));
    }

    @Override
    public void onStop() {
        ((ChatMessageImpl) message).setSpeaking(false);
        new Handler(Looper.getMainLooper()).post(new AddMessageRunnable(this, message));
    }
}
