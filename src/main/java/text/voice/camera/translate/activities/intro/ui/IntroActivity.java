/*
 * Shows a three-slide introduction in a ViewPager with a row of page dots, and shows a start
 * button instead of the dots only on the last slide. onCreate wires the views, adapter, page
 * listener and dots, then calls SplashActivity's launch helper with the empty callback and
 * registers a local broadcast receiver. Both the receiver and the last-page branch switch between
 * the start icon and a progress bar: the receiver from "IS_LOADING_STATUS" broadcasts, the page
 * listener from the shared AppApplication.isLoading flag. Tapping start opens MainActivity only
 * once EngineStore reports ready, and otherwise shows a wait dialog.
 */
package text.voice.camera.translate.activities.intro.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.util.PrefsUtils;
import com.google.firebase.util.WindowUtils;

import itranslateall.translation.freetranslator.com.R;

import app.core.EngineStore;
import app.core.IntroSlideAdapter;

import text.voice.camera.translate.activities.main.ui.MainActivity;
import text.voice.camera.translate.activities.splash.ui.SplashActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity2;

public class IntroActivity extends BaseActivity2 {
    private IntroSlideAdapter adapter;
    /**
     * Passed to the adapter; its length also sets the offscreen page limit, so every slide stays
     * loaded.
     */
    private String[] slideNames = new String[]{"intro_slide_1", "intro_slide_2", "intro_slide_3"};
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private ImageView[] dots;
    private FrameLayout startButtonFrame;
    /**
     * Set by addDots from the adapter count; onPageSelected indexes dots with it, so addDots must
     * run before any page change.
     */
    private int dotCount;
    private ImageView startIcon;
    private ProgressBar progressBar;
    /**
     * Reacts only to the "IS_LOADING_STATUS" action: a true extra hides the start icon and shows
     * the progress bar, and a false or missing extra does the reverse.
     */
    private BroadcastReceiver loadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().compareTo("IS_LOADING_STATUS") == 0) {
                boolean show = intent.getBooleanExtra("IS_LOADING_VALUE", false);
                if (show) {
                    if (startIcon != null) {
                        startIcon.setVisibility(View.GONE);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (startIcon != null) {
                        startIcon.setVisibility(startIcon.VISIBLE);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.intro_activity);
        WindowUtils.setLayoutFullscreen(getWindow());

        viewPager = findViewById(R.id.vpIntro);
        dotsLayout = findViewById(R.id.llDots);
        startButtonFrame = findViewById(R.id.btnStart);
        progressBar = findViewById(R.id.progressBar);
        startIcon = findViewById(R.id.ivStart);

        adapter = new IntroSlideAdapter(this, slideNames);
        viewPager.setAdapter(adapter);
        // Matches addDots, which marks the first dot active.
        viewPager.setCurrentItem(0);
        // With three slides the limit is 3, more than the two neighbours any page has, so no slide
        // is ever dropped.
        viewPager.setOffscreenPageLimit(slideNames.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to inactive, then highlights the dot at the selected position.
                for (int i = 0; i < dotCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_dot_deactive));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_dot_active));
                // With three slides, position 2 gives 2 + 1 == 3, so the last page hides the dots
                // and shows the start button.
                if (position + 1 == dotCount) {
                    //last page
                    startButtonFrame.setVisibility(View.VISIBLE);
                    dotsLayout.setVisibility(View.GONE);

                    // Reads the shared flag here so the icon matches the loading state whether or
                    // not a broadcast arrived while the button was hidden.
                    if (AppApplication.isLoading) {
                        startIcon.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        startIcon.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    dotsLayout.setVisibility(View.VISIBLE);
                    startButtonFrame.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Must follow setAdapter, because addDots reads the adapter's page count.
        addDots();

        boolean isloading = AppApplication.isLoading;
        startButtonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Proceeds only when the engine is ready; otherwise the dialog's single button
                // just dismisses it, and the user can tap start again later.
                if (EngineStore.INSTANCE.isReady()) {
                    goToMain();
                } else {
                    // Avoids showing a dialog for a window that is going away, which Android
                    // rejects.
                    if (!isFinishing() && !isDestroyed()) {
                        (new android.app.AlertDialog.Builder(IntroActivity.this)).setTitle(R.string.opps).setMessage(R.string.wait_a_second).setCancelable(false).setPositiveButton(R.string.label_cancel, (android.content.DialogInterface.OnClickListener) null).show();
                    }
                }
            }
        });
        // The empty callback means nothing runs here when the helper calls back.
        SplashActivity.Companion.launch(this, EmptyCallback.INSTANCE);
        registerLoadingReceiver();
    }


    /**
     * Builds one ImageView dot per adapter page, all inactive, and adds each to the dots row.
     */
    private void addDots() {
        dotCount = adapter.getCount();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_dot_deactive));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so dots are spaced by 4 pixels on each side regardless
            // of screen density.
            params.setMargins(4, 0, 4, 0);
            dotsLayout.addView(dots[i], params);
        }
        // Marks the first dot active to match the first page set in onCreate.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_dot_active));
    }

    /**
     * Stores FirstTimeLaunch as false, opens MainActivity and finishes, so back does not return to
     * the intro.
     */
    private void goToMain() {
        PrefsUtils.putBoolean("FirstTimeLaunch", false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void registerLoadingReceiver() {
        IntentFilter intentFilter = new IntentFilter("IS_LOADING_STATUS");
        LocalBroadcastManager.getInstance(this).registerReceiver(loadingReceiver, intentFilter);
    }

    private void unregisterLoadingReceiver() {
        if (loadingReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loadingReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate.
        unregisterLoadingReceiver();
    }
}
