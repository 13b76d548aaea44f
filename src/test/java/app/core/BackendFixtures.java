package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for answers that the backend stand-in (started by the build) sends back to the main thread.
 */
public final class BackendFixtures {
    private BackendFixtures() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /**
     * Loads the engines as a start would after a run that used "google" (LanguageManager is one
     * per process, so each test sets the engine it starts from).
     */
    public static void loadEngines() throws InterruptedException {
        LanguageManager.INSTANCE.initEngine(LanguageManagerTest.engine("google", "en", "fr"));
        load();
    }

    public static void load() throws InterruptedException {
        Exception[] outcome = new Exception[1];
        boolean[] done = new boolean[1];
        EngineStore.INSTANCE.load(error -> {
            outcome[0] = error;
            done[0] = true;
        });
        await(() -> done[0]);
        if (outcome[0] != null) {
            throw new AssertionError(outcome[0]);
        }
    }
}
