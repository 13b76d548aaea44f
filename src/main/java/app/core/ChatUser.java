/*
 * Holds a ChatKit user's id, name and avatar in fixed fields, and keeps the user's language as a
 * code that getLanguage turns into a Language through TextItem.findLanguage.
 */
package app.core;

import com.stfalcon.chatkit.commons.models.IUser;

import text.voice.camera.translate.activities.language.model.Language;

/**
 * One side of a conversation, with the language that side speaks.
 */
public class ChatUser implements IUser {
    private final String id;
    private final String name;
    private final String avatar;
    private final String language;

    public ChatUser(String id, String name, String avatar, String language) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.language = language;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    /**
     * The lookup runs on each call, and the result is not cached.
     */
    public Language getLanguage() {
        return TextItem.findLanguage(language);
    }
}
