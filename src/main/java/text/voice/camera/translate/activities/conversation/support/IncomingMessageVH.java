/*
 * Binds a ChatMessageImpl into one bubble of ChatKit's list, filling the messageText,
 * messageTranslation and ivSpeaking views found once in the constructor. OutcomingMessageVH reuses
 * this binding unchanged.
 */
package text.voice.camera.translate.activities.conversation.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.stfalcon.chatkit.messages.MessageHolders;

import itranslateall.translation.freetranslator.com.R;

import app.core.ChatMessageImpl;

/**
 * A bubble of the other side: the text, its translation, and a speaker icon while it is read.
 */
public class IncomingMessageVH extends MessageHolders.BaseMessageViewHolder<ChatMessageImpl> {
    private final TextView text;
    private final TextView translation;
    private final ImageView speaking;

    public IncomingMessageVH(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.messageText);
        translation = itemView.findViewById(R.id.messageTranslation);
        speaking = itemView.findViewById(R.id.ivSpeaking);
    }

    @Override
    public void onBind(ChatMessageImpl message) {
        text.setText(message.getText());
        translation.setText(message.getTranslation());
        // INVISIBLE rather than GONE keeps the icon's space, so the bubble keeps its size when
        // reading starts or stops.
        speaking.setVisibility(message.isSpeaking() ? View.VISIBLE : View.INVISIBLE);
    }
}
