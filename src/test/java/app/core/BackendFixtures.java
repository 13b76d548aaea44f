package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Waits for answers that the backend stand-in (started by the build) sends back to the main thread.
 */
public final class BackendFixtures {
    private BackendFixtures() {
    }

    private static boolean backendAnswers() {
        try (Socket socket = new Socket("127.0.0.1", 8765)) {
            return true;
        } catch (IOException refused) {
            return false;
        }
    }

    /** Stops the backend stand-in that the build started (or that startBackend started). */
    public static void stopBackend() throws InterruptedException {
        ProcessHandle.allProcesses()
                .filter(p -> p.info().commandLine().map(c -> c.contains("stubs/backend/server.py")).orElse(false))
                .forEach(ProcessHandle::destroy);
        await(() -> !backendAnswers());
    }

    /** Starts the backend stand-in again, for the rest of this test run. */
    public static void startBackend() throws Exception {
        Process server = new ProcessBuilder("python3", "stubs/backend/server.py").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        await(BackendFixtures::backendAnswers);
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
