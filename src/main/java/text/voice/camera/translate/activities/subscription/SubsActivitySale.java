/*
 * Shows a time-limited subscription offer with two plans, a countdown and a subscribe button that
 * starts a billing flow for the chosen plan. onCreate wires the views and click handlers. It then
 * reads the stored "timesaleoff" start time and either runs the countdown for the time left or
 * closes the screen. onPause and onDestroy write that start time only when none is stored yet, so
 * the window is measured from the first time the screen is left. currentOption carries the tapped
 * plan to startPurchase, and onActivityResult shows a dialog for each billing response code.
 */
package text.voice.camera.translate.activities.subscription;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.iwgang.countdownview.CountdownView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.google.firebase.util.PrefsUtils;

import itranslateall.translation.freetranslator.com.R;

import androidx.core.content.ContextCompat;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity2;

public class SubsActivitySale extends BaseActivity2 {
    FrameLayout layoutCheckOption1;
    RelativeLayout layoutOption1;
    RelativeLayout layoutOption2;
    TextView tvOption113;
    TextView tvOption2;
    TextView tvSubOption1;
    TextView tvSubOption2;
    TextView tvSubscribe;
    ImageView imgButtonClose;
    ImageView imgCheckOption1;
    ImageView imgCheckOption2;
    CountdownView viewcountdown;
    /**
     * Starts at 1, so pressing subscribe before tapping a plan buys the oneyear.saleoff product.
     */
    int currentOption = 1;
    // Length of the sale offer in milliseconds
    public static long TIME_SALE = 240 * 1000;
    /**
     * Epoch milliseconds read from "timesaleoff"; 0 means no sale start has been recorded yet.
     */
    private long timesaleOff = 0;


    @Override
    @SuppressLint("StringFormatInvalid")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_sale);
        layoutCheckOption1 = findViewById(R.id.flOptionSelect1);
        layoutOption1 = findViewById(R.id.rlOptionSelect1);
        layoutOption2 = findViewById(R.id.rlOptionSelect2);
        tvOption113 = findViewById(R.id.tvOption111);
        tvSubOption1 = findViewById(R.id.tvOption11);
        tvOption2 = findViewById(R.id.tvOption2);
        tvSubOption2 = findViewById(R.id.tvOption21);
        imgCheckOption1 = findViewById(R.id.ivOption1);
        imgCheckOption2 = findViewById(R.id.ivOption2);
        viewcountdown = findViewById(R.id.viewcountdown);
        tvSubscribe = findViewById(R.id.tvButtonSub);
        tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchase(currentOption);
            }
        });
        imgButtonClose = findViewById(R.id.imgButtonClose);
        imgButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Plan 1 takes taps on its FrameLayout wrapper, while plan 2 takes them on its
        // RelativeLayout card.
        layoutCheckOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both plans are reset before one is highlighted, so only the tapped plan looks
                // selected.
                resetOptionStyles();
                selectOption(1);
                currentOption = 1;
            }
        });
        layoutOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetOptionStyles();
                selectOption(2);
                currentOption = 2;
            }
        });
        AppApplication.instance.analytics.logItsEvent("subssale_create");
        // Exceptions while reading the start time or setting up the countdown are caught and
        // ignored, so the price setup below still runs.
        try {
            // The sale runs for TIME_SALE from the first time it was shown
            timesaleOff = PrefsUtils.getLong("timesaleoff", 0);
            if (timesaleOff > 0) {
                // Example: with a stored start of 1,000,000 and a current time of 1,060,000,
                // timeDiff is 60,000, so the countdown starts at 180,000 ms (three of the
                // 240,000). At 240,000 or more the screen finishes instead, but the rest of
                // onCreate still runs, because finish() does not return early.
                long timeDiff = System.currentTimeMillis() - timesaleOff;
                if (timeDiff < TIME_SALE) {
                    viewcountdown.start((TIME_SALE - timeDiff));
                } else {
                    finish();
                }
            } else {
                // With no start time recorded, the full 240,000 ms runs. The start time is written
                // later, in onPause or onDestroy.
                viewcountdown.start(TIME_SALE);
            }

            viewcountdown.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                @Override
                public void onInterval(CountdownView cv, long remainTime) {

                }
            });

            // When the countdown reaches zero, the offer screen closes itself.
            viewcountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

                @Override
                public void onEnd(CountdownView cv) {
                    finish();
                }
            });
        } catch (Exception e) {
        }

        // Runs before the listings are read, so when billing details exist, the monthly price text
        // set below replaces this text.
        strikeThroughMonthPrice();

        SkuDetails skuDetails1 = AppApplication.instance.billing.getSubscriptionListingDetails("itranslateall.translation.freetranslator.com.subs.oneyear.saleoff");
        // Without the billing service there are no listings, and the plans keep their layout texts.
        if (skuDetails1 == null) {
            return;
        }
        // The yearly listing's price text fills the yearly_month format string.
        tvOption113.setText(getString(R.string.yearly_month, skuDetails1.priceText));

        SkuDetails skuDetails2 = AppApplication.instance.billing.getSubscriptionListingDetails("itranslateall.translation.freetranslator.com.subs.onem.saleoff");
        tvOption2.setText(getString(R.string.month_month, skuDetails2.priceText));
    }

    /**
     * Builds a span over the raw month_month string and puts it on tvOption2. Any exception is
     * caught, and the view keeps its previous text.
     */
    private void strikeThroughMonthPrice() {
        try {
            if (tvOption2 != null) {
                String text = getResources().getString(R.string.month_month);
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new StrikethroughSpan(), 8, 2, 0);
                tvOption2.setText(spannableString);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a not-supported dialog and returns when the IAB service is missing or either of the
     * app's billingAvailable and billingReady flags is false. Otherwise it maps the plan to a
     * product id and passes it to billing.subscribe.
     */
    private void startPurchase(int selectedOption) {
        if (!com.anjlab.android.iab.v3.BillingProcessor.isIabServiceAvailable(this) || !AppApplication.instance.billingAvailable || !AppApplication.instance.billingReady) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.subs_device_not_support)
                    .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            builder.create().show();

            return;
        }

        // Option 2 maps to the onem.saleoff product; 1 or any other value maps to oneyear.saleoff.
        String selectedProduct = selectedOption == 2 ? "itranslateall.translation.freetranslator.com.subs.onem.saleoff" : "itranslateall.translation.freetranslator.com.subs.oneyear.saleoff";

        AppApplication.instance.billing.subscribe(this, selectedProduct);
    }

    /**
     * Puts both plan cards, their title and sub texts, and their check icons back in the
     * unselected style. selectOption then highlights one of them.
     */
    private void resetOptionStyles() {
        layoutOption1.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option));
        layoutOption2.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option));
        tvOption113.setTextColor(getResources().getColor(R.color.color_premium_title));
        tvSubOption1.setTextColor(getResources().getColor(R.color.color_premium_sub));
        tvOption2.setTextColor(getResources().getColor(R.color.color_premium_title));
        tvSubOption2.setTextColor(getResources().getColor(R.color.color_premium_sub));
        imgCheckOption1.setImageResource(R.mipmap.subs_option);
        imgCheckOption2.setImageResource(R.mipmap.subs_option);
    }

    /**
     * Applies the selected background, white texts and filled check icon to one plan; values other
     * than 1 or 2 change nothing.
     */
    private void selectOption(int optionNumber) {
        switch (optionNumber) {
            case 1:
                layoutOption1.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option_select));
                imgCheckOption1.setImageResource(R.mipmap.subs_options_selected);
                tvOption113.setTextColor(getResources().getColor(R.color.white));
                tvSubOption1.setTextColor(getResources().getColor(R.color.white70));
                break;
            case 2:
                layoutOption2.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option_select));
                tvOption2.setTextColor(getResources().getColor(R.color.white));
                tvSubOption2.setTextColor(getResources().getColor(R.color.white70));
                imgCheckOption2.setImageResource(R.mipmap.subs_options_selected);
                break;
        }
    }

    /**
     * All three dismissal callbacks end the same way, by calling onBackPressed to leave this
     * screen.
     */
    public void onSuccessDialogDismissed(DialogInterface dialogInterface) {
        onBackPressed();
    }

    public void onErrorDialogDismissed(DialogInterface dialogInterface) {
        onBackPressed();
    }

    public void onCloseDialogDismissed(DialogInterface dialogInterface) {
        onBackPressed();
    }


    /**
     * Stops the countdown, then records the sale start only if onPause has not already stored one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewcountdown != null) {
            viewcountdown.stop();
        }
        long timesalesoff = PrefsUtils.getLong("timesaleoff", 0);
        if (timesalesoff == 0) {
            PrefsUtils.putLong("timesaleoff", System.currentTimeMillis());
        }
    }

    /**
     * Logs an analytics event on every pause. It stores the current time as the sale start only
     * when none exists, so later visits count down from this first pause instead of restarting.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analytics.logItsEvent("subssale");
        long timesalesoff = PrefsUtils.getLong("timesaleoff", 0);
        if (timesalesoff == 0) {
            PrefsUtils.putLong("timesaleoff", System.currentTimeMillis());
        }
    }

    /**
     * Results that billing.handleActivityResult does not claim go to the superclass. Claimed
     * results are read from the RESPONSE_CODE extra, and a missing extra reads as 0 and is handled
     * like success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!AppApplication.instance.billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);

            switch (responseCode) {
                // billing result OK
                case 0:
                    // Shows a congratulations dialog that is dismissed through
                    // SaleBackDismissListener. It then marks the user subscribed and sends a local
                    // SUBSCRIPTION_STATUS broadcast carrying the new value in
                    // SUBSCRIPTION_STATUS_VALUE.
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.purchase_completed)
                            .setTitle(R.string.congrats)
                            .setOnDismissListener(new SaleBackDismissListener(this))
                            .create()
                            .show();

                    AppApplication.instance.setSubscribed(true);
                    Intent statusIntent = new Intent("SUBSCRIPTION_STATUS");
                    statusIntent.putExtra("SUBSCRIPTION_STATUS_VALUE", AppApplication.instance.isSubscribed());
                    // LocalBroadcastManager keeps this status broadcast inside the app's own
                    // process.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(statusIntent);
                    break;

                // user canceled
                case 1:
                    break;

                // item already owned
                case 7:
                    // Dismissing this dialog goes through SubsActivitySaleDismissListener to
                    // onErrorDialogDismissed, which goes back.
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.you_have_been_premium)
                            .setTitle(R.string.thanks)
                            .setOnDismissListener(new SubsActivitySaleDismissListener(this))
                            .create()
                            .show();
                    break;

                default:
                    // Any other response code shows a notice that the purchase failed and nothing
                    // was charged.
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.you_havnt_been_charge)
                            .setTitle(R.string.your_purchase_could_not_comp)
                            .setOnDismissListener(new SaleResultDismissListener(this))
                            .create()
                            .show();
                    break;
            }
        }
    }
}
