/*
 * Runnable that passes its stored message to the owner's refreshMessage, which updates it in the
 * activity's message adapter; ConversationSpeechCallback posts it when speech stops.
 */
package text.voice.camera.translate.activities.history.ui;

import com.stfalcon.chatkit.commons.models.IMessage;

public final class AddMessageRunnable implements Runnable {
    public final ConversationSpeechCallback owner;
    public final IMessage message;

    public AddMessageRunnable(ConversationSpeechCallback owner, IMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        this.owner.refreshMessage(this.message);
    }
}
