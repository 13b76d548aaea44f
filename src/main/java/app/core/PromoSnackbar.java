/*
 * Shows a recurring promotional snackbar to non-premium users through one shared static Snackbar.
 * showSnackbar must run first: it builds the snackbar on a view, adds a View action that opens the
 * subscription screen, registers this singleton as its callback, then calls showPromo. showPromo
 * either shows the snackbar or reposts itself through LongDelayPromoTask, and each dismissal
 * reposts through ShortDelayPromoTask, so the cycle runs until dismissSnackbar detaches the
 * callback. All reposts go to the main looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import itranslateall.translation.freetranslator.com.R;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import text.voice.camera.translate.common.AppApplication;

/**
 * Manages the promo and view snackbar
 */
public final class PromoSnackbar extends BaseTransientBottomBar.BaseCallback<Snackbar>
        implements View.OnClickListener {
    public static final PromoSnackbar instance = new PromoSnackbar();
    private static Snackbar currentSnackbar;

    private PromoSnackbar() {
    }

    public static void showPromo(PromoSnackbar promo) {
        promo.showPromo();
    }

    private void showPromo() {
        AppApplication application = AppApplication.application;
        if (application.isPremium()) {
            return;
        }
        // Shows the promo for a random draw below 3, otherwise tries again after five minutes
        int random = RangesKt.random(new IntRange(0, 10), Random.Default);
        if (random < 3) {
            if (currentSnackbar != null) {
                // currentTimeMillis modulo 1000 gives 0 to 999, so a time ending in 4567 yields
                // User567.
                currentSnackbar.setText("User" + System.currentTimeMillis() % 1000 + " has subscribed\uD83D\uDD2575% OFF\uD83D\uDE31");
            }
            if (currentSnackbar != null) {
                currentSnackbar.show();
            }
        } else {
            // 1000 × 60 × 5 = 300000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(LongDelayPromoTask.instance, 1000 * 60 * 5);
        }
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        // The 300 ms repost re-enters showPromo, which runs a fresh draw.
        new Handler(Looper.getMainLooper()).postDelayed(ShortDelayPromoTask.instance, 300);
    }

    @Override
    public void onShown(Snackbar snackbar) {
    }

    public Snackbar showSnackbar(View view) {
        AppApplication application = AppApplication.application;
        if (application.isPremium()) {
            dismissSnackbar();
            return null;
        }

        // The old snackbar still has this callback attached, so dismissing it also schedules a
        // showPromo through onDismissed.
        if (currentSnackbar != null) {
            currentSnackbar.dismiss();
        }

        currentSnackbar = Snackbar.make(view, "", Snackbar.LENGTH_SHORT);
        currentSnackbar.setBackgroundTint(view.getResources().getColor(R.color.color_snackbar_background_tint));
        currentSnackbar.setActionTextColor(view.getResources().getColor(R.color.color_snackbar_actionTextColor));
        currentSnackbar.setAnchorView(view);
        currentSnackbar.setAction("View", this);
        currentSnackbar.addCallback(this);
        instance.showPromo();
        return currentSnackbar;
    }

    public void dismissSnackbar() {
        if (currentSnackbar != null) {
            // Detaching first keeps onDismissed from scheduling another draw.
            currentSnackbar.removeCallback(this);
            currentSnackbar.dismiss();
        }
        currentSnackbar = null;
    }

    @Override
    public void onClick(View v) {
        AppApplication.openSubscription(null);
    }
}
