package core;

import com.google.firebase.util.PrefsUtils;

import text.voice.camera.translate.common.AppApplication;

/**
 * Decides when the premium screen is offered. It never is to a premium user. Translations are
 * counted across starts, and the offer comes on every fifth; the camera and the conversation are
 * premium features, offered on each opening. The offer never blocks what the user started.
 */
public class PromptManager {
    static final int TRANSLATIONS_PER_PROMPT = 5;
    private static final String TRANSLATION_COUNT = "prompt_translation_count";
    private static final PromptManager instance = new PromptManager();

    public static PromptManager getInstance() {
        return instance;
    }

    /** Called as each translation starts, after the prompt check. */
    public void countTranslation() {
        PrefsUtils.putInt(TRANSLATION_COUNT, PrefsUtils.getInt(TRANSLATION_COUNT, 0) + 1);
    }

    public boolean shouldPromptOnTranslate() {
        int count = PrefsUtils.getInt(TRANSLATION_COUNT, 0);
        return !AppApplication.instance.isPremium() && count > 0 && count % TRANSLATIONS_PER_PROMPT == 0;
    }

    public boolean shouldPromptOnCamera() {
        return !AppApplication.instance.isPremium();
    }

    public boolean shouldPromptOnConversation() {
        return !AppApplication.instance.isPremium();
    }
}
