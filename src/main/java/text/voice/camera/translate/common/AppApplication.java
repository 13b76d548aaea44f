package text.voice.camera.translate.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import app.core.AnalyticsTracker;
import app.core.SpeechManager;
import app.core.TranslationDatabase;
import text.voice.camera.translate.activities.subscription.SubsActivity;
import text.voice.camera.translate.activities.subscription.SubsActivitySale;

/**
 * The Application. The four statics name this one object; they are set first in onCreate, since
 * Language reads them when it is first loaded.
 */
public class AppApplication extends Application {
    public static AppApplication instance;
    public static AppApplication application;
    public static Context context;
    public static Context appContext;
    /** True while the engines load from the backend. */
    public static boolean isLoading;

    public AnalyticsTracker analytics;
    public TranslationDatabase database;
    /** The billing library's processor; the code holds no licence key, so none is passed. */
    public BillingProcessor billing;
    /** Whether the device offers the billing service at all. */
    public boolean billingAvailable;
    /** Set once the billing library reports itself initialised. */
    public boolean billingReady;
    private boolean premium;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        application = this;
        context = this;
        appContext = this;

        analytics = new AnalyticsTracker(this, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        database = new TranslationDatabase();
        database.open(this);
        SpeechManager.getInstance().init(this);
        billingAvailable = BillingProcessor.isIabServiceAvailable(this);
        billing = new BillingProcessor(this, null, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
                billingReady = true;
                setSubscribed(!billing.listOwnedSubscriptions().isEmpty());
            }
        });
        new Handler(Looper.getMainLooper()).post(new ApplicationStarter(this));
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isSubscribed() {
        return premium;
    }

    public boolean getSubscriptionStatus() {
        return premium;
    }

    public void setSubscribed(boolean subscribed) {
        premium = subscribed;
    }

    public void setSubscriptionStatus(boolean subscribed) {
        premium = subscribed;
    }

    /** Offers the subscription screen to a user without premium. */
    public static void showPremium(Activity activity) {
        if (activity != null && !instance.isPremium()) {
            activity.startActivity(new Intent(activity, SubsActivity.class));
        }
    }

    /** Opens the subscription screen from a context, or from the application when there is none. */
    public static void openSubscription(Context from) {
        Context start = from != null ? from : instance;
        Intent intent = new Intent(start, SubsActivity.class);
        if (!(start instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start.startActivity(intent);
    }

    public static void openSaleOff(Activity activity) {
        activity.startActivity(new Intent(activity, SubsActivitySale.class));
    }

    /** Offline translation is a premium feature. */
    public static boolean canUseOffline(Context context) {
        return instance.isPremium();
    }

    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The part of the start that waits until the main thread is free.
     */
    static void runStartup(AppApplication application) {
        application.analytics.logDailyActive();
    }
}
