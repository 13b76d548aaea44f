/*
 * Decides where the app goes after launch. onCreate runs checkFirstLaunch: on a first launch it
 * records the day and version code in preferences and opens the intro screen; otherwise
 * Companion.launch loads EngineStore and, once the store reports ready, runs an OpenMainAction
 * that opens the main screen. If the store is not ready after loading, a non-cancelable dialog
 * offers a retry, which re-enters launch with the same activity and callback. Each navigation
 * finishes the splash so it does not stay on the back stack.
 */
package text.voice.camera.translate.activities.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.util.PrefsUtils;
import com.google.firebase.util.Utils;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.EngineStore;

import text.voice.camera.translate.activities.intro.ui.IntroActivity;
import text.voice.camera.translate.activities.main.ui.MainActivity;

public final class SplashActivity extends AppCompatActivity {
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    private final void openIntroActivity() {
        startActivity(new Intent(this, IntroActivity.class));
        finish();
    }

    private final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * FirstTimeLaunch defaults to true when the key is absent, so a fresh install takes the intro
     * path; the date and version code are written on every launch while the flag reads true.
     */
    private final void checkFirstLaunch() {
        if (PrefsUtils.getBoolean("FirstTimeLaunch", true)) {
            PrefsUtils.putString("InitializeDate", Utils.getToday());
            PrefsUtils.putInt("InitializeVersionCode", Utils.getAppVersionCode(this));
            openIntroActivity();
            return;
        }
        Companion.launch(this, new OpenMainAction());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        checkFirstLaunch();
    }

    /**
     * Adapts openMainActivity to the no-argument callback type that launch expects; invoke runs it
     * and returns Unit.
     */
    final class OpenMainAction extends Lambda<Unit> implements Function0<Unit> {
        OpenMainAction() {
            super(0);
        }

        public final void run() {
            SplashActivity.this.openMainActivity();
        }

        @Override
        public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both arguments must be non-null or the checks throw before loading starts. The exception
         * passed to onLoaded is not read: success is decided only by isReady, and onCompletion
         * runs only then. When the store is not ready and the activity is finishing or destroyed,
         * neither a dialog nor the callback follows.
         */
        public final void launch(final Activity activity, final Function0<Unit> onCompletion) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");
            // The 00 and 01 log lines bracket the load, so their timestamps show how long it took.
            Log.d("API.ITS", "00 = " + System.currentTimeMillis());
            EngineStore.INSTANCE.load(new EngineStore.LoadCallback() {
                @Override
                public void onLoaded(Exception exc) {
                    if (!EngineStore.INSTANCE.isReady()) {
                        // Initialization failed: offer a retry unless the activity is going away
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                            dialog.title(null, "Opps");
                            dialog.message(null, "Please check your network connection and try again!", null);
                            dialog.cancelable(false);
                            // Retry calls launch again with the same activity and callback, so a
                            // new load and, on another failure, a new dialog follow.
                            final class RetryAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
                                RetryAction() {
                                    super(1);
                                }

                                public final void retry(MaterialDialog it) {
                                    Intrinsics.checkNotNullParameter(it, "it");
                                    SplashActivity.Companion.launch(activity, onCompletion);
                                }

                                @Override
                                public Unit invoke(MaterialDialog it) {
                                    retry(it);
                                    return Unit.INSTANCE;
                                }
                            }
                            dialog.positiveButton(null, "Try again", new RetryAction());
                            dialog.show();
                        }
                    } else {
                        onCompletion.invoke();
                    }
                    Log.d("API.ITS", "01 = " + System.currentTimeMillis());
                }
            });
        }
    }
}
