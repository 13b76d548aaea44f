package text.voice.camera.translate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import itranslateall.translation.freetranslator.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import text.voice.camera.translate.activities.intro.ui.IntroActivity;

/**
 * Starts the app from the manifest's launcher, as a user starts it, with Robolectric as the device:
 * each screen the app starts is started in turn, its visible texts are printed and its picture is
 * saved under target/screens. The only tap is the first run's Start on the intro's last page.
 * Not a test: run it with the README's start command, with the backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        for (int screen = 1; next != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = waitForNext(activity);
            show(screen, activity);
            if (next == null && activity instanceof IntroActivity) {
                ((ViewPager) activity.findViewById(R.id.vpIntro)).setCurrentItem(2);
                waitForNext(activity);
                activity.findViewById(R.id.btnStart).performClick();
                next = waitForNext(activity);
            }
        }
    }

    /** Lets the screen load for up to ten seconds, and returns the screen it starts, if any. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int wait = 0; wait < 100 && shadowOf(activity).peekNextStartedActivity() == null; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + screen + ": " + name + " " + texts);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File folder = new File("target/screens");
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(folder, screen + "-" + name + ".png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
