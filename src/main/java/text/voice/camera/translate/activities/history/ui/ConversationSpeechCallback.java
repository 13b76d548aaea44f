/*
 * Speech callback tied to one chat message: on start and on stop it sets the message's speaking
 * flag, then posts a runnable to the main looper so the adapter update runs on the UI thread
 * whatever thread SpeechManager calls from. The message must be a ChatMessageImpl, or the cast
 * throws ClassCastException.
 */
package text.voice.camera.translate.activities.history.ui;

import android.os.Handler;
import android.os.Looper;

import com.stfalcon.chatkit.commons.models.IMessage;
import app.core.ChatMessageImpl;
import app.core.SpeechManager;

class ConversationSpeechCallback implements SpeechManager.SpeakCallback {
    final IMessage message;
    final HistoryConversationActivity activity;

    ConversationSpeechCallback(HistoryConversationActivity activity, IMessage message) {
        this.activity = activity;
        this.message = message;
    }

    public void updateMessage(IMessage msg) {
        activity.messageAdapter.update(msg);
    }

    public void refreshMessage(IMessage msg) {
        activity.messageAdapter.update(msg);
    }

    @Override
    public void onStart() {
        ((ChatMessageImpl) message).setSpeaking(true);
        new Handler(Looper.getMainLooper()).post(new RefreshMessageRunnable(this, message));
    }

    @Override
    public void onStop() {
        ((ChatMessageImpl) message).setSpeaking(false);
        new Handler(Looper.getMainLooper()).post(new AddMessageRunnable(this, message));
    }
}
