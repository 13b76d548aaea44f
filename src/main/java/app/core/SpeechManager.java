/*
 * Wraps the platform text-to-speech engine and speech recognizer behind one shared instance from
 * getInstance. init creates both engines once and later calls keep them; speak reports failure
 * until the engine exists. speak switches the language when needed, stops any current utterance
 * and queues the new text, and the engine's progress events go to whichever SpeakCallback the
 * latest speak call stored. startListening acts as a toggle on the listening flag: during a
 * session it stops it, otherwise it installs a fresh recognition listener and starts a free-form
 * request.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.Locale;

import text.voice.camera.translate.common.AppApplication;

public class SpeechManager {

    private TextToSpeech tts;
    private Locale locale;
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static    SpeechManager  instance;
    private SpeechRecognizer recognizer;
    /**
     * Set when a session starts or speech begins, and cleared on end of speech, error or results;
     * startListening reads it to decide between starting and stopping.
     */
    private boolean listening = false;
    /**
     * Creates a recognizer only when none exists; onError calls it again after destroying the old
     * one.
     */
    private void ensureRecognizer(Context ctx)
    {
        if (recognizer!= null)
            return;

        recognizer = SpeechRecognizer.createSpeechRecognizer(ctx);
    }
    private void initEngines(Context ctx) {
        initTts(ctx);

        ensureRecognizer(ctx);
    }

    public interface SpeakCallback {
        void onStart();

        void onStop();
    }

    public interface RecognitionCallback {
        void onStart();

        void onError(int error);

        void onResult(String text);
    }

    public static SpeechManager getInstance() {
        if (instance == null)
            instance = new SpeechManager();
        return instance;
    }

    /**
     * Holds the SpeakCallback from the latest speak call; engine events carry no link to a
     * callback, so this one receives them even for an earlier utterance.
     */
    private SpeakCallback callback;

    /**
     * Replaced on each startListening call; onResults reads it through the shared instance.
     */
    private RecognitionCallback recognitionCallback;

    private void initTts(final  Context ctx)
    {
        if (tts != null)
            return;
        // Built from the application context with an explicit engine package; an init status other
        // than SUCCESS only shows a toast, and the engine object is kept either way.
        tts = new TextToSpeech(ctx.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.SUCCESS)
                    Toast.makeText(ctx, R.string.cannot_ini_text_2_speech,Toast.LENGTH_SHORT).show();
            }
        },"com.google.android.tts");
        // Done, stop and both error overloads all map to onStop, so a callback hears the end of an
        // utterance however it ended.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {


            @Override
            public void onStart(String s) {
                if (callback != null)
                    callback.onStart();
            }

            @Override
            public void onDone(String s) {
                if (callback != null)
                    callback.onStop();
            }

            @Override
            public void onError(String s) {
                if (callback != null)
                    callback.onStop();
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                super.onStop(utteranceId, interrupted);
                if (callback != null)
                    callback.onStop();
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
                super.onError(utteranceId, errorCode);
                if (callback != null)
                    callback.onStop();
            }


        });
    }

    public void init(Context context)
    {
        initEngines(context);
    }
    // Falls back to English and suggests an engine update when the language is not available.
    private boolean setLanguage(Context ctx, String lang) {

        // The engine language changes only when lang differs, ignoring case, from the stored
        // locale's language; with locale en, a request for EN leaves the engine untouched.
        if (locale== null || !locale.getLanguage().equalsIgnoreCase(lang)) {
            locale = new Locale(lang);
            int iRet = tts.setLanguage(locale);
            // The language, its country or its variant being available all count as supported.
            if (iRet < TextToSpeech.LANG_AVAILABLE) {
                // After a fallback the stored locale is en, so the next request for the same
                // unsupported language differs again, is retried and shows the dialog again.
                locale = new Locale("en");
                tts.setLanguage(locale);
                showRatingDialog(ctx);
            }
        }

        return true;
    }

    public void showRatingDialog(final Context context) {
        // Non-activity contexts get no dialog. On rate, the engine's store page opens through the
        // market scheme, or through a web address if that first start throws.
        if (context instanceof Activity)
            RatingDialog.Companion.show((Activity) context, context.getString(R.string.app_speak_well), context.getString(R.string.if_the_voide_inst_good), context.getString(R.string.dont_show_again), context.getString(R.string.check_for_update), context.getString(R.string.close), "CHECKED",
                    new RatingDialog.Callback() {
                        @Override
                        public void onRate() {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.tts")));
                            } catch (Exception e) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.tts")));
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });

    }

    public boolean isSpeaking() {
        // Reports false before init has created the engine.
        if (tts == null)
            return false;
        return tts.isSpeaking();
    }

    public boolean speak(Context ctx,String text, String lang, SpeakCallback callback) {
        // Each early return calls onStop, so callers waiting for an end event still get one when
        // nothing is spoken.
        if (text == null || text.isEmpty()) {
            if (callback != null)
                callback.onStop();
            return false;
        }
        if (tts ==null) {
            if (callback != null)
                callback.onStop();
            return false;
        }
        if (setLanguage(ctx,lang) == false) {
            if (callback != null)
                callback.onStop();
            return false;
        }


        this.callback = callback;
        // Stopping first means QUEUE_ADD starts this text at once instead of after the previous
        // utterance.
        if (tts.isSpeaking())
            tts.stop();

            // The utterance id is the text's hash, so identical texts share an id; onStart is
            // signalled here when queued and again by the listener when playback begins.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
            if (callback != null)
                callback.onStart();
        return true;
    }
    public void startListening(String lang,final RecognitionCallback callback)
    {
        try {
            // A call during an active session only stops it and returns; the passed callback and
            // language are ignored.
            if (listening)
            {
                if (recognizer !=null)
                    recognizer.stopListening();
                listening =false;
                return;
            }
            // Set before the recognizer starts, so an immediate second call is treated as a stop.
            listening =true;

            recognitionCallback = callback;

            final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            // Without a language, no EXTRA_LANGUAGE is set and the recognizer chooses its default.
            if (lang !=null && lang.length() > 0)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);


            // The application context serves the toasts and the recreation of the recognizer in
            // onError.
            final Context ctx = AppApplication.appContext;
            // Each session installs a new listener that replaces the previous one and captures
            // this call's callback.
            recognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle bundle) {
                    listening =true;
                    if (callback != null)
                        callback.onStart();
                }

                @Override
                public void onBeginningOfSpeech() {
                    listening =true;
                }

                @Override
                public void onRmsChanged(float v) {

                }

                @Override
                public void onBufferReceived(byte[] bytes) {

                }

                @Override
                public void onEndOfSpeech() {
                    // Clearing the flag here makes the next startListening call begin a new
                    // session rather than stop one.
                    listening =false;
                }

                @Override
                public void onError(int error) {
                    listening = false;
                    // For every error but missing permission, the recognizer is destroyed and a
                    // fresh one is created for the next session.
                    if (error != SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
                        recognizer.destroy();
                        recognizer = null;
                        ensureRecognizer(ctx);
                    }

                    // ERROR_CLIENT is neither forwarded nor shown; busy and speech timeout are
                    // forwarded without a toast, and all other codes are forwarded with a toast.
                    if (error != SpeechRecognizer.ERROR_CLIENT) {
                        if (callback != null)
                            callback.onError(error);
                        switch (error) {
                            case SpeechRecognizer.ERROR_NETWORK:
                                Toast.makeText(ctx, "NETWORK ERROR", Toast.LENGTH_SHORT).show();
                                break;
                            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                                Toast.makeText(ctx, "NETWORK TIMEOUT ERROR", Toast.LENGTH_SHORT).show();
                                break;
                            case SpeechRecognizer.ERROR_NO_MATCH:
                                Toast.makeText(ctx, "NO MATCH ERROR", Toast.LENGTH_SHORT).show();
                                break;
                            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                                break;
                            case SpeechRecognizer.ERROR_SERVER:
                                Toast.makeText(ctx, "SERVER ERROR", Toast.LENGTH_SHORT).show();
                                break;
                            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                                break;
                            default:
                                Toast.makeText(ctx, "UNKNOWN ERROR", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onResults(Bundle bundle) {
                    listening = false;
                    ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    // Only the first hypothesis is delivered, to the callback stored by the latest
                    // startListening call.
                    if (results !=null && !results.isEmpty() && SpeechManager.getInstance().recognitionCallback != null) {
                        SpeechManager.getInstance().recognitionCallback.onResult(results.get(0));
                    }
                }

                @Override
                public void onPartialResults(Bundle bundle) {

                }

                @Override
                public void onEvent(int i, Bundle bundle) {

                }
            });
            recognizer.startListening(intent);




        }
        catch(Exception ex)
        {
            // Any exception is printed and not rethrown, so the caller gets no callback.
            ex.printStackTrace();
        }

    }
    /**
     * Calls onStop only when the engine was actually speaking, and does nothing before init.
     */
    public void stopSpeaking() {
        if (tts == null)
            return;

        if (tts.isSpeaking()) {
            tts.stop();
            if (callback != null)
                callback.onStop();
        }
    }
}
