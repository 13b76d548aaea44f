/*
 * Shows two subscription plans and starts the purchase for the chosen one. Tapping a plan restyles
 * both cards through resetOptions and selectOption and stores its number in selectedOption, which
 * startSubscription maps to a product id for the billing helper on AppApplication. The purchase
 * result arrives in onActivityResult, which shows a result dialog; on success it also sets the
 * subscription status and broadcasts it locally. Leaving by back, by the close button or by a
 * result dialog's dismissal offers a one-time sale through SubsAlertFragment while the is_sale_off
 * preference is still unset.
 */
package text.voice.camera.translate.activities.subscription;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.google.firebase.util.PrefsUtils;

import itranslateall.translation.freetranslator.com.R;

import androidx.core.content.ContextCompat;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity2;

public class SubsActivity extends BaseActivity2 {
    /**
     * Plan number, 1 or 2; it starts at 1 and only the option click handlers change it.
     */
    int selectedOption;
    FrameLayout optionFrame1;
    RelativeLayout optionLayout1;
    RelativeLayout optionLayout2;
    TextView optionTitle1;
    TextView optionSubtitle1;
    TextView optionTitle2;
    TextView optionSubtitle2;
    TextView subscribeButton;
    ImageView closeButton;
    ImageView optionIcon1;
    ImageView optionIcon2;

    public SubsActivity() {
        this.selectedOption = 1;
    }

    /**
     * The argument is not read; the product comes from selectedOption. Purchasing needs the
     * billing service on the device and both AppApplication billing flags set; if any is missing,
     * a dialog says the device is unsupported, and its OK button only dismisses it.
     */
    private void startSubscription(int i) {
        String str;
        if (BillingProcessor.isIabServiceAvailable(this) && AppApplication.instance.billingAvailable && AppApplication.instance.billingReady) {
            // Option 2 is the monthly plan, anything else the yearly one
            if (this.selectedOption == 2) {
                str = "itranslateall.translation.freetranslator.com.subs.onem.nosaleoff";
            } else {
                str = "itranslateall.translation.freetranslator.com.subs.oneyear.nosaleoff";
            }
            AppApplication.instance.billing.subscribe(this, str);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int i2 = 2 << 5;
        builder.setMessage(R.string.subs_device_not_support).setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i3) {
            }
        });
        builder.create().show();
    }

    /**
     * Restores both plan cards to their unselected background, text colors and icon, so a
     * following selectOption leaves exactly one card highlighted.
     */
    private void resetOptions() {
        this.optionLayout2.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option));
        this.optionLayout1.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option));
        this.optionTitle1.setTextColor(getResources().getColor(R.color.color_premium_title));
        this.optionSubtitle1.setTextColor(getResources().getColor(R.color.color_premium_sub));
        this.optionTitle2.setTextColor(getResources().getColor(R.color.color_premium_title));
        this.optionSubtitle2.setTextColor(getResources().getColor(R.color.color_premium_sub));
        this.optionIcon1.setImageResource(R.mipmap.subs_option);
        this.optionIcon2.setImageResource(R.mipmap.subs_option);
    }

    /**
     * Highlights the card for plan 1 or 2; any other value returns without changing anything.
     */
    private void selectOption(int i) {
        if (i != 1) {
            if (i == 2) {
                this.optionLayout2.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option_select));
                this.optionTitle2.setTextColor(getResources().getColor(R.color.white));
                this.optionSubtitle2.setTextColor(getResources().getColor(R.color.white70));
                this.optionIcon2.setImageResource(R.mipmap.subs_options_selected);
                return;
            }
            return;
        }
        this.optionLayout1.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option_select));
        this.optionIcon1.setImageResource(R.mipmap.subs_options_selected);
        this.optionTitle1.setTextColor(getResources().getColor(R.color.white));
        this.optionSubtitle1.setTextColor(getResources().getColor(R.color.white70));
    }

    private void setupScreen() {
    }

    /**
     * All three close methods go through onBackPressed, so dismissing a result dialog triggers the
     * same sale-offer check as the back key.
     */
    public void closeAfterPurchase(DialogInterface dialogInterface) {
        onBackPressed();
    }

    public void closeAfterDismiss(DialogInterface dialogInterface) {
        onBackPressed();
    }

    public void closeAfterResult(DialogInterface dialogInterface) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // handleActivityResult returns false for results that are not billing ones, and those go
        // to the default handling.
        if (!AppApplication.instance.billing.handleActivityResult(i, i2, intent)) {
            super.onActivityResult(i, i2, intent);
            return;
        }
        int i3 = 0 | 7;
        // A missing RESPONSE_CODE reads as 0 and takes the success path below. Code 1 returns with
        // no dialog, 7 shows the thanks dialog, and any other nonzero code shows the
        // could-not-complete dialog; none of these changes the stored subscription status.
        int intExtra = intent.getIntExtra("RESPONSE_CODE", 0);
        if (intExtra != 0) {
            if (intExtra == 1) {
                return;
            }
            if (intExtra != 7) {
                new AlertDialog.Builder(this).setMessage(R.string.you_havnt_been_charge).setTitle(R.string.your_purchase_could_not_comp).setOnDismissListener(new SubsResultDismissListener(this)).create().show();
                return;
            } else {
                new AlertDialog.Builder(this).setMessage(R.string.you_have_been_premium).setTitle(R.string.thanks).setOnDismissListener(new SubsActivityDismissListener(this)).create().show();
                return;
            }
        }
        // On success the dialog's dismissal closes the screen, and the status is set to true and
        // then read back for the broadcast, so SUBSCRIPTION_STATUS receivers get the value stored
        // in AppApplication.
        new AlertDialog.Builder(this).setMessage(R.string.purchase_completed).setTitle(R.string.congrats).setOnDismissListener(new SubsBackDismissListener(this)).create().show();
        AppApplication.instance.setSubscriptionStatus(true);
        Intent intent2 = new Intent("SUBSCRIPTION_STATUS");
        intent2.putExtra("SUBSCRIPTION_STATUS_VALUE", AppApplication.instance.getSubscriptionStatus());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // -1 is the default for a missing key, meaning the offer was never accepted; onConfirm
        // stores 1, which skips the offer on every later exit.
        int i = PrefsUtils.getInt("is_sale_off", -1);
        // The sale offer is shown only until the user has accepted it once
        if (i == -1) {
            SubsAlertFragment alert = SubsAlertFragment.newInstance();
            alert.listener = new SubsAlertFragment.ChoiceListener() {
                @Override
                public void onConfirm() {
                    PrefsUtils.putInt("is_sale_off", 1);
                    // timesaleoff keeps the first acceptance time: only a stored 0 is replaced, so
                    // later confirmations leave it as it was.
                    if (PrefsUtils.getLong("timesaleoff", 0L) == 0) {
                        PrefsUtils.putLong("timesaleoff", System.currentTimeMillis());
                    }
                    AppApplication.openSaleOff(SubsActivity.this);
                    SubsActivity.this.finish();
                }

                @Override
                public void onDecline() {
                    SubsActivity.this.finish();
                }
            };
            alert.show(getSupportFragmentManager(), "alertsubs");
            return;
        }
        finish();
    }

    @Override
    @SuppressLint({"StringFormatInvalid"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscription);
        // optionFrame1 receives the clicks for plan 1 while optionLayout1 is the card that gets
        // restyled; plan 2 uses optionLayout2 for both.
        this.optionFrame1 = (FrameLayout) findViewById(R.id.flOptionSelect1);
        this.optionLayout1 = (RelativeLayout) findViewById(R.id.rlOptionSelect1);
        this.optionLayout2 = (RelativeLayout) findViewById(R.id.rlOptionSelect2);
        this.optionTitle1 = (TextView) findViewById(R.id.tvOption111);
        this.optionSubtitle1 = (TextView) findViewById(R.id.tvOption11);
        this.optionTitle2 = (TextView) findViewById(R.id.tvOption2);
        this.optionSubtitle2 = (TextView) findViewById(R.id.tvOption21);
        this.optionIcon1 = (ImageView) findViewById(R.id.ivOption1);
        this.optionIcon2 = (ImageView) findViewById(R.id.ivOption2);
        this.subscribeButton = (TextView) findViewById(R.id.tvButtonSub);
        this.subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubsActivity activity = SubsActivity.this;
                activity.startSubscription(activity.selectedOption);
            }
        });
        ImageView imageView = (ImageView) findViewById(R.id.imgButtonClose);
        this.closeButton = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i3 = 0 | 0;
                // Same offer logic as onBackPressed, but without running the default back handling
                // first.
                if (PrefsUtils.getInt("is_sale_off", -1) == -1) {
                    SubsAlertFragment alert = SubsAlertFragment.newInstance();
                    alert.listener = new SubsAlertFragment.ChoiceListener() {
                        @Override
                        public void onConfirm() {
                            PrefsUtils.putInt("is_sale_off", 1);
                            if (PrefsUtils.getLong("timesaleoff", 0L) == 0) {
                                PrefsUtils.putLong("timesaleoff", System.currentTimeMillis());
                            }
                            AppApplication.openSaleOff(SubsActivity.this);
                            SubsActivity.this.finish();
                        }

                        @Override
                        public void onDecline() {
                            SubsActivity.this.finish();
                        }
                    };
                    alert.show(SubsActivity.this.getSupportFragmentManager(), "alertsubs");
                    return;
                }
                SubsActivity.this.finish();
            }
        });
        this.optionFrame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both cards before highlighting one keeps a single card selected; the
                // stored number is what startSubscription reads.
                SubsActivity.this.resetOptions();
                SubsActivity.this.selectOption(1);
                SubsActivity.this.selectedOption = 1;
            }
        });
        this.optionLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubsActivity.this.resetOptions();
                SubsActivity.this.selectOption(2);
                SubsActivity.this.selectedOption = 2;
            }
        });
        setupScreen();
        AppApplication.instance.analytics.logItsEvent("subs_create");
        // Each listing's price text fills the single argument of the yearly_month or month_month
        // format string.
        SkuDetails yearlyDetails = AppApplication.instance.billing.getSubscriptionListingDetails("itranslateall.translation.freetranslator.com.subs.oneyear.nosaleoff");
        // Without the billing service there are no listings, and the plans keep their layout texts.
        if (yearlyDetails == null) {
            return;
        }
        this.optionTitle1.setText(getString(R.string.yearly_month, yearlyDetails.priceText));
        this.optionTitle2.setText(getString(R.string.month_month, AppApplication.instance.billing.getSubscriptionListingDetails("itranslateall.translation.freetranslator.com.subs.onem.nosaleoff").priceText));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logged on every pause, besides subs_create once per creation.
        AppApplication.instance.analytics.logItsEvent("subs");
    }
}
