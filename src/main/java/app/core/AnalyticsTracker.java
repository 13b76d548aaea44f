/*
 * Sends Firebase Analytics events tagged with a device id, a timestamp and the country code of the
 * app's current locale, and keeps a few one-time markers in PrefsUtils. Instance methods use the
 * device id and start time given to the constructor, while logAppOpen is static and takes the id
 * directly. Each Firebase-logging method except trackScreen runs inside a catch-all, so a failure
 * (for example AppApplication.instance not yet set) is dropped instead of reaching the caller.
 * recordUserAction remembers up to three distinct actions, and logLanguageSetting reports only
 * while the IS_TRACK_LANG flag is false.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.util.PrefsUtils;

import text.voice.camera.translate.common.AppApplication;

public class AnalyticsTracker {
    /**
     * Only trackScreen reads this instance; the other methods fetch FirebaseAnalytics again from
     * the application context.
     */
    private FirebaseAnalytics firebaseAnalytics;
    private String deviceId;
    private  long startTime;

    public AnalyticsTracker (Context context, String deviceId)
    {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        this.deviceId = deviceId;
        // Reference point for do_action_at_time in logActionEvent, so elapsed times count from
        // when this tracker was built.
        this.startTime = System.currentTimeMillis();
    }

    // Log app open
    public static void logAppOpen (String deviceId)
    {
        try {
            // The open time is saved to preferences before the event is built, so it is stored
            // even if building or sending the event later throws.
            PrefsUtils.putLong("time_start",System.currentTimeMillis());
            Bundle params = new Bundle();

            params.putString("device_id", deviceId);
            params.putLong("time_open", System.currentTimeMillis());
            // Country comes from the legacy Configuration.locale field; Locale.getCountry gives an
            // empty string when the locale has no country.
            params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
            FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent("my_user_open_app",params);

        }
        catch (Exception ex){}

    }


    public void trackScreen (Activity thisActivity, Fragment thisFragment)
    {
        // The fragment's simple class name is passed as both screen name and class override; with
        // no try block, a null fragment throws NullPointerException to the caller.
        firebaseAnalytics.setCurrentScreen(thisActivity,
                thisFragment.getClass().getSimpleName(),
                thisFragment.getClass().getSimpleName());

    }

    public void logItsEvent(String event) {
        try{
            Bundle params = new Bundle();

            params.putString("device_id", deviceId);
            params.putLong("date", System.currentTimeMillis());
            params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
            // The event name is the argument with an "its_" prefix, so logItsEvent("share") logs
            // "its_share".
            FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent("its_" + event,params);

        }
        catch (Exception ex){}

    }


    /**
     * Intended as arguments to logActionEvent, which prefixes them with "its_":
     * ACTION_TRANSLATE_TEXT is logged as "its_action_translate_text".
     */
    public static String ACTION_TRANSLATE_TEXT = "action_translate_text";
    public static String ACTION_IMAGE_TRANSLATE = "action_image_translate";
    public static String ACTION_CONVERSATION= "action_conversation";
    public static String ACTION_TRANSLATE_ENGINE= "action_translate_engine";
    public void logActionEvent(String action) {
        try{
            Bundle params = new Bundle();
            params.putString("action_type", action);
            params.putString("device_id", deviceId);
            params.putLong("date", System.currentTimeMillis());
            // Milliseconds since the constructor ran: a tracker built at time t and called at t +
            // 4500 records 4500.
            params.putLong("do_action_at_time", System.currentTimeMillis() -startTime);
            params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
            FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent("its_" + action,params);

        }
        catch (Exception ex){}
    }

    public void logTranslateEngineEvent(String actionType) {
        try{
            Bundle params = new Bundle();
            params.putString("device_id", deviceId);
            params.putLong("date", System.currentTimeMillis());
            params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
            // The name joins the engine constant and the argument with an underscore, so
            // actionType "abc" logs "action_translate_engine_abc".
            FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent(ACTION_TRANSLATE_ENGINE+ "_" + actionType,params);
        }
        catch (Exception ex){}
    }

    // daily active
    public void logDailyActive() {
        try{
            Bundle params = new Bundle();

            params.putString("device_id", deviceId);
            params.putLong("date", System.currentTimeMillis());
            params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
            // No per-day guard here: every call sends another "its_dau" event.
            FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent("its_dau",params);

        }
        catch (Exception ex){}

    }

    public void recordUserAction (String action)
    {

        // Stored values are trimmed before the emptiness checks below, so a slot holding only
        // spaces counts as free.
        String firstAction = PrefsUtils.getString("FIRST_ACTION","");
        String secondAction = PrefsUtils.getString("SECOND_ACTION","");
        String thirdAction = PrefsUtils.getString("THIRD_ACTION","");

        // Slots fill in order. Trace from three empty slots: "Share" goes to FIRST; "share" then
        // matches FIRST ignoring case and is dropped; "Copy" goes to SECOND.
        if (firstAction.trim().length() == 0)
        {
            PrefsUtils.putString("FIRST_ACTION",action);
        }
        else if (secondAction.trim().length() == 0)
        {
            // SECOND is written only if the action differs from FIRST ignoring case; a match is
            // dropped, and SECOND stays empty.
            if (action.compareToIgnoreCase(firstAction) != 0)

                PrefsUtils.putString("SECOND_ACTION",action);
        }
        else if (thirdAction.trim().length() == 0)
        {
            // THIRD must differ from both earlier actions; once all three slots are filled, later
            // calls store nothing.
            if ((action.compareToIgnoreCase(firstAction) != 0) && (action.compareToIgnoreCase(secondAction) != 0))

                PrefsUtils.putString("THIRD_ACTION",action);
        }
    }

    public void logLanguageSetting(String originalLang,String desLang){
        try {
            // The flag is set only after logEvent returns, so if anything before it throws, the
            // flag stays false and the next call tries again.
            if (!PrefsUtils.getBoolean("IS_TRACK_LANG",false)) {
                Bundle params = new Bundle();
				params.putString("original_lang", originalLang);
				params.putString("des_lang", desLang);

                params.putString("device_id", deviceId);
                params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
                FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent("first_language_setting",params);
                PrefsUtils.putBoolean("IS_TRACK_LANG",true);
            }
        }
        catch (Exception ex){}
    }
}
