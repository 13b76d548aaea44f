package text.voice.camera.translate.activities.history.ui;

import app.core.ChatMessage;

/**
 * Captures one message so the speech callback's refresh of it can run as a separate task.
 */
public final class RefreshMessageRunnable implements Runnable {
    public final ConversationSpeechCallback owner;
    public final ChatMessage message;

    public RefreshMessageRunnable(ConversationSpeechCallback owner, ChatMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.refreshMessage(message);
    }
}
