package text.voice.camera.translate.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.core.AnalyticsTracker;
import app.core.SpeechManager;
import app.core.TranslationDatabase;

/**
 * The Application. The four statics name this one object; they are set first in onCreate, since
 * Language reads them when it is first loaded.
 */
public class AppApplication extends Application {
    public static AppApplication instance;
    public static AppApplication application;
    public static Context context;
    public static Context appContext;

    public AnalyticsTracker analytics;
    public TranslationDatabase database;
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
        new Handler(Looper.getMainLooper()).post(new ApplicationStarter(this));
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * The part of the start that waits until the main thread is free.
     */
    static void runStartup(AppApplication application) {
        application.analytics.logDailyActive();
    }
}
