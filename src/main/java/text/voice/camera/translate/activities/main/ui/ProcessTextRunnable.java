/*
 * Delivers text to a ResultActivity later: holds the activity and text, then calls its
 * handleProcessText when run, typically after a Handler delay.
 */
package text.voice.camera.translate.activities.main.ui;

public final class ProcessTextRunnable implements Runnable {
    public final ResultActivity activity;
    public final CharSequence text;

    public ProcessTextRunnable(ResultActivity resultActivity, CharSequence charSequence) {
        this.activity = resultActivity;
        this.text = charSequence;
    }

    @Override
    public final void run() {
        this.activity.handleProcessText(this.text);
    }
}
