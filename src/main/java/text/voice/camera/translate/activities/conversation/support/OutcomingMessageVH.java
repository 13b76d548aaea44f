package text.voice.camera.translate.activities.conversation.support;

import android.view.View;

/**
 * A bubble of this side; it binds as IncomingMessageVH does, in its own layout.
 */
public class OutcomingMessageVH extends IncomingMessageVH {
    public OutcomingMessageVH(View itemView) {
        super(itemView);
    }
}
