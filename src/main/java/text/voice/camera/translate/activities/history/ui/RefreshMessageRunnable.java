/*
 * Wraps one call to refreshMessage on the given speech callback as a Runnable, so the call can run
 * later with the message it should refresh.
 */
package text.voice.camera.translate.activities.history.ui;

import com.stfalcon.chatkit.commons.models.IMessage;

public final class RefreshMessageRunnable implements Runnable {
    public final ConversationSpeechCallback owner;
    public final IMessage message;

    public RefreshMessageRunnable(ConversationSpeechCallback owner, IMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.refreshMessage(message);
    }
}
