/*
 * Full-screen text entry for the source side of a translation: the user types, pastes or dictates
 * text and picks the source language, and the text is returned as the activity result. onCreate
 * wires the views, opens the keyboard, preloads text from the "orgText" extra and the language
 * from LanguageManager, and registers a receiver for "LANGUAGE_BROADCAST" replies from the
 * language picker. The speaker icon pastes when the field is empty and toggles read-aloud
 * otherwise, with SpeechManager doing both speech and voice recognition. Both buttons and the back
 * key leave through onBackPressed, which returns RESULT_OK only after finishWithResult(true) has
 * set translateConfirmed.
 */
package text.voice.camera.translate.activities.main.ui;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import itranslateall.translation.freetranslator.com.R;

import app.core.LanguageManager;
import app.core.LanguagePickerDialog;
import app.core.PermissionCallback;
import app.core.SpeechManager;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.common.TrackedActivity;

public class InputTextActivity extends TrackedActivity {
    /**
     * Passed to the picker and compared with the reply's EXTRA; only matching replies change the
     * source language.
     */
    private int languageRequestCode = 0;
    private EditText inputEditText;
    private ImageView hideKeyboardButton;
    private TextView translateButton;
    private ImageView byVoiceButton;
    private TextView originLangName;
    private RelativeLayout originItem;
    private ImageView sourceLangFlag;
    private Language originLanguage;
    private ImageView originSpeakerIcon;
    private ImageView clearButton;
    /**
     * Stays false unless the translate button is pressed, so the back key returns RESULT_CANCELED.
     */
    private boolean translateConfirmed = false;
    /**
     * A reply without a LANGUAGE extra is ignored; a missing EXTRA defaults to 0, which equals
     * languageRequestCode, so such a reply is still accepted.
     */
    private BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("LANGUAGE_BROADCAST")) {
                Language lang = (Language) intent.getParcelableExtra("LANGUAGE");
                int extra = intent.getIntExtra("EXTRA", 0);
                if (lang == null) {
                    return;
                }
                if (extra == languageRequestCode) {
                    originLangName.setText(lang.getName());
                    Glide.with(sourceLangFlag).load(lang.getFlagUrl()).into(sourceLangFlag);
                    // Compares references, so any different Language object replaces the current
                    // one, even an equal one.
                    if (originLanguage != lang) {
                        originLanguage = lang;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_text);
        inputEditText = findViewById(R.id.etOrigin);
        hideKeyboardButton = findViewById(R.id.ivHideKeyboard);
        translateButton = findViewById(R.id.tvTranslate);
        byVoiceButton = findViewById(R.id.ivByVoice);
        originLangName = findViewById(R.id.tvOrigin);
        originItem = findViewById(R.id.itemOrigin);
        sourceLangFlag = findViewById(R.id.ivSourceLang);
        originSpeakerIcon = findViewById(R.id.ivOrigin);
        clearButton = findViewById(R.id.ivClear);

        // The layout shrinks above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Opens the keyboard on entry; onPause and onBackPressed hide it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        inputEditText.requestFocus();

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text present shows the clear button and the speaker icon; empty text hides clear
                // and shows the paste icon, matching what onTranslateOrPasteClick does in each
                // case.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    originSpeakerIcon.setImageResource(R.drawable.ic_volume_home_on);
                } else {
                    clearButton.setVisibility(View.GONE);
                    originSpeakerIcon.setImageResource(R.drawable.ic_paste_home);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        try {
            String textIn = getIntent().getStringExtra("orgText");
            if (textIn != null && textIn.length() > 0) {
                inputEditText.setText(textIn);
                // Puts the cursor after the preloaded text; errors here are only logged.
                inputEditText.setSelection(inputEditText.getText().toString().length());
            }
        } catch (Exception e) {
            Log.e("error nha", e.getMessage());
        }
        hideKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without confirming, but the typed text is still returned with
                // RESULT_CANCELED.
                finishWithResult(false);
            }
        });
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(true);
            }
        });

        byVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission, broadcasts "NOTIFY_REQUEST_RECORD_PERMISSIONS" carrying a
                // callback that starts voice input on grant and does nothing on denial.
                if (MainActivity.hasRecordPermission()) {
                    startVoiceInput();
                } else {
                    PermissionCallback callback = new PermissionCallback() {
                        @Override
                        public final void onGranted() {
                            startVoiceInput();
                        }

                        @Override
                        public final void onDenied() {
                        }
                    };
                    Intent pendingIntent = new Intent("NOTIFY_REQUEST_RECORD_PERMISSIONS");
                    pendingIntent.putExtra("permissioncallback", callback);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pendingIntent);
                }
            }
        });

        // Initial source language; getName is called on it, so it must not be null.
        Language lang2 = LanguageManager.INSTANCE.getLanguage1();
        originLanguage = lang2;
        originLangName.setText(lang2.getName());
        Glide.with(sourceLangFlag).load(originLanguage.getFlagUrl()).into(sourceLangFlag);

        originItem.setOnClickListener(new InputTextClickListener(this));
        originSpeakerIcon.setOnClickListener(new TranslateClickListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        // Registered last and unregistered in onDestroy.
        registerLanguageReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over whatever covers this screen.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * Acts as a toggle: if SpeechManager is speaking it stops and restores the voice icon;
     * otherwise it shows the stop icon and listens in the source language's ISO code.
     */
    private void startVoiceInput() {
        try {
            if (SpeechManager.getInstance().isSpeaking()) {
                SpeechManager.getInstance().stopSpeaking();
                byVoiceButton.setImageResource(R.drawable.ic_by_voice_home);
            } else {
                Glide.with(byVoiceButton).load(R.drawable.ic_volume_stop_in).into(byVoiceButton);
                String languageCode = originLanguage.getIso639Code();

                SpeechManager.getInstance().startListening(languageCode, new SpeechManager.RecognitionCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(int error) {
                        byVoiceButton.setImageResource(R.drawable.ic_by_voice_home);
                    }

                    @Override
                    public void onResult(String result) {
                        // The result may arrive after the views are gone.
                        if (inputEditText == null) {
                            return;
                        }

                        // Replaces the field's text rather than appending, which also fires the
                        // TextWatcher to update the icons.
                        inputEditText.setText(result);
                        byVoiceButton.setImageResource(R.drawable.ic_by_voice_home);
                        inputEditText.clearFocus();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure restores the voice icon so the button does not stay in its stop state.
            byVoiceButton.setImageResource(R.drawable.ic_by_voice_home);
        }

    }

    /**
     * Uses languageRequestCode so the picker's reply passes the receiver's check.
     */
    public void onSourceLangClick(View v) {
        showLanguageDialog(languageRequestCode);
    }

    /**
     * For "hello" it reads the text aloud in the source language; for an empty field it pastes the
     * clipboard instead.
     */
    public void onTranslateOrPasteClick(View v) {
        String text = inputEditText.getText().toString();
        if (text != null && text.length() > 0) {
            toggleSpeech(text, originLanguage.getIso639Code(), originSpeakerIcon);
        } else {// paste from clipboard
            text = getClipboardText(getApplicationContext());
            inputEditText.setText(text);
        }
    }

    public void onClearClick(View v) {
        // Clearing fires the TextWatcher, which hides this button and restores the paste icon.
        inputEditText.getText().clear();
        inputEditText.requestFocus();
    }

    private void showLanguageDialog(int requestCode) {
        DialogFragment fragment = LanguagePickerDialog.newInstance(requestCode);
        fragment.show(getSupportFragmentManager(), "fragment");
    }

    /**
     * Returns "" when there is no clip or on any exception, such as a first item whose getText is
     * null.
     */
    private String getClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);

        try {
            if (clipboardManager.getPrimaryClip() == null) {
                return "";
            }
            return clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Resets the speaker icon from the field's current text, then stops speech if it is running or
     * starts speaking the given text.
     */
    private void toggleSpeech(String text, String languageCode, final ImageView icon) {
        String text1 = inputEditText.getText().toString();
        if (text1.length() > 0) {
            originSpeakerIcon.setImageResource(R.drawable.ic_volume_home_on);
        } else {
            originSpeakerIcon.setImageResource(R.drawable.ic_paste_home);
        }

        if (SpeechManager.getInstance().isSpeaking()) {
            SpeechManager.getInstance().stopSpeaking();
        } else {
            // The callbacks post to the main looper so icon changes run on the UI thread whichever
            // thread calls back.
            SpeechManager.getInstance().speak(this, text, languageCode, new SpeechManager.SpeakCallback() {
                @Override
                public void onStart() {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the off icon while speech plays and the on icon once it stops.
                            icon.setImageResource(R.drawable.ic_volume_home_off);
                        }
                    });
                }

                @Override
                public void onStop() {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            icon.setImageResource(R.drawable.ic_volume_home_on);
                        }
                    });
                }
            });
        }
    }

    /**
     * Closes the screen, remembering whether the input should be translated.
     *
     * @param confirmed
     */
    public void finishWithResult(boolean confirmed) {
        // Must be set before onBackPressed, which reads it to choose the result code.
        translateConfirmed = confirmed;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The text is returned with both result codes, so the caller always gets the edited text.
        intent.putExtra("orgText", inputEditText.getText().toString());

        if (translateConfirmed) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hidden before super.onBackPressed, which finishes the activity.
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        super.onBackPressed();
    }

    private void registerLanguageReceiver() {
        IntentFilter intentFilter = new IntentFilter("LANGUAGE_BROADCAST");
        LocalBroadcastManager.getInstance(this).registerReceiver(languageReceiver, intentFilter);
    }

    private void unregisterLanguageReceiver() {
        if (languageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(languageReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterLanguageReceiver();
        super.onDestroy();
    }
}
