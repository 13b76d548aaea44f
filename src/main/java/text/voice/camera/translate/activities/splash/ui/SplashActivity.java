package text.voice.camera.translate.activities.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.util.PrefsUtils;
import com.google.firebase.util.Utils;

import app.core.ax0;
import app.core.dy0;
import app.core.gy0;
import app.core.hy0;
import app.core.lx0;
import app.core.m9;
import app.core.p71;
import app.core.yu0;

import text.voice.camera.translate.activities.intro.ui.IntroActivity;
import text.voice.camera.translate.activities.main.ui.MainActivity;

public final class SplashActivity extends AppCompatActivity {
    public static final Companion Companion;

    static {
        int i = 1 ^ 0;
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

    final class OpenMainAction extends hy0 implements ax0<yu0> {
        OpenMainAction() {
            super(0);
        }

        public final void run() {
            SplashActivity.this.openMainActivity();
        }

        @Override
        public yu0 invoke() {
            run();
            return yu0.Code;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(dy0 dy0Var) {
            this();
        }

        public final void launch(final Activity activity, final ax0<yu0> onCompletion) {
            gy0.I(activity, "activity");
            gy0.I(onCompletion, "onCompletion");
            Log.d("API.ITS", "00 = " + System.currentTimeMillis());
            p71.I.F(new p71.Code() {
                @Override
                public void Code(Exception exc) {
                    if (!p71.I.S()) {
                        // Initialization failed: offer a retry unless the activity is going away
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            m9 dialog = new m9(activity, null, 2, null);
                            m9.g(dialog, null, "Opps", 1, null);
                            int i2 = 5 | 0;
                            m9.D(dialog, null, "Please check your network connection and try again!", null, 5, null);
                            text.voice.camera.translate.activities.subscription.Code(false);
                            final class RetryAction extends hy0 implements lx0<m9, yu0> {
                                RetryAction() {
                                    super(1);
                                }

                                public final void retry(m9 it) {
                                    gy0.I(it, "it");
                                    SplashActivity.Companion.launch(activity, onCompletion);
                                }

                                @Override
                                public yu0 Z(m9 it) {
                                    retry(it);
                                    return yu0.Code;
                                }
                            }
                            m9.d(dialog, null, "Try again", new RetryAction(), 1, null);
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
