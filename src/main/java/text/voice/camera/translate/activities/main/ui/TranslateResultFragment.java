/*
 * Runs a text translation screen: an editable source field, a read-only result field, a language
 * bar, and actions to speak, copy, share, save and rate. translate() reads the source text and
 * starts two requests that do not depend on each other: a full translation through
 * TranslationService and a dictionary lookup through TranslateTask. Each callback sets its own
 * flag, and the progress bar hides once both flags are set. A successful translation is written to
 * history and kept in lastSavedTranslation. Two local broadcasts drive the rest: keyboard height
 * changes resize the source field through animateEditHeight, and database changes refresh the save
 * icon for lastSavedTranslation. Receivers are registered in onCreateView and unregistered in
 * onDestroy.
 */
package text.voice.camera.translate.activities.main.ui;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.firebase.util.PrefsUtils;
import com.google.firebase.util.SystemUtils;
import com.google.firebase.util.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.willy.ratingbar.ScaleRatingBar;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.Date;

import app.core.AnalyticsTracker;
import app.core.ClipboardHelper;
import app.core.DatabaseItem;
import app.core.DictionaryHolder;
import app.core.LanguageManager;
import app.core.LanguagePickerDialog;
import app.core.SpeechManager;
import app.core.TextItem;
import app.core.TranslateCallback;
import app.core.TranslateEngineCallback;
import app.core.TranslateResult;
import app.core.TranslateTask;
import app.core.TranslationEntry;
import app.core.TranslationService;

import text.voice.camera.translate.activities.camera.ui.Detail.ResultActivity;
import text.voice.camera.translate.activities.dictionary.fragments.concise.PosTranView;
import text.voice.camera.translate.activities.dictionary.ui.DictionaryActivity;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.modules.language.TopLanguageBar;
import text.voice.camera.translate.modules.material.SaveView;

public class TranslateResultFragment
        extends Fragment implements View.OnClickListener {

    /**
     * An empty public constructor lets the fragment framework recreate the fragment by reflection;
     * newInstance only calls it.
     */
    public TranslateResultFragment() {
    }

    private ImageView destinationVoiceIcon;
    private ImageView originVoiceIcon;
    private ImageView saveIcon;
    private ImageView shareIcon;
    private ImageView copyIcon;

    private ScaleRatingBar ratingBar;

    private PosTranView posTranView;

    private RelativeLayout line2Layout;
    private RelativeLayout dictionaryLayout;
    private ProgressBar progressBar;
    private RelativeLayout premiumLayout;
    private RelativeLayout tryAgainLayout;
    private RelativeLayout rateLayout;
    private TextView rateMessageText;

    /**
     * Both values are pixel sizes set in onCreateView and read by animateEditHeight, and both stay
     * 0 until the view exists. screenHeight turns a keyboard height into the screen y of the
     * keyboard's top edge. minEditHeight is the collapsed height of the source field.
     */
    private int screenHeight = 0;
    private int minEditHeight = 0;

    /**
     * Both fields are public but stay null until onCreateView runs, so setInputAndTranslate must
     * not be called before the view is created.
     */
    public EditText originEdit;
    public EditText destinationEdit;

    private TextView originLangText;
    private TextView destinationLangText;
    private ImageView sourceFlagIcon;
    private ImageView destinationFlagIcon;

    /**
     * Read only once, near the end of onCreateView, so it must be set before the view is created.
     * A blank or whitespace-only value starts no translation.
     */
    public String initialText = "";

    /**
     * translator is replaced on every translate() call, while textTranslator is created on first
     * use and then reused.
     */
    TranslationService translator;
    TranslateTask textTranslator;

    private TopLanguageBar topLanguageBar;
    private SaveView saveView;
    /**
     * Holds the entry last written to history or to the saved list; databaseReceiver checks it
     * against the database to choose the save icon.
     */
    private TranslationEntry lastSavedTranslation;
    /**
     * Reset to false at the start of each translate() run; each request's callback sets its own
     * flag, and the progress bar hides only when both are true.
     */
    private boolean translationLoaded = false;
    private boolean dictionaryLoaded = false;

    public static TranslateResultFragment newInstance() {
        TranslateResultFragment fragment = new TranslateResultFragment();
        return fragment;
    }

    /**
     * Called from onCreateView; without a context nothing is registered, and unregisterReceivers
     * likewise does nothing.
     */
    private void registerReceivers() {
        if (getContext() == null) {
            return;
        }
        // These action strings must match the ones that keyboardReceiver and databaseReceiver
        // compare against, or the broadcasts would be delivered and then ignored.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(keyboardReceiver, new IntentFilter("NOTIFY_KEYBOARD_CHANGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(databaseReceiver, new IntentFilter("NOTIFY_DATABASE_DID_CHANGE"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Screen tracking runs at attach time; after super.onAttach, getActivity returns the host
        // activity.
        AppApplication.instance.analytics.trackScreen(getActivity(), this);
    }

    /**
     * Mirrors registerReceivers and is called from onDestroy; the null checks only guard the
     * receiver fields.
     */
    private void unregisterReceivers() {
        if (getContext() == null) {
            return;
        }
        if (this.keyboardReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.keyboardReceiver);
        }
        if (this.databaseReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.databaseReceiver);
        }
    }

    /**
     * Reads the keyboard height in pixels from the extras; a missing extra reads as 0 and is
     * treated as a hidden keyboard. Heights under 100 always pass through to animateEditHeight,
     * but larger heights pass only while the source field has focus. For example, 0 collapses the
     * field, while 800 with focus grows it toward the keyboard.
     */
    private BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            // A compareTo result of 0 means the two strings are equal, so this checks for an exact
            // action match.
            if (intent.getAction().compareTo("NOTIFY_KEYBOARD_CHANGE") == 0) {
                if (intent.getExtras() == null) {
                    return;
                }
                int height = intent.getExtras().getInt("EXTRAS_KEYBOARD_HEIGHT");
                if (height < 100 || originEdit.hasFocus()) {
                    animateEditHeight(height);
                }
            }
        }
    };

    /**
     * Fires when the database reports a change and sets the save icon to filled or outlined,
     * depending on whether lastSavedTranslation is still stored. Nothing happens until a
     * translation has been recorded.
     */
    private BroadcastReceiver databaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0) {
                if (lastSavedTranslation == null) {
                    return;
                }
                if (AppApplication.instance.database.containsItem(lastSavedTranslation)) {
                    if (saveIcon == null) {
                        return;
                    }
                    // check the save icon
                    saveIcon.setImageResource(R.drawable.ic_save_home_fill);
                } else {
                    // otherwise uncheck it
                    saveIcon.setImageResource(R.drawable.ic_save_home);
                }
            }
        }
    };

    /**
     * The origin and destination taps open the language picker with pickSourceRequest (0) or
     * pickTargetRequest (1), which tells the dialog which side to set. The change tap swaps the
     * two languages.
     */
    private TopLanguageBar.TopLanguageListener languageBarListener = new TopLanguageBar.TopLanguageListener() {
        @Override
        public void onDestinationClick() {
            showLanguagePicker(pickTargetRequest);
        }

        @Override
        public void onOriginClick() {
            showLanguagePicker(pickSourceRequest);
        }

        @Override
        public void onChangeClick() {
            swapLanguages();
        }
    };

    /**
     * Request codes passed to LanguagePickerDialog.newInstance to tell the source pick from the
     * target pick.
     */
    private int pickSourceRequest = 0;
    private int pickTargetRequest = 1;

    /**
     * The current language pair, loaded from LanguageManager in onCreateView; swapLanguages writes
     * it back after swapping.
     */
    private Language sourceLanguage;
    private Language targetLanguage;

    /**
     * The order matters here: views are bound, then listeners are wired, then the languages and
     * sizes are loaded. The initialText translation runs last because translate() reads both
     * languages and several of the views bound above.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_text_translate_result, container, false);

        registerReceivers();

        topLanguageBar = rootView.findViewById(R.id.topLanguageBar);
        saveView = rootView.findViewById(R.id.saveView);

        originEdit = rootView.findViewById(R.id.etOrigin);
        destinationEdit = rootView.findViewById(R.id.etDestination);
        line2Layout = rootView.findViewById(R.id.itemLine2);
        destinationVoiceIcon = rootView.findViewById(R.id.ivDestination);
        originVoiceIcon = rootView.findViewById(R.id.ivOrigin);
        originLangText = rootView.findViewById(R.id.tvOrigin);
        destinationLangText = rootView.findViewById(R.id.tvDestination);
        sourceFlagIcon = rootView.findViewById(R.id.ivSourceLang);
        destinationFlagIcon = rootView.findViewById(R.id.ivDesLang);
        dictionaryLayout = rootView.findViewById(R.id.dictionary);
        progressBar = rootView.findViewById(R.id.progressBar);
        saveIcon = rootView.findViewById(R.id.ivSave);
        shareIcon = rootView.findViewById(R.id.ivShare);
        copyIcon = rootView.findViewById(R.id.ivCopy);
        posTranView = rootView.findViewById(R.id.posTranView);
        tryAgainLayout = rootView.findViewById(R.id.btnTryAgain);

        premiumLayout = rootView.findViewById(R.id.itemPremium);

        // Shows the premium offer; the banner itself is visible only for non-premium users, as set
        // at the end of this method.
        premiumLayout.setOnClickListener(v -> {
            AppApplication.showPremium(getActivity());
        });


        // Retries with whatever text is in the source field now, not with the text from the run
        // that failed.
        tryAgainLayout.setOnClickListener(v -> {
            translate();
        });

        rateLayout = rootView.findViewById(R.id.rlRate);
        rateMessageText = rootView.findViewById(R.id.tvRateMessage);
        ratingBar = rootView.findViewById(R.id.simpleRatingBar);
        // Any rating stores IS_CLICK_RATE = 1 and hides the card, so translate() never shows the
        // rating card again. A rating above 3 opens the store page and 3 or below opens an email
        // draft; for example, 4 goes to the store and 3 to email.
        ratingBar.setOnRatingChangeListener(
                (view, rating, fromUser) -> {
                    try {
                        PrefsUtils.putInt("IS_CLICK_RATE", 1);
                        rateLayout.setVisibility(View.GONE);
                        if (rating > 3) {
                            // Runs 50 ms later on the UI thread, and only if the fragment still
                            // has an activity. FLAG_ACTIVITY_NEW_TASK is required because the
                            // activity is started from the application context, not from an
                            // activity.
                            new Handler().postDelayed(() -> {
                                try {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(() -> {
                                            try {
                                                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                                        .setData(Uri.parse("market://details?id=" + AppApplication.instance.getPackageName()));
                                                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                AppApplication.instance.startActivity(goToMarket);
                                            } catch (Exception ignored) {
                                            }
                                        });
                                    }
                                } catch (Exception ignored) {
                                }
                            }, 50);
                        } else {
                            new Handler().postDelayed(() -> {
                                try {
                                    if (getActivity() != null)
                                        getActivity().runOnUiThread(() -> {
                                            try {
                                                String appName = getString(R.string.app_name);
                                                String version = Utils.getAppVersionName(AppApplication.instance.getApplicationContext());
                                                String androidOS = "" + Utils.getAndroidVersionSDK();
                                                String manufacturer = Utils.getDeviceName();
                                                // The mail body is filled from the body_contact
                                                // format with the app name, app version, SDK level
                                                // and device name, in that order.
                                                String body = getString(R.string.body_contact, appName, version, androidOS, manufacturer);
                                                Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
                                                mailIntent.setType("message/rfc822");
                                                mailIntent.setData(Uri.parse("mailto:"));
                                                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_address_contact)});
                                                mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_contact, getString(R.string.app_name)));
                                                mailIntent.putExtra(Intent.EXTRA_TEXT, body);
                                                mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // resolveActivity returns null when no installed app
                                                // can handle a mailto intent; the user then gets a
                                                // toast instead of a crash.
                                                if (mailIntent.resolveActivity(AppApplication.instance.getPackageManager()) != null) {
                                                    AppApplication.instance.startActivity(mailIntent);
                                                } else {
                                                    Toast.makeText(AppApplication.instance.getApplicationContext(), getString(R.string.no_client_sendmail), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        });
                                } catch (Exception ignored) {
                                }
                            }, 50);
                        }
                    } catch (Exception ignored) {
                    }
                });

        // load the languages
        sourceLanguage = LanguageManager.INSTANCE.getLanguage1();
        targetLanguage = LanguageManager.INSTANCE.getLanguage2();

        // The bar and both text labels take their values from the same Language objects, so they
        // show the same pair that translate() will use.
        topLanguageBar.setUpLeft(sourceLanguage);
        originLangText.setText(sourceLanguage.getName());
        topLanguageBar.setUpRight(targetLanguage);
        destinationLangText.setText(targetLanguage.getName());

        // Glide loads each flag image from its URL asynchronously into the matching ImageView.
        Glide.with(destinationFlagIcon).load(targetLanguage.getFlagUrl()).into(destinationFlagIcon);
        Glide.with(sourceFlagIcon).load(sourceLanguage.getFlagUrl()).into(sourceFlagIcon);

        // Pixel sizes cached for animateEditHeight: the screen height and the collapsed field
        // height taken from resources.
        this.screenHeight = SystemUtils.getScreenHeight(getContext());
        this.minEditHeight = getResources().getDimensionPixelOffset(R.dimen.editTextTranslateHeight);

        // An empty source field resets the result area: it clears the output, hides the dictionary
        // panel, resets the save icon, and turns the voice button into a paste button. Non-empty
        // text switches the button back to a speaker.
        originEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    originVoiceIcon.setImageResource(R.drawable.ic_volume_home_on);
                } else {
                    originVoiceIcon.setImageResource(R.drawable.ic_paste_home);
                    destinationEdit.getText().clear();
                    dictionaryLayout.setVisibility(View.GONE);
                    saveIcon.setImageResource(R.drawable.ic_save_home);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The result field is made non-focusable, and its long press is consumed below, so the
        // output cannot be edited or selected; copyIcon is the way to copy it.
        originEdit.clearFocus();
        destinationEdit.setFocusable(false);
        destinationEdit.setFocusableInTouchMode(false);

        copyIcon.setOnClickListener(v -> {
            copyDestinationText();
        });

        saveIcon.setOnClickListener(v -> {
            saveTranslation();
        });

        shareIcon.setOnClickListener(v -> {
            shareText();
        });

        // Both voice icons go through onClick, which tells them apart by view id.
        destinationVoiceIcon.setOnClickListener(this);
        originVoiceIcon.setOnClickListener(this);

        topLanguageBar.setListener(this.languageBarListener);

        destinationEdit.setOnLongClickListener(v -> {
            return true;
        });

        // DictionaryActivity gets no extras here; it relies on the result that translate() stores
        // in DictionaryHolder.
        dictionaryLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this.getActivity(), DictionaryActivity.class);
            startActivity(intent);
        });

        // A text supplied before the view existed is shown and translated right away.
        if (this.initialText.trim().length() > 0) {
            originEdit.setText(this.initialText);
            translate();
        }

        // The premium banner is shown only to non-premium users.
        if (!AppApplication.instance.isPremium()) {
            premiumLayout.setVisibility(View.VISIBLE);
        } else {
            premiumLayout.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Replacing the text also fires the text watcher before translate() runs. originEdit must
     * already be bound, so the view has to exist.
     */
    public void setInputAndTranslate(String input) {
        originEdit.setText(input);
        translate();
    }

    /**
     * Swaps the languages and, when both fields hold non-blank text, swaps the texts as well
     * without translating again. It then records a history entry in the new direction: en→fr
     * "hello"/"bonjour" becomes fr→en "bonjour"/"hello". If either field is blank, only the
     * languages change.
     */
    private void swapLanguages() {
        if (sourceLanguage == null) {
            return;
        }
        if (targetLanguage == null) {
            return;
        }
        if (topLanguageBar == null) {
            return;
        }
        // The old source must be kept here because sourceLanguage is overwritten on the next
        // lines, before the target is set.
        Language previousSource = sourceLanguage;
        topLanguageBar.setUpLeft(targetLanguage);
        sourceLanguage = targetLanguage;
        originLangText.setText(sourceLanguage.getName());
        Glide.with(sourceFlagIcon).load(sourceLanguage.getFlagUrl()).into(sourceFlagIcon);
        topLanguageBar.setUpRight(previousSource);
        targetLanguage = previousSource;
        destinationLangText.setText(targetLanguage.getName());
        Glide.with(destinationFlagIcon).load(targetLanguage.getFlagUrl()).into(destinationFlagIcon);

        // Both texts are read before either field is rewritten; otherwise the second read would
        // see the first field's new value.
        String tempOrigin = originEdit.getText().toString();
        String tempTranslated = destinationEdit.getText().toString();

        // Persists the swapped pair so that LanguageManager reports the new order.
        LanguageManager.INSTANCE.setLanguage1(this.sourceLanguage);
        LanguageManager.INSTANCE.setLanguage2(this.targetLanguage);

        if (tempOrigin.trim().length() > 0 && tempTranslated.trim().length() > 0) {
            this.originEdit.setText(tempTranslated);
            this.destinationEdit.setText(tempOrigin);

            TextItem source = new TextItem(sourceLanguage.getLangCode(), originEdit.getText().toString(), new Date());
            TextItem destination = new TextItem(targetLanguage.getLangCode(), destinationEdit.getText().toString(), new Date());
            TranslationEntry entry = new TranslationEntry(source, destination);

            ArrayList<DatabaseItem> items = new ArrayList<>();
            items.add(entry);
            AppApplication.instance.database.addHistory(items);
            this.lastSavedTranslation = entry;
        }
    }

    /**
     * Shows the picker in the child fragment manager; pickCode tells it whether the source or the
     * target language is being chosen.
     */
    private void showLanguagePicker(final int pickCode) {
        if (getContext() == null) {
            return;
        }

        LanguagePickerDialog.newInstance(pickCode).show(getChildFragmentManager(), "fragment");
    }

    /**
     * Three separate checks, not an else chain. A successful crop starts ResultActivity with
     * request code 1. Its OK result carries the recognized text, which is then translated. For
     * request code 18, an OK result with data sets the text and translates it. Any other result
     * only restores non-empty "orgText" without translating. Either way the source field loses
     * focus.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setInputAndTranslate(data.getStringExtra("TextRecognitionResultString"));
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                Intent intent = new Intent(getContext(), ResultActivity.class);
                intent.setData(resultUri);
                startActivityForResult(intent, 1);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                // Shows the crop error to the user as a long toast.
                Toast.makeText(getContext(), "Cropping failed: " + error, Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String destStr = data.getStringExtra("orgText");
                    originEdit.setText(destStr);
                    translate();
                }
            } else {
                if (data != null) {
                    String destStr = data.getStringExtra("orgText");
                    if (destStr != null)
                        if (destStr.length() > 0) {
                            originEdit.setText(destStr);
                        }
                }
            }
            originEdit.clearFocus();
        }
    }

    /**
     * Posts the toast to the UI thread so it can be called from any thread; when the fragment has
     * no activity, the toast is dropped.
     */
    private void showToast(final String text) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Resets both voice icons to idle first, then acts as a toggle: a tap while speech is playing
     * stops it and starts nothing new. The callbacks switch only the tapped icon to "off" during
     * speech and back afterwards, and they post to the main looper so that views are changed on
     * the UI thread.
     */
    private void playSpeech(String speechText, String speechLang, final ImageView view) {
        if (originEdit.getText().toString().length() > 0) {
            originVoiceIcon.setImageResource(R.drawable.ic_volume_home_on);
        } else {
            originVoiceIcon.setImageResource(R.drawable.ic_paste_home);
        }

        destinationVoiceIcon.setImageResource(R.drawable.ic_volume_home_on);

        if (SpeechManager.getInstance().isSpeaking()) {
            SpeechManager.getInstance().stopSpeaking();
        } else {
            SpeechManager.getInstance().speak(getActivity(), speechText, speechLang, new SpeechManager.SpeakCallback() {
                @Override
                public void onStart() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageResource(R.drawable.ic_volume_home_off);
                        }
                    });
                }

                @Override
                public void onStop() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageResource(R.drawable.ic_volume_home_on);
                        }
                    });
                }
            });
        }
    }

    /**
     * Does nothing when the result field is empty; otherwise it reports success or failure with a
     * toast.
     */
    private void copyDestinationText() {
        if (destinationEdit.getText().toString().length() > 0) {
            boolean isSuccess = ClipboardHelper.getInstance(getContext()).copy(destinationEdit.getText().toString());
            if (isSuccess) {
                showToast(getString(R.string.clipboard_copied));
            } else {
                showToast(getString(R.string.clipboard_copy_error));
            }
        }
    }

    /**
     * With the keyboard shown, toHeight is the screen y of the keyboard's top edge, and the source
     * field grows or shrinks until line2Layout starts there. For example, with a screen of 2000
     * and a keyboard of 800, toHeight is 1200; line2Layout at y 900 and a field of 300 animate
     * 300→600. With the keyboard hidden, the field returns to its collapsed height, or does
     * nothing if it is already at or below that height.
     */
    private void animateEditHeight(final int height) {
        int toHeight = this.screenHeight - height;
        ValueAnimator anim;
        if (height > 0) { // show keyboard
            final int[] location = new int[2];
            line2Layout.getLocationOnScreen(location);
            int deltaY = toHeight - location[1];
            final int startHeight = originEdit.getLayoutParams().height;
            int delta = deltaY;
            anim = ValueAnimator.ofInt(startHeight, startHeight + delta);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    int animatedValue = (Integer) animation.getAnimatedValue();

                    // Writing the height and then setting the same params again makes the view lay
                    // itself out again with the new height.
                    originEdit.getLayoutParams().height = animatedValue;
                    originEdit.setLayoutParams(originEdit.getLayoutParams());
                }
            });
            anim.setEvaluator(new FloatEvaluator());
            anim.setInterpolator(new DecelerateInterpolator());
        } else { //hide keyboard
            if (this.minEditHeight >= originEdit.getLayoutParams().height) {
                return;
            }
            anim = ValueAnimator.ofInt(originEdit.getLayoutParams().height, getResources().getDimensionPixelOffset(R.dimen.editTextTranslateHeight));
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    int animatedValue = (Integer) animation.getAnimatedValue();

                    originEdit.getLayoutParams().height = animatedValue;
                    originEdit.setLayoutParams(originEdit.getLayoutParams());
                }
            });
            anim.setEvaluator(new FloatEvaluator());
            anim.setInterpolator(new DecelerateInterpolator());
        }
        // Both branches share the duration taken from resources.
        anim.setDuration(getResources().getInteger(R.integer.editTextTranslateDuration));
        anim.start();
    }

    /**
     * Clears the old output first, so a blank input ends with an empty result and sends no
     * requests. Otherwise it logs analytics and starts the translation and dictionary requests. It
     * shows the progress bar and hides the dictionary panel until the lookup succeeds.
     */
    private void translate() {
        destinationEdit.setText("");
        if (originEdit.getText().toString().trim().length() > 0) {

            AppApplication.instance.analytics.logActionEvent(AnalyticsTracker.ACTION_TRANSLATE_TEXT);
            AppApplication.instance.analytics.recordUserAction(AnalyticsTracker.ACTION_TRANSLATE_TEXT);
            AppApplication.instance.analytics.logLanguageSetting(sourceLanguage.getLangCode(), targetLanguage.getLangCode());

            // the progress bar hides only once both requests of this run have answered
            translationLoaded = false;
            dictionaryLoaded = false;

            // A new service object is made for every run; textTranslator, by contrast, is reused.
            this.translator = new TranslationService();
            this.translator.translateMulti(originEdit.getText().toString(), sourceLanguage.getLangCode(), targetLanguage.getLangCode(), sourceLanguage.getIso639Code(), targetLanguage.getIso639Code(), new TranslateEngineCallback() {
                @Override
                public void onResult(TranslationEntry translationItem, String error, String errorMessage) {
                    // Trace: if the translation answers first, dictionaryLoaded is still false and
                    // the bar stays; when the dictionary answers, both flags are true and the bar
                    // hides.
                    translationLoaded = true;
                    if (translationLoaded && dictionaryLoaded) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (error == null) {
                        // The history entry is built from the field contents, not from
                        // translationItem, so it stores exactly what is shown, and it becomes
                        // lastSavedTranslation.
                        destinationEdit.setText(String.valueOf(translationItem.getTarget().getText()));
                        TextItem source = new TextItem(sourceLanguage.getLangCode(), originEdit.getText().toString(), new Date());
                        TextItem destination = new TextItem(targetLanguage.getLangCode(), destinationEdit.getText().toString(), new Date());
                        TranslationEntry entry = new TranslationEntry(source, destination);

                        ArrayList<DatabaseItem> items = new ArrayList<>();
                        items.add(entry);
                        AppApplication.instance.database.addHistory(items);
                        lastSavedTranslation = entry;

                        // The rating card appears only when the reply carries a non-blank
                        // rateMessage and the user has never rated; the preference defaults to -1
                        // when unset.
                        if (translationItem.rateMessage.trim().length() > 0 && PrefsUtils.getInt("IS_CLICK_RATE", -1) != 1) {
                            rateLayout.setVisibility(View.VISIBLE);
                            rateMessageText.setText(translationItem.rateMessage);
                        } else {
                            rateLayout.setVisibility(View.GONE);
                        }

                        try {
                            tryAgainLayout.setVisibility(View.GONE);
                            new Handler();
                        } catch (Exception ignored) {
                        }
                    } else {
                        // On error the output stays empty, the error message is shown as a toast,
                        // and the retry button appears.
                        destinationEdit.setText("");
                        try {
                            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            tryAgainLayout.setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            progressBar.setVisibility(View.VISIBLE);
            this.dictionaryLayout.setVisibility(View.GONE);

            // Created on first use and then reused across translations.
            if (this.textTranslator == null) {
                this.textTranslator = new TranslateTask();
            }

            this.textTranslator.translate(this.originEdit.getText().toString(), this.sourceLanguage.getLangCode(), this.targetLanguage.getLangCode(), new TranslateCallback() {
                @Override
                public void onResult(TranslateResult translateResult, String error, String errorMessage) {
                    dictionaryLoaded = true;
                    if (translationLoaded && dictionaryLoaded) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (error == null) {
                        // DictionaryActivity reads this holder. Storing null on error keeps it
                        // from showing a result for an earlier text.
                        DictionaryHolder.getInstance().setResult(translateResult);
                        try {
                            // The panel is shown only when a dictionary is present and
                            // posTranView.bindItems reports that it bound items. Any exception
                            // while binding hides the panel instead.
                            if (translateResult != null && translateResult.dictionary != null
                                    && posTranView.bindItems(translateResult.dictionary.getConcise().getPosTrans())) {
                                dictionaryLayout.setVisibility(View.VISIBLE);
                            } else {
                                dictionaryLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            dictionaryLayout.setVisibility(View.GONE);
                        }
                    } else {
                        dictionaryLayout.setVisibility(View.GONE);
                        DictionaryHolder.getInstance().setResult(null);
                    }
                }
            });
        }
    }

    /**
     * Unregistering here pairs with the registration done in onCreateView.
     */
    @Override
    public void onDestroy() {
        this.unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The destination icon speaks the output using the target ISO 639 code. The origin icon speaks
     * the source text, or pastes the clipboard into the source field and returns when that field
     * is empty. Any other view id is ignored.
     */
    @Override
    public void onClick(View view) {
        String message = "";
        String language = "";
        ImageView icon = null;
        switch (view.getId()) {
            case R.id.ivDestination:
                message = destinationEdit.getText().toString();
                language = this.targetLanguage.getIso639Code();
                icon = destinationVoiceIcon;
                break;
            case R.id.ivOrigin:
                message = originEdit.getText().toString();
                // with no text to speak, the button pastes the clipboard instead
                if (message == null) {
                    originEdit.setText(readClipboard(getContext()));
                    return;
                } else if (message.length() <= 0) {
                    originEdit.setText(readClipboard(getContext()));
                    return;
                }
                language = this.sourceLanguage.getIso639Code();
                icon = originVoiceIcon;
                break;
            default:
                return;
        }
        playSpeech(message, language, icon);
    }

    /**
     * Toggles the saved state of the current pair, and only when both fields are non-empty. A
     * stored pair is deleted; otherwise it is added, the returned item replaces
     * lastSavedTranslation, and the save confirmation appears with its see-all button wired. The
     * save icon itself is not changed here; databaseReceiver updates it.
     */
    private void saveTranslation() {
        if (originEdit.getText().toString().length() > 0 && destinationEdit.getText().toString().length() > 0) {
            TextItem source = new TextItem(sourceLanguage.getLangCode(), originEdit.getText().toString(), new Date());
            TextItem destination = new TextItem(targetLanguage.getLangCode(), destinationEdit.getText().toString(), new Date());
            TranslationEntry entry = new TranslationEntry(source, destination);
            this.lastSavedTranslation = entry;
            if (AppApplication.instance.database.containsItem(entry)) {
                AppApplication.instance.database.deleteItem(entry);
            } else {
                DatabaseItem item = AppApplication.instance.database.addItem(this.lastSavedTranslation);
                if (item != null) {
                    // The cast expects addItem to return the TranslationEntry type for an entry of
                    // that type.
                    this.lastSavedTranslation = (TranslationEntry) item;
                    saveView.showType(1);
                    saveView.getButtonSeeAll().setOnClickListener(new ForwardClickListener(this));
                }

            }
        }
    }

    /**
     * Opens the saved list; the view argument is not used.
     */
    public void openSavedList(View view) {
        Intent intent = new Intent(this.getContext(), SavedActivity.class);
        startActivity(intent);
    }

    /**
     * Shares the output as plain text through a system chooser, and does nothing when the output
     * is empty.
     */
    private void shareText() {
        if (destinationEdit.getText().toString().length() > 0) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, destinationEdit.getText().toString());
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Returns the text of the first clip item. It returns an empty string when there is no clip or
     * when any step throws, for example when that item carries no text, since getText then returns
     * null.
     */
    private String readClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String paste;
        try {
            if (clipboard.getPrimaryClip() == null) {
                paste = "";
            } else {
                paste = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            }
            return paste;
        } catch (Exception ex) {
            return "";
        }
    }
}
