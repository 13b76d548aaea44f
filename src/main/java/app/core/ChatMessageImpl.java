/*
 * Holds one chat message for the ChatKit list in final fields set once by the constructor, plus a
 * speaking flag that callers change while the message is read aloud. The language codes are kept
 * as strings and turned into Language objects only on request, through TextItem.findLanguage.
 */
package app.core;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.Date;

import text.voice.camera.translate.activities.language.model.Language;

/**
 * A chat bubble: what was said, in its language, and its translation. It is read aloud in the
 * language it was said in, and remembers whether it is being read.
 */
public class ChatMessageImpl implements IMessage {
    private final String id;
    private final String text;
    private final String translation;
    private final String language;
    private final String translationLanguage;
    private final IUser user;
    private final Date createdAt;
    /**
     * Starts false, and only setSpeaking changes it, so whoever starts and stops speech has to
     * keep it in step.
     */
    private boolean speaking;

    public ChatMessageImpl(String id, String text, String translation, String language,
                           String translationLanguage, IUser user, Date createdAt) {
        this.id = id;
        this.text = text;
        this.translation = translation;
        this.language = language;
        this.translationLanguage = translationLanguage;
        this.user = user;
        this.createdAt = createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }

    @Override
    public IUser getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Resolves the language the message was said in, not the translation's, and does so again on
     * every call.
     */
    public Language getVoiceLanguage() {
        return TextItem.findLanguage(language);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }
}
