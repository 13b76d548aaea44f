/*
 * A compact translation screen that, shortly after it is created, copies clipboard text into the
 * source field, translates it into the target field and saves the pair to history. Both languages
 * come from LanguageManager; the language picker dialog reports a choice back through a local
 * broadcast that LanguageReceiver handles, and swapping writes both languages back to
 * LanguageManager. Each translateText call bumps requestId, and any callback whose captured id no
 * longer matches is dropped, so only the latest request fills the target field. The close button
 * or a touch outside the content box ends the task, and the open-app link hands over to
 * MainActivity.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.Date;

import app.core.AnalyticsTracker;
import app.core.ItemClickCallback;
import app.core.LanguageManager;
import app.core.LanguagePickerDialog;
import app.core.OfflineDownloadDialog;
import app.core.SpeechManager;
import app.core.TextItem;
import app.core.TranslateEngineCallback;
import app.core.TranslateViewModel;
import app.core.TranslationEntry;
import app.core.DatabaseItem;
import app.core.TranslationService;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.main.ui.MainActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity2;

public class QuickTranslatorActivity extends BaseActivity2 {
    /**
     * Request codes passed to the picker and compared with the broadcast's EXTRA value; the
     * receiver checks only sourceRequestCode, so any other code counts as the target side.
     */
    private int sourceRequestCode = 0;
    private int targetRequestCode = 1;
    private ConstraintLayout rootLayout;
    private ConstraintLayout boxLayout;
    private AppCompatImageView closeView;
    private TextView sourceLangView;
    private AppCompatImageView sourceVolumeView;
    private EditText sourceEditText;
    private TextView targetLangView;
    private AppCompatImageView targetVolumeView;
    private EditText targetEditText;
    private TextView openAppView;

    private RelativeLayout sourceLangContainer;
    private RelativeLayout targetLangContainer;
    private AppCompatImageView switchLangView;
    /**
     * A new TranslationService is created for each request and stored here.
     */
    private TranslationService translator;
    private Language sourceLanguage;
    private Language targetLanguage;


    /**
     * Registered in onCreate and unregistered in onDestroy through LocalBroadcastManager, so it
     * only hears broadcasts sent inside this app while the activity exists.
     */
    private BroadcastReceiver languageReceiver = new LanguageReceiver();

    /**
     * Handles LANGUAGE_BROADCAST intents: a non-null LANGUAGE extra triggers an update, and EXTRA
     * picks which side.
     */
    public class LanguageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action returns early, which also keeps the equals call below from throwing.
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("LANGUAGE_BROADCAST")) {
                Language language = intent.getParcelableExtra("LANGUAGE");
                // EXTRA defaults to 0, which equals sourceRequestCode, so an intent without it
                // updates the source side.
                int requestId = intent.getIntExtra("EXTRA", 0);

                if (language != null) {
                    if (requestId == sourceRequestCode) {
                        // The update is posted rather than run inline, and the runnable reads the
                        // language from LanguageManager, not from this parceled extra, so the
                        // extra here only acts as a presence check.
                        new Handler().post(new SourceLanguageRunnable(this));
                    } else {
                        // Every non-source code, including targetRequestCode, is handed to
                        // FrequentLanguageRunnable with this receiver.
                        new Handler().post(new FrequentLanguageRunnable(this));
                    }
                }
            }
        }

        /**
         * Reloads the source language from LanguageManager, shows its name and translates the
         * current source text again.
         */
        public void updateSourceLanguage() {
            sourceLanguage = LanguageManager.INSTANCE.getLanguage1();
            sourceLangView.setText(sourceLanguage.getName());
            translateText();
        }

        /**
         * Same as updateSourceLanguage, but for the target side, reading getLanguage2.
         */
        public void updateTargetLanguage() {
            targetLanguage = LanguageManager.INSTANCE.getLanguage2();
            targetLangView.setText(targetLanguage.getName());
            translateText();
        }
    }


    /**
     * Works as a toggle: if speech is playing it stops it, otherwise it speaks the text in
     * langCode. The icon is first reset to the on image in both cases, switches to the off image
     * when playback starts and returns to on when it stops. Posting to the main looper keeps these
     * icon changes on the UI thread, whatever thread SpeechManager calls back on.
     */
    private void speakText(String text, String langCode, ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_volume_home_on);
        if (SpeechManager.getInstance().isSpeaking()) {
            SpeechManager.getInstance().stopSpeaking();
        } else {
            SpeechManager.getInstance().speak(this, text, langCode, new SpeechManager.SpeakCallback() {
                @Override
                public void onStart() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageResource(R.drawable.ic_volume_home_off);
                        }
                    });
                }

                @Override
                public void onStop() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageResource(R.drawable.ic_volume_home_on);
                        }
                    });
                }
            });
        }
    }





    /**
     * The request code given here is what LanguageReceiver later compares with EXTRA to decide
     * which side to update.
     */
    private void showLanguagePicker(int requestCode) {
        LanguagePickerDialog.newInstance(requestCode).show(getSupportFragmentManager(), "fragment");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_translator);

        rootLayout = findViewById(R.id.rootView);
        boxLayout = findViewById(R.id.boxContent);
        closeView = findViewById(R.id.ivClose);
        sourceLangView = findViewById(R.id.tvSource);
        sourceVolumeView = findViewById(R.id.ivSourceVolume);
        sourceEditText = findViewById(R.id.etSource);
        targetLangView = findViewById(R.id.tvTarget);
        targetVolumeView = findViewById(R.id.ivTargetVolume);
        targetEditText = findViewById(R.id.etTarget);
        openAppView = findViewById(R.id.tvOpenApp);

        sourceLangContainer = findViewById(R.id.rlLangSource);
        targetLangContainer = findViewById(R.id.rlLangTarget);
        switchLangView = findViewById(R.id.ivSwitchLang);

        // Both languages are read from LanguageManager and getName is called on them at once, so
        // neither may be null here.
        sourceLanguage = LanguageManager.INSTANCE.getLanguage1();
        targetLanguage = LanguageManager.INSTANCE.getLanguage2();

        sourceLangView.setText(sourceLanguage.getName());
        targetLangView.setText(targetLanguage.getName());

        sourceLangContainer.setOnClickListener(new SourceLanguageClickListener(this));
        targetLangContainer.setOnClickListener(new TargetLanguageClickListener(this));

        closeView.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v) {
                finishAndRemoveTask();
            }
        });


        sourceVolumeView.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v) {
                speakText(sourceEditText.getText().toString(), sourceLanguage.getIso639Code(), sourceVolumeView);
            }
        });

        targetVolumeView.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v) {
                speakText(targetEditText.getText().toString(), targetLanguage.getIso639Code(), targetVolumeView);
            }
        });


        openAppView.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v) {
                openMainActivity();
            }
        });

        // The box consumes every touch, so touches inside it never reach rootLayout's listener
        // behind it.
        boxLayout.setOnTouchListener(ConsumingTouchListener.INSTANCE);
        rootLayout.setOnTouchListener(new ActivityTouchListener(this));

        switchLangView.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v) {
                swapLanguages();
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(
                languageReceiver,
                new IntentFilter("LANGUAGE_BROADCAST"));

        // The clipboard is read 50 ms after creation. With no clip, or a first item that has no
        // text, the source field is set empty, so translateText only clears the target.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String content = "";
                if (clipboard.hasPrimaryClip()) {
                    CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
                    if (clipText != null) {
                        content = clipText.toString();
                    }
                }

                if (sourceEditText != null) {
                    sourceEditText.setText(content);
                    translateText();
                }
            }
        }, 50);
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the registration in onCreate; otherwise LocalBroadcastManager
        // would keep holding the receiver, and through it this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(languageReceiver);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Logs an event each time this screen leaves the foreground.
        AppApplication.instance.analytics.logItsEvent("quick_translator");
    }

    public void onSourceLanguageClick(View v) {
        showLanguagePicker(sourceRequestCode);
    }

    public void onTargetLanguageClick(View v) {
        showLanguagePicker(targetRequestCode);
    }

    /**
     * Launches MainActivity in a new, cleared task through a PendingIntent with request code 1 and
     * no PendingIntent flags. The finally block finishes this screen even when send throws
     * CanceledException.
     */
    private void openMainActivity() {
        final Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = null;
        try {
            pendingIntent = PendingIntent.getActivity(this, 1,
                    notificationIntent, 0);
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {

        } finally {
            finish();
        }
    }

    /**
     * Ends the task and returns true to consume the touch, whatever view or event triggered it.
     */
    public boolean onOutsideTouch(View v, MotionEvent event) {
        finishAndRemoveTask();
        return true;
    }

    /**
     * Every translateText call increments this, and each request captures its value. For example,
     * two quick calls give ids 1 and 2, so a late reply for request 1 finds 1 != 2 and is dropped.
     */
    public int requestId = 0;

    /**
     * Clears the target and bumps requestId first, so even a whitespace-only source, which sends
     * no request, still empties the target and invalidates any reply still pending. Otherwise it
     * logs analytics and calls translateMulti with both language codes and both ISO 639 codes.
     */
    private void translateText() {
        // Translate text
        targetEditText.setText("");
        requestId++;

        if (sourceEditText.getText().toString().trim().length() > 0) {
            // Ghi logs
            AppApplication.instance.analytics.logActionEvent(AnalyticsTracker.ACTION_TRANSLATE_TEXT);

            AppApplication.instance.analytics.recordUserAction(AnalyticsTracker.ACTION_TRANSLATE_TEXT);
            AppApplication.instance.analytics.logLanguageSetting(sourceLanguage.getLangCode(), targetLanguage.getLangCode());
            final int currentRequestId = requestId;
            translator = new TranslationService();
            translator.translateMulti(sourceEditText.getText().toString(),
                    sourceLanguage.getLangCode(),
                    targetLanguage.getLangCode(),
                    sourceLanguage.getIso639Code(),
                    targetLanguage.getIso639Code(), new TranslateEngineCallback() {

                        @Override
                        public void onResult(TranslationEntry translationEntry, String errorCode, String errorDesc) {
                            // Ignore results of requests that were superseded
                            if (currentRequestId != requestId) {
                                return;
                            }

                            // A null errorCode means success, and translationEntry is only read in
                            // this branch. The saved history entry reads both texts back from the
                            // fields, so it stores exactly what is shown, and each side gets its
                            // own new Date.
                            if (errorCode == null) {
                                targetEditText.setText(String.valueOf(translationEntry.getTarget().getText()));
                                // Lưu lịch sử dịch
                                TextItem source = new TextItem(sourceLanguage.getLangCode(),
                                        sourceEditText.getText().toString(), new Date());

                                TextItem target = new TextItem(targetLanguage.getLangCode(),
                                        targetEditText.getText().toString(), new Date());

                                TranslationEntry data = new TranslationEntry(source, target);
                                ArrayList<DatabaseItem> list = new ArrayList<>();
                                list.add(data);

                                AppApplication.instance.database.addHistory(list);
                            }
                            else {
                                // Only the needdownloadoffline error, matched without regard to
                                // case, is handled; any other error leaves the target empty. The
                                // dialog is shown only when AppApplication.isActive reports this
                                // activity as active.
                                if (errorCode.compareToIgnoreCase("needdownloadoffline") == 0) {
                                    if (AppApplication.isActive(QuickTranslatorActivity.this)) {
                                        OfflineDownloadDialog dialog;
                                        dialog = OfflineDownloadDialog.newInstance();
                                        dialog.show(getSupportFragmentManager(), "downloadoffline");
                                        // The listener is set right after show. On confirm it
                                        // builds a TranslateViewModel from the application
                                        // factory, sets both ISO 639 languages, runs
                                        // initTranslator and reports the task's success or failure
                                        // back to the dialog; cancel does nothing.
                                        dialog.listener = new OfflineDownloadDialog.Listener() {
                                            @Override
                                            public void onConfirm() {
                                                TranslateViewModel viewModel;
                                                viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppApplication.instance)
                                                        .create(TranslateViewModel.class);
                                                viewModel.sourceLanguage.setValue(new TranslateViewModel.SupportedLanguage(sourceLanguage.getIso639Code()));
                                                viewModel.targetLanguage.setValue(new TranslateViewModel.SupportedLanguage(targetLanguage.getIso639Code()));
                                                viewModel.initTranslator().addOnCompleteListener(new OnCompleteListener<String>() {
                                                    @Override
                                                    public void onComplete(Task<String> task) {
                                                        if (task.isSuccessful()) {
                                                            dialog.onDownloadComplete();
                                                        } else {
                                                            // Task failed with an exception
                                                            Exception exception = task.getException();
                                                            dialog.onDownloadFailed();
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        };
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Swaps the pair both locally and in LanguageManager, so later LanguageReceiver reads and the
     * next onCreate see the swapped pair. It then refreshes both labels and translates the
     * unchanged source text into the new target.
     */
    public void swapLanguages() {
        Language tmpLang = sourceLanguage;
        sourceLanguage = targetLanguage;
        targetLanguage = tmpLang;

        LanguageManager.INSTANCE.setLanguage1(sourceLanguage);
        LanguageManager.INSTANCE.setLanguage2(targetLanguage);

        sourceLangView.setText(sourceLanguage.getName());
        targetLangView.setText(targetLanguage.getName());

        translateText();
    }
}
