/*
 * Supplies one shared, stateless no-argument callback whose invoke does nothing and always returns
 * null.
 */
package text.voice.camera.translate.activities.intro.ui;

import kotlin.jvm.functions.Function0;

/**
 * Callback that produces no value.
 */
public final class EmptyCallback implements Function0 {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    private EmptyCallback() {
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
