package text.voice.camera.translate.activities.main.ui;

/**
 * Defers handleProcessText on the given activity until run, on whichever thread runs it.
 */
public final class ShowTextTask implements Runnable {
    public final MainActivity activity;
    public final CharSequence text;

    public ShowTextTask(MainActivity activity, CharSequence text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        activity.handleProcessText(text);
    }
}
