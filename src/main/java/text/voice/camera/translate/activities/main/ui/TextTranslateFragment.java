/*
 * Runs the main text translation screen: it holds the source and target language pair, the input
 * and output fields, and wires the icons to speech, voice input, the camera, the clipboard,
 * sharing, saving and history. Text reaches the input from an editor activity, from camera
 * recognition, from voice recognition or from the clipboard, and translateText then starts two
 * requests in parallel: a multi-engine translation through TranslationService that fills the
 * output, and a dictionary lookup through TranslateTask that fills the dictionary block. Each
 * callback sets its own completion flag, and the progress bar hides only once both flags are set.
 * Five local broadcast receivers keep the screen in step with language picks, engine changes,
 * keyboard height, the side menu and database changes. They are registered in onCreateView and
 * unregistered in onDestroyView.
 */
package text.voice.camera.translate.activities.main.ui;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.util.PrefsUtils;
import com.google.firebase.util.SystemUtils;
import com.google.firebase.util.Utils;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.Date;

import app.core.AnalyticsTracker;
import app.core.DatabaseItem;
import app.core.ClipboardHelper;
import core.CradleEdgeTreatment;
import app.core.DictionaryHolder;
import app.core.TranslateTask;
import app.core.TranslateResult;
import app.core.EngineStore;
import app.core.ItemClickCallback;
import app.core.LanguageManager;
import app.core.LanguagePickerDialog;
import com.google.android.material.shape.MaterialShapeDrawable;
import app.core.OfflineDownloadDialog;
import app.core.TranslateViewModel;
import app.core.PermissionCallback;
import app.core.PromoSnackbar;
import core.PromptManager;
import com.google.android.material.shape.ShapeAppearanceModel;
import app.core.SpeechManager;
import app.core.TranslateCallback;
import app.core.TranslateEngineCallback;
import app.core.TranslationService;
import app.core.TranslationEntry;
import app.core.TextItem;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.activities.conversation.ui.ConversationActivity;
import text.voice.camera.translate.activities.dictionary.fragments.concise.PosTranView;
import text.voice.camera.translate.activities.dictionary.ui.DictionaryActivity;
import text.voice.camera.translate.activities.history.ui.HistoryActivity;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.newcamera.CameraMainActivity;
import text.voice.camera.translate.activities.quick.ui.QuickTranslatorPermission;
import text.voice.camera.translate.activities.quick.ui.QuickTranslatorSettingActivity;
import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.activities.translateengine.TranslateEngineSheet;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.modules.language.TopLanguageBar;
import text.voice.camera.translate.modules.material.OverlayView;
import text.voice.camera.translate.modules.material.SaveView;
import text.voice.camera.translate.modules.material.TabBarView;

/**
 * The fragment is the click listener for the voice, camera, speaker, clear, translate and engine
 * views; the other views get their own anonymous listeners in onCreateView.
 */
public class TextTranslateFragment extends Fragment implements View.OnClickListener {
    private ScaleRatingBar ratingBar;
    /**
     * Rating prompt row. A translation result that carries a non-blank rate message shows it, but
     * only while the IS_CLICK_RATE preference is not 1. Any rating sets that preference, so the
     * row then stays hidden on later translations.
     */
    RelativeLayout premiumRatingLayout;
    private TextView rateMessage;
    private OverlayView overlayView;
    private TopLanguageBar languageBar;
    private TabBarView tabBar;
    private EditText destinationInput;
    private RelativeLayout secondLineItem;
    private TextView translateButton;
    private ImageView destinationIcon;
    private ImageView voiceIcon;
    private ImageView cameraIcon;
    private ImageView originIcon;
    private TextView originLangLabel;
    private TextView destinationLangLabel;
    private ImageView sourceLangIcon;
    private ImageView destinationLangIcon;
    private RelativeLayout originItem;
    private RelativeLayout destinationItem;
    private ImageView switchLangIcon;
    private RelativeLayout dictionaryLayout;
    private ProgressBar progressBar;
    private ImageView saveIcon;
    private ImageView shareIcon;
    private ImageView copyIcon;
    private PosTranView posTranView;
    private RelativeLayout engineSettingItem;
    private ImageView engineIcon;
    private TextView engineNameView;
    private TextView clearButton;
    private SaveView saveView;
    private RelativeLayout premiumItem;
    private RelativeLayout quickTranslatorItem;
    private FloatingActionButton cameraFab;
    private BottomAppBar bottomBar;
    private Switch offlineSwitch;

    /**
     * Both heights are filled in onCreateView and stay 0 until then; animateInputHeight uses the
     * screen height to work out growth and the minimum height to decide whether a shrink is
     * needed.
     */
    private int screenHeight = 0;
    private int minInputHeight = 0;
    /**
     * Holds the last open state received from NOTIFY_LEFT_MENU_OPENED; the overlay view is shown
     * or hidden to match it.
     */
    private boolean leftMenuOpened = false;

    /**
     * The dictionary task is created on the first non-blank translation and reused after that,
     * while translateRequest is replaced with a new TranslationService on every translation.
     */
    TranslateTask translateTask;
    TranslationService translateRequest;
    /**
     * The pair last translated, saved or swapped. saveTranslation rebuilds it from the fields, and
     * databaseReceiver checks it against the database to pick the save icon. It is null until the
     * first such action, and the receiver ignores changes until then.
     */
    private TranslationEntry savedRecord;
    private EditText originInput;
    /**
     * Created on the first confirm in the offline download dialog and kept for later downloads.
     */
    private TranslateViewModel translateViewModel;


    /**
     * Loaded from LanguageManager in onCreateView. languageReceiver and swapLanguages reassign
     * them, but only swapLanguages writes the new pair back to LanguageManager.
     */
    private Language sourceLanguage;
    private Language targetLanguage;
    // Set when the translation request has finished.
    private boolean onlineDone = false;
    // Set when the dictionary lookup has finished.
    private boolean offlineDone = false;

    /**
     * Shows the current engine as a dash followed by the first letter of its display name,
     * upper-cased.
     */
    private BroadcastReceiver engineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }

            // compareTo returning 0 is plain string equality on the action.
            if (intent.getAction().compareTo("NOTIFY_ENGINE_CHANGED") == 0) {
                String engineName = EngineStore.INSTANCE.getCurrent().getDisplayName();
                // For a display name such as "alpha", substring(0, 1) gives "a" and the label
                // reads "-A". An empty display name would make substring throw.
                engineName = engineName.substring(0, 1).toUpperCase();
                engineNameView.setText("-"+engineName);
            }
        }
    };

    /**
     * Mirrors the side menu's open state onto the overlay view so the translate screen is covered
     * while the menu is open.
     */
    private BroadcastReceiver leftMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null)
                return;

            if (intent.getAction().compareTo("NOTIFY_LEFT_MENU_OPENED") == 0) {
                if (intent.getExtras() == null) {
                    return;
                }

                // getBoolean returns false when the extra is missing, so a broadcast without it
                // counts as the menu being closed.
                leftMenuOpened = intent.getExtras().getBoolean("EXTRAS_LEFT_MENU_OPENED");
                overlayView.setShown(leftMenuOpened);
            }
        }
    };

    /**
     * Resizes the input field to follow the soft keyboard, using the height sent in the broadcast.
     */
    private BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().compareTo("NOTIFY_KEYBOARD_CHANGE") == 0) {
                if (intent.getExtras() == null) {
                    return;
                }

                int keyboardHeight = intent.getExtras().getInt("EXTRAS_KEYBOARD_HEIGHT");
                // A height under 100 is taken as the keyboard closing, and the shrink runs
                // whatever holds focus. A larger height grows the field only when the input has
                // focus. For example, 40 shrinks the field and 800 grows it only with focus.
                if (keyboardHeight < 100 || originInput.hasFocus()) {
                    animateInputHeight(keyboardHeight);
                }
            }
        }
    };

    /**
     * Switches the save icon between filled and outline whenever the saved database changes, based
     * on whether savedRecord is now stored.
     */
    private BroadcastReceiver databaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0) {
                if (savedRecord == null) {
                    return;
                }

                // A stored record gets the filled icon and a missing one gets the outline icon, so
                // deleting the entry elsewhere also resets the icon here.
                if (AppApplication.instance.database.containsItem(savedRecord)) {
                    if (saveIcon == null) {
                        return;
                    }

                    saveIcon.setImageResource(R.drawable.ic_save_home_fill);
                } else {
                    saveIcon.setImageResource(R.drawable.ic_save_home);
                }
            }
        }
    };
    /**
     * Slot numbers handed to LanguagePickerDialog and sent back in the EXTRA of
     * LANGUAGE_BROADCAST: 0 selects the source language and 1 the target.
     */
    private int sourceLangIndex = 0;
    private int targetLangIndex = 1;

    /**
     * Applies a language chosen in the picker to the matching side, and translates again when the
     * language actually changed.
     */
    private BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null)
                return;

            if (intent.getAction().equals("LANGUAGE_BROADCAST")) {
                Language language = intent.getParcelableExtra("LANGUAGE");
                // A missing EXTRA defaults to 0, so such a broadcast is applied to the source
                // side.
                int index = intent.getIntExtra("EXTRA", 0);

                if (languageBar == null || language == null) {
                    return;
                }

                // Any index other than sourceLangIndex is treated as the target side, not only 1.
                if (index == sourceLangIndex) {
                    languageBar.setUpLeft(language);
                    originLangLabel.setText(language.getName());

                    Glide.with(sourceLangIcon).load(language.getFlagUrl()).into(sourceLangIcon);

                    // The check compares references. The label, bar and flag are refreshed even
                    // for the same object, but the early return stops a second translation for an
                    // unchanged pick.
                    if (sourceLanguage == language) {
                        return;
                    }

                    sourceLanguage = language;
                } else {
                    languageBar.setUpRight(language);
                    destinationLangLabel.setText(language.getName());

                    Glide.with(destinationLangIcon).load(language.getFlagUrl()).into(destinationLangIcon);

                    if (targetLanguage == language) {
                        return;
                    }

                    targetLanguage = language;
                }

                // Reached only when a side got a different Language object; the text is translated
                // again with the new pair.
                translateText();
            }
        }
    };



    /**
     * Public entry for putting text into the input: the text replaces the input and a translation
     * starts at once, without the premium prompt that showAdAndTranslate adds.
     */
    public void setOriginText(String text) {
        originInput.setText(text);
        translateText();
    }

    /**
     * Before API 23 the overlay permission is granted at install, so no runtime check is needed
     * there.
     */
    public boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(getContext());
        }
    }

    /**
     * Routes activity results by request code: 1 is the camera screen, 18 is the input editor and
     * 812 carries text for the output field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Text recognised by the camera screen replaces the input and is translated straight away
        // through setOriginText.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setOriginText(data.getStringExtra("TextRecognitionResultString"));
        }

        // From the editor, RESULT_OK sets the text and translates with the premium prompt check.
        // Any other result restores the returned text, if present, without translating. Focus is
        // cleared in both cases so the input does not keep focus after the editor closes.
        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String s = data.getStringExtra("orgText");
                    originInput.setText(s);
                    showAdAndTranslate();
                }
            } else {
                if (data != null) {
                    String s = data.getStringExtra("orgText");
                    if (s != null)
                        originInput.setText(s);
                }
            }
            originInput.clearFocus();
        }
        // Under 812 only non-blank text overwrites the output field; no translation or history
        // entry follows.
        if (requestCode == 812) {
            if (data != null) {
                String s = data.getStringExtra("desText");

                if (s != null && s.trim().length() > 0)
                    destinationInput.setText(s);
            }

        }
    }

    /**
     * Reports this fragment as the current screen to analytics each time it attaches to an
     * activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppApplication.instance.analytics.trackScreen(getActivity(), this);
    }

    /**
     * Actions that finish on their own return from inside the switch. Only the two speaker icons
     * break out, with the text, ISO 639 code and icon that playSpeech needs. For example, tapping
     * the output speaker speaks the output text in the target language.
     */
    @Override
    public void onClick(View v) {
        String text = "";
        String lang = "";
        ImageView imageView = null;

        switch (v.getId()) {
            case R.id.tvTranslate:
                showAdAndTranslate();
                return;
            case R.id.ivDestination:
                text = destinationInput.getText().toString();
                lang = targetLanguage.getIso639Code();
                imageView = destinationIcon;
                break;
            case R.id.ivOrigin:
                text = originInput.getText().toString();
                // With an empty input, the origin icon acts as paste instead of speaker: the
                // clipboard text goes into the input, and the text watcher then switches the icon
                // to the speaker.
                if (text == null || text.length() <= 0) {
                    originInput.setText(readClipboard(getContext()));
                    return;
                }
                lang = sourceLanguage.getIso639Code();
                imageView = originIcon;
                break;
            // Clearing the input also fires the text watcher's empty branch, which resets the same
            // views again; the explicit resets here make the state right even before the watcher
            // runs.
            case R.id.tvClear:
                originInput.getText().clear();
                destinationInput.getText().clear();
                dictionaryLayout.setVisibility(View.GONE);
                originInput.requestFocus();
                saveIcon.setImageResource(R.drawable.ic_save_home);
                return;
            case R.id.rlItemEngineSetting:
                showEngineDialog();
                return;
            // Voice input needs the record permission. Without it, a permission request is
            // broadcast carrying a callback that starts voice input once granted; a denial does
            // nothing.
            case R.id.ivByVoice:
                if (getContext() == null) {
                    return;
                }

                Intent intent;
                if (MainActivity.hasRecordPermission()) {
                    startVoiceInput();
                } else {
                    PermissionCallback permissionCallback = new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            startVoiceInput();
                        }

                        @Override
                        public void onDenied() {

                        }
                    };
                    intent = new Intent("NOTIFY_REQUEST_RECORD_PERMISSIONS");
                    intent.putExtra("permissioncallback", permissionCallback);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
                return;
            case R.id.ivByCamera:
                openCamera();
                return;
            default:
                return;
        }

        playSpeech(text, lang, imageView);
    }

    /**
     * When PromptManager asks for it, the premium screen is opened, but the translation still
     * starts at once rather than waiting for that screen to close.
     */
    private void showAdAndTranslate() {
        if (PromptManager.getInstance().shouldPromptOnTranslate()) {
            AppApplication.showPremium(getActivity());
        }
        translateText();
    }

    /**
     * Registers this fragment for options menu callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Receivers are registered with the view and removed with it, in onDestroyView.
        View fragment = inflater.inflate(R.layout.fragment_text_translate, container, false);
        // registerReceivers returns early without a context; here the fragment is attached, so all
        // five receivers are registered before the views they touch are looked up below.
        registerReceivers();

        overlayView = fragment.findViewById(R.id.overlayView);
        languageBar = fragment.findViewById(R.id.topLanguageBar);
        tabBar = fragment.findViewById(R.id.tabBarView);
        saveView = fragment.findViewById(R.id.saveView);

        originInput = fragment.findViewById(R.id.etOrigin);

        clearButton = fragment.findViewById(R.id.tvClear);
        destinationInput = fragment.findViewById(R.id.etDestination);
        secondLineItem = fragment.findViewById(R.id.itemLine2);
        translateButton = fragment.findViewById(R.id.tvTranslate);
        voiceIcon = fragment.findViewById(R.id.ivByVoice);
        cameraIcon = fragment.findViewById(R.id.ivByCamera);
        destinationIcon = fragment.findViewById(R.id.ivDestination);
        originIcon = fragment.findViewById(R.id.ivOrigin);
        originLangLabel = fragment.findViewById(R.id.tvOrigin);
        destinationLangLabel = fragment.findViewById(R.id.tvDestination);
        sourceLangIcon = fragment.findViewById(R.id.ivSourceLang);
        destinationLangIcon = fragment.findViewById(R.id.ivDesLang);
        originItem = fragment.findViewById(R.id.itemOrigin);
        destinationItem = fragment.findViewById(R.id.itemDesLang);
        switchLangIcon = fragment.findViewById(R.id.ivSwitchLang);
        dictionaryLayout = fragment.findViewById(R.id.dictionary);
        progressBar = fragment.findViewById(R.id.progressBar);
        saveIcon = fragment.findViewById(R.id.ivSave);
        shareIcon = fragment.findViewById(R.id.ivShare);
        copyIcon = fragment.findViewById(R.id.ivCopy);
        posTranView = fragment.findViewById(R.id.posTranView);
        engineIcon = fragment.findViewById(R.id.ivTranslateEngine);
        engineNameView = fragment.findViewById(R.id.tvTranslateEngineName);
        engineSettingItem = fragment.findViewById(R.id.rlItemEngineSetting);

        premiumItem = fragment.findViewById(R.id.itemPremium);
        cameraFab = fragment.findViewById(R.id.fabCamera);
        bottomBar = fragment.findViewById(R.id.bottomAppBar);
        offlineSwitch = fragment.findViewById(R.id.switchOffline);

        // Replace the top edge of the bottom bar's background with the custom cradle shape.
        CradleEdgeTreatment drawable = new CradleEdgeTreatment(
                bottomBar.getFabCradleMargin(),
                bottomBar.getFabCradleRoundedCornerRadius(),
                bottomBar.getCradleVerticalOffset());
        // The cast relies on the BottomAppBar background being a MaterialShapeDrawable; toBuilder
        // keeps the existing corners and edges, so only the top edge is replaced.
        final MaterialShapeDrawable bottomBarBackground = (MaterialShapeDrawable) bottomBar.getBackground();
        ShapeAppearanceModel.Builder shapeBuilder = bottomBarBackground.getShapeAppearanceModel().toBuilder();
        shapeBuilder.setTopEdge(drawable);
        bottomBarBackground.setShapeAppearanceModel(shapeBuilder.build());

        // The drawable is attached to the FAB at once and starts only when the composition
        // finishes loading.
        LottieDrawable animationDrawable = new LottieDrawable();
        LottieCompositionFactory.fromRawRes(getContext(), R.raw.camera).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                animationDrawable.setComposition(result);
                // INFINITE repeat keeps the camera animation looping for as long as the drawable
                // lives.
                animationDrawable.setRepeatCount(LottieDrawable.INFINITE);
                animationDrawable.playAnimation();

            }
        });
        cameraFab.setImageDrawable(animationDrawable);

        // The premium row opens the purchase screen; updatePremiumVisibility hides it for premium
        // users.
        premiumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.showPremium(getActivity());
            }
        });

        premiumRatingLayout = fragment.findViewById(R.id.rlRate);
        rateMessage = fragment.findViewById(R.id.tvRateMessage);

        ratingBar = fragment.findViewById(R.id.simpleRatingBar);
        // Any rating marks the prompt as answered and hides it. A rating above 3 opens the store
        // listing for this package, and 3 or below opens an email draft to the support address.
        // For example, 4 stars goes to the store and 3 stars goes to email.
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar simpleRatingBar, float rating,
                             boolean fromUser) {
                try {
                    PrefsUtils.putInt("IS_CLICK_RATE", 1); // clicked rate
                    premiumRatingLayout.setVisibility(View.GONE);
                    if (rating > 3) {
                        // The action runs after a 50 ms delay and only while the fragment still
                        // has an activity; each step swallows exceptions, so a missing store or
                        // mail app fails silently.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {

                                                    // The market scheme opens the store app's page for
                                                    // this package. NEW_TASK is required because the
                                                    // activity is started from the application context,
                                                    // not from an activity.
                                                    Intent in = new Intent(Intent.ACTION_VIEW, Uri
                                                            .parse("market://details?id="
                                                                    + AppApplication.instance.getPackageName
                                                                    ()));
                                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    AppApplication.instance.startActivity(in);
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception ignore) {
                                }
                            }
                        }, 50);

                    } else {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The email body is filled from a string resource
                                                    // with the app name, app version, Android SDK level
                                                    // and device name.
                                                    String app_name = getString(R.string.app_name);
                                                    String app_version = Utils.getAppVersionName
                                                            (AppApplication
                                                                    .instance.getApplicationContext());
                                                    String android_version =
                                                            String
                                                                    .valueOf(Utils
                                                                            .getAndroidVersionSDK());
                                                    String device_name = Utils.getDeviceName();
                                                    String bodyContact = getString(R.string
                                                            .body_contact, app_name,
                                                            app_version, android_version,
                                                            device_name);
                                                    // SENDTO with a mailto address limits the chooser to
                                                    // email apps. resolveActivity is checked first so a
                                                    // device without one shows a toast instead of
                                                    // throwing.
                                                    Intent Email = new Intent(Intent
                                                            .ACTION_SENDTO);
                                                    Email.setType("message/rfc822");
                                                    Email.setData(Uri.parse("mailto:"));
                                                    Email.putExtra(Intent.EXTRA_EMAIL, new String[]
                                                            {getString(R.string
                                                                    .email_address_contact)});
                                                    Email.putExtra(Intent.EXTRA_SUBJECT,
                                                            getString(R.string.subject_contact,
                                                                    getString(R.string.app_name)));
                                                    Email.putExtra(Intent.EXTRA_TEXT, bodyContact);
                                                    Email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    if (Email.resolveActivity
                                                            (AppApplication.instance.getPackageManager()) !=
                                                            null)
                                                        AppApplication.instance.startActivity(Email);
                                                    else
                                                        Toast.makeText(AppApplication.instance
                                                                        .getApplicationContext(),
                                                                getString(R.string
                                                                        .no_client_sendmail),
                                                                Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception ignore) {
                                }
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                }
            }
        });

        // The quick translator needs the draw-over-apps permission, so the permission screen opens
        // first when it is missing and the settings screen opens otherwise.
        quickTranslatorItem = fragment.findViewById(R.id.itemQuickTranslator);
        quickTranslatorItem.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View view) {
                if (!hasOverlayPermission()) {
                    openQuickTranslatorPermission();
                } else {
                    openQuickTranslatorSetting();
                }
            }
        });
        // The starting pair comes from LanguageManager's two saved slots, and the bar, labels and
        // flag images are set from it.
        sourceLanguage = LanguageManager.INSTANCE.getLanguage1();
        targetLanguage = LanguageManager.INSTANCE.getLanguage2();

        languageBar.setUpLeft(sourceLanguage);
        originLangLabel.setText(sourceLanguage.getName());

        languageBar.setUpRight(targetLanguage);
        destinationLangLabel.setText(targetLanguage.getName());
        Glide.with(destinationLangIcon).load(targetLanguage.getFlagUrl()).into(destinationLangIcon);
        Glide.with(sourceLangIcon).load(sourceLanguage.getFlagUrl()).into(sourceLangIcon);

        // Both language rows open the picker with their slot index; the choice returns through
        // languageReceiver rather than through a return value.
        originItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguagePicker(sourceLangIndex);
            }
        });

        destinationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguagePicker(targetLangIndex);
            }
        });

        switchLangIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapLanguages();
            }
        });

        // Screen height and minimum input height feed animateInputHeight; the minimum is also the
        // height the field shrinks back to.
        screenHeight = SystemUtils.getScreenHeight(getContext());
        minInputHeight = getResources().getDimensionPixelOffset(R.dimen.editTextTranslateHeight);



        // The watcher keeps the screen in step with whether the input is empty. Text shows the
        // clear button and the speaker icon. An empty input hides the clear button, clears the
        // output, hides the dictionary, resets the save icon and turns the origin icon into paste.
        originInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    originIcon.setImageResource(R.drawable.ic_volume_home_on);
                } else {
                    clearButton.setVisibility(View.GONE);
                    destinationInput.getText().clear();
                    dictionaryLayout.setVisibility(View.GONE);
                    saveIcon.setImageResource(R.drawable.ic_save_home);
                    originIcon.setImageResource(R.drawable.ic_paste_home);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The input is made non-focusable so tapping it never opens the keyboard here; the tap
        // instead opens InputTextActivity, and the edit returns under request code 18.
        originInput.clearFocus();
        originInput.setFocusable(false);
        originInput.setFocusableInTouchMode(false);

        originInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Existing text is passed under orgText so the editor opens with it; an empty
                // input sends no extra.
                Intent i = new Intent(getContext(), InputTextActivity.class);
                if (originInput.getText().toString().length() > 0) {
                    i.putExtra("orgText", originInput.getText().toString());
                }
                startActivityForResult(i, 18);
            }
        });

        // The output is read-only, so no keyboard ever opens for it.
        destinationInput.setFocusable(false);
        destinationInput.setFocusableInTouchMode(false);

        // Copy, save and share all act on the current field contents and do nothing while the
        // output (and for save, the input) is empty.
        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyDestination();
            }
        });

        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTranslation();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareText();
            }
        });

        // The floating camera button and the camera icon share openCamera, so both use request
        // code 1.
        cameraFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        // The tab bar items open the conversation, saved and history screens; only conversation
        // checks for the premium prompt and the record permission.
        tabBar.getItemConversation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConversation();
            }
        });

        tabBar.getItemSaved().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSaved();
            }
        });

        tabBar.getItemHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory();
            }
        });

        voiceIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        destinationIcon.setOnClickListener(this);
        originIcon.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        engineSettingItem.setOnClickListener(this);
        // The language bar listener gives the bar's own taps the same picker and swap actions as
        // the rows above.
        languageBar.setListener(languageBarListener);

        // Returning true consumes the long press, so the output field shows no text selection
        // menu.
        destinationInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The dictionary block opens the full dictionary screen, which reads the result that
        // translationCallback stored in DictionaryHolder.
        dictionaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), DictionaryActivity.class);
                startActivity(i);
            }
        });

        // Non-premium users always start with the offline switch off; premium users get the value
        // stored under offline_mode.
        this.updatePremiumVisibility(AppApplication.instance.isPremium());
        if (AppApplication.instance.isPremium()) {
            boolean offline_mode = PrefsUtils.getBoolean("offline_mode", false);
            offlineSwitch.setChecked(offline_mode);
        } else {
            offlineSwitch.setChecked(false);
        }
        // The click arrives after the switch has toggled itself. When there is no context or
        // offline use is not allowed, the switch is forced back off, and the final state is what
        // gets stored under offline_mode.
        offlineSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() == null) {
                    offlineSwitch.setChecked(false);
                    return;
                }

                if (!AppApplication.canUseOffline(getContext())) {
                    offlineSwitch.setChecked(false);
                }

                PrefsUtils.putBoolean("offline_mode", offlineSwitch.isChecked());
            }
        });
        return fragment;
    }

    /**
     * Resets both icons and then toggles speech. If anything is speaking, it stops and the new
     * text is not spoken, so a second tap on either icon acts as stop. Otherwise it speaks, and
     * the tapped icon shows the off image until speech ends.
     */
    private void playSpeech(String text, String lang, ImageView imageView) {
        if (originInput.getText().toString().length() > 0) {

            originIcon.setImageResource(R.drawable.ic_volume_home_on);
        } else {
            originIcon.setImageResource(R.drawable.ic_paste_home);
        }

        destinationIcon.setImageResource(R.drawable.ic_volume_home_on);

        if (SpeechManager.getInstance().isSpeaking()) {
            SpeechManager.getInstance().stopSpeaking();
        } else {
            SpeechManager.getInstance().speak(getActivity(), text, lang, new SpeechManager
                    .SpeakCallback() {
                @Override
                public void onStart() {
                    // The callbacks post to the main looper so the icon change runs on the UI
                    // thread whichever thread SpeechManager calls from.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageResource(R.drawable.ic_volume_home_off);
                        }
                    });
                }

                @Override
                public void onStop() {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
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
     * Opens the engine picker sheet; a new choice comes back through the NOTIFY_ENGINE_CHANGED
     * receiver, which updates the engine label.
     */
    private void showEngineDialog() {
        if (getContext() == null) {
            return;
        }

        TranslateEngineSheet sheet = TranslateEngineSheet.newInstance();
        sheet.show(getChildFragmentManager(), "fragmentEngine");
    }

    /**
     * Opens the camera translator with request code 1 so the recognised text lands in
     * onActivityResult, and logs an image translate action each time. The premium prompt does not
     * block the camera.
     */
    private void openCamera() {
        if (getContext() == null) {
            return;
        }
        if (PromptManager.getInstance().shouldPromptOnCamera()) {
            AppApplication.showPremium(getActivity());
        }

        Intent intent = new Intent(getContext(), CameraMainActivity.class);
        startActivityForResult(intent, 1);
        AppApplication.instance.analytics.logActionEvent(AnalyticsTracker.ACTION_IMAGE_TRANSLATE);
    }

    /**
     * Opens conversation mode, first showing the premium screen when PromptManager asks and asking
     * for the record permission if needed.
     */
    private void openConversation() {
        if (getContext() == null) {
            return;
        }

        if (PromptManager.getInstance().shouldPromptOnConversation()) {
            AppApplication.showPremium(getActivity());
        }

        if (MainActivity.hasRecordPermission()) {
            Intent conversationIntent = new Intent(getContext(), ConversationActivity.class);
            getContext().startActivity(conversationIntent);
        } else {
            PermissionCallback permissionResultCallback = new PermissionCallback() {
                @Override
                public void onGranted() {
                    // The callback can fire after the fragment detaches, so the context is checked
                    // again, and the permission is checked again before starting.
                    if (getContext() == null) {
                        return;
                    }

                    if (MainActivity.hasRecordPermission()) {
                        Intent conversationIntent = new Intent(getContext(),
                                ConversationActivity.class);
                        getContext().startActivity(conversationIntent);
                    }
                }

                @Override
                public void onDenied() {

                }
            };

            Intent requestIntent = new Intent("NOTIFY_REQUEST_RECORD_PERMISSIONS");
            requestIntent.putExtra("permissioncallback", permissionResultCallback);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(requestIntent);
        }
    }

    private void openHistory() {
        if (getContext() == null) {
            return;
        }

        // History, saved, quick translator permission and settings screens are started from the
        // context; each returns early while the fragment is detached.
        Intent i = new Intent(getContext(), HistoryActivity.class);
        getContext().startActivity(i);
    }

    private void showLanguagePicker(int index) {
        if (getContext() == null) {
            return;
        }

        // The slot index tells the picker which side it is choosing for; it is echoed back in the
        // language broadcast.
        LanguagePickerDialog fragment = LanguagePickerDialog.newInstance(index);
        fragment.show(getChildFragmentManager(), "fragment");
    }

    private void openSaved() {
        if (getContext() == null) {
            return;
        }

        Intent in = new Intent(getContext(), SavedActivity.class);
        getContext().startActivity(in);
    }

    /**
     * Returns a new instance of this fragment.
     */
    public static TextTranslateFragment newInstance() {
        // No arguments are set; the fragment reads all its state from LanguageManager and
        // preferences in onCreateView.
        TextTranslateFragment fragment = new TextTranslateFragment();
        return fragment;
    }

    private void openQuickTranslatorPermission() {
        if (getContext() == null) {
            return;
        }

        Intent intent = new Intent(getContext(), QuickTranslatorPermission.class);
        getContext().startActivity(intent);
    }

    private void openQuickTranslatorSetting() {
        if (getContext() == null) {
            return;
        }

        Intent intent = new Intent(getContext(), QuickTranslatorSettingActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Registers one receiver per action on the app-local broadcast manager. These registrations
     * must be matched by unregisterReceivers, or the receivers would keep pointing at a destroyed
     * view.
     */
    private void registerReceivers() {
        if (getContext() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(leftMenuReceiver,
                new IntentFilter("NOTIFY_LEFT_MENU_OPENED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(keyboardReceiver,
                new IntentFilter("NOTIFY_KEYBOARD_CHANGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(databaseReceiver,
                new IntentFilter("NOTIFY_DATABASE_DID_CHANGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(languageReceiver, new IntentFilter("LANGUAGE_BROADCAST"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(engineReceiver, new IntentFilter("NOTIFY_ENGINE_CHANGED"));
    }

    /**
     * Save acts as a toggle for the current pair. When both fields have text, a record is built
     * from them; a record not yet stored is added and the save panel is shown, and a stored one is
     * deleted. The icon itself is updated by databaseReceiver, not here.
     */
    private void saveTranslation() {
        if (originInput.getText().toString().length() > 0 && destinationInput.getText().toString
                ().length() > 0) {
            // Both items get the current time and the same language codes used for translation, so
            // the record matches what translateText adds to history.
            TextItem item1 = new TextItem(sourceLanguage.getLangCode(),
                    originInput.getText().toString(), new Date());

            TextItem item2 = new TextItem(targetLanguage.getLangCode(),
                    destinationInput.getText().toString(), new Date());
            savedRecord = new TranslationEntry(item1, item2);
            if (!AppApplication.instance.database.containsItem(savedRecord)) {
                TranslationEntry item = AppApplication.instance.database.addItem(savedRecord);
                if (item != null) {
                    // addItem returns the stored entry or null. On success savedRecord becomes the
                    // stored entry, so later contains and delete checks use it. The panel's See
                    // All button opens the saved list.
                    savedRecord = item;
                    saveView.showType(1);

                    saveView.getButtonSeeAll().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getContext(), SavedActivity.class);
                            startActivity(i);
                        }
                    });
                }
            } else {
                AppApplication.instance.database.deleteItem(savedRecord);
            }
        }
    }

    /**
     * Copies the output through ClipboardHelper and shows a toast saying whether the copy
     * succeeded; an empty output does nothing.
     */
    private void copyDestination() {
        if (destinationInput.getText().toString().length() > 0) {
            String clipboardText = destinationInput.getText().toString();
            boolean status = ClipboardHelper.getInstance(getContext()).copy(clipboardText);
            showToast(status ? getString(R.string.clipboard_copied) : getString(R.string
                    .clipboard_copy_error));
        }
    }

    /**
     * Shares the output as plain text through a system chooser; NEW_TASK is added to the chooser
     * intent.
     */
    private void shareText() {
        if (destinationInput.getText().toString().length() > 0) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, destinationInput.getText().toString());

            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The toast is posted through runOnUiThread so it can be called from any thread; nothing is
     * shown once the fragment is detached.
     */
    private void showToast(final String text) {
        final Activity activity = getActivity();

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Swaps the two languages in the bar, labels and flags and saves the new pair to
     * LanguageManager. When both fields hold non-blank text the texts swap too, with no new
     * request. For example, "hello" to "hola" from English to Spanish becomes "hola" to "hello"
     * from Spanish to English. That pair is added to history and becomes savedRecord.
     */
    private void swapLanguages() {
        if (sourceLanguage == null || targetLanguage == null || languageBar == null) {
            return;
        }

        // The old source is held here because sourceLanguage is overwritten before the right side
        // is set.
        Language lang = sourceLanguage;
        languageBar.setUpLeft(targetLanguage);

        sourceLanguage = targetLanguage;
        originLangLabel.setText(sourceLanguage.getName());
        Glide.with(sourceLangIcon).load(sourceLanguage.getFlagUrl()).into(sourceLangIcon);

        languageBar.setUpRight(lang);
        targetLanguage = lang;
        destinationLangLabel.setText(targetLanguage.getName());
        Glide.with(destinationLangIcon).load(targetLanguage.getFlagUrl()).into(destinationLangIcon);

        String orgText = originInput.getText().toString();
        String desText = destinationInput.getText().toString();
        LanguageManager.INSTANCE.setLanguage1(sourceLanguage);
        LanguageManager.INSTANCE.setLanguage2(targetLanguage);
        // When only the input has text, or the input is blank, the texts stay where they are and
        // nothing is translated again.
        if (orgText.trim().length() > 0) {
            if (desText.trim().length() > 0) {
                originInput.setText(desText);
                destinationInput.setText(orgText);
                TextItem item1 = new TextItem(sourceLanguage.getLangCode(),
                        originInput.getText().toString(), new Date());

                TextItem item2 = new TextItem(targetLanguage.getLangCode(),
                        destinationInput.getText().toString(), new Date());
                TranslationEntry record = new TranslationEntry(item1, item2);
                ArrayList<DatabaseItem> savedList = new ArrayList<>();
                savedList.add(record);
                AppApplication.instance.database.addHistory(savedList);
                savedRecord = record;
            }

        }

    }

    /**
     * Listener for taps on the language bar; it gives the same picker and swap actions as the rows
     * and swap icon wired in onCreateView.
     */
    private TopLanguageBar.TopLanguageListener languageBarListener = new TopLanguageBar
            .TopLanguageListener() {
        @Override
        public void onOriginClick() {
            showLanguagePicker(sourceLangIndex);
        }

        @Override
        public void onDestinationClick() {
            showLanguagePicker(targetLangIndex);
        }

        @Override
        public void onChangeClick() {
            swapLanguages();
        }
    };

    // Grows the input field to fill the space above the keyboard, or shrinks it back when the keyboard hides.
    private void animateInputHeight(int keypadHeight) {
        // Keyboard shown: the field grows by the space left between the top of the second line
        // item and the keyboard. Example: screen 2000 px, keyboard 800 px, second line item at y =
        // 900 gives 2000 - 800 - 900 = 300 px of growth from the current height. A negative result
        // shrinks the field. Heights below 100 count as the keyboard hiding, as in the receiver.
        int newInputHeight = screenHeight - keypadHeight;
        // Only the grow branch measures the second line item's position; the shrink branch needs
        // no layout position.
        if (keypadHeight >= 100) {
            int[] location = new int[2];
            secondLineItem.getLocationOnScreen(location);
            newInputHeight = newInputHeight - location[1];
            translateButton.setVisibility(View.VISIBLE);
            int currentHeight = originInput.getLayoutParams().height;
            // The animation runs from the current height to that height plus the computed growth.
            // Each frame writes the height and sets the params again so the field is laid out
            // anew.
            ValueAnimator v = ValueAnimator.ofInt(currentHeight, currentHeight + newInputHeight);
            v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();
                    originInput.getLayoutParams().height = val;
                    originInput.setLayoutParams(originInput.getLayoutParams());
                }
            });

            v.setEvaluator(new FloatEvaluator());
            v.setInterpolator(new DecelerateInterpolator());
            v.setDuration(getResources().getInteger(R.integer.editTextTranslateDuration));
            v.start();
        } else {
            // When the field is already at or below the minimum height there is nothing to shrink,
            // so no animation starts.
            if (minInputHeight >= originInput.getLayoutParams().height) {
                return;
            }
            translateButton.setVisibility(View.VISIBLE);
            int currentHeight = originInput.getLayoutParams().height;
            // The shrink target is read from the same dimension as minInputHeight, so the field
            // returns exactly to its resting height.
            ValueAnimator v = ValueAnimator.ofInt(currentHeight, getResources().getDimensionPixelOffset(R.dimen.editTextTranslateHeight));
            v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();
                    originInput.getLayoutParams().height = val;
                    originInput.setLayoutParams(originInput.getLayoutParams());
                }
            });

            v.setEvaluator(new FloatEvaluator());
            v.setInterpolator(new DecelerateInterpolator());
            v.setDuration(getResources().getInteger(R.integer.editTextTranslateDuration));
            v.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Receivers are removed before super.onDestroyView while the context is still available;
        // unregisterReceivers does nothing without a context.
        unregisterReceivers();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The promo snackbar is dismissed on pause and shown again on resume, anchored to the
        // camera button.
        PromoSnackbar.instance.dismissSnackbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        PromoSnackbar.instance.showSnackbar(cameraFab);
    }

    /**
     * Handles the dictionary lookup result. It marks the lookup done and hides the progress bar
     * once the translation request is also done. On success it stores the result for
     * DictionaryActivity and shows the block only when bindItems accepts the concise
     * part-of-speech entries. Errors and thrown exceptions hide the block, and an error also
     * clears the stored result.
     */
    TranslateCallback translationCallback = new TranslateCallback() {
        @Override
        public void onResult(TranslateResult result, String error, String errorFragment) {
            offlineDone = true;
            if (onlineDone && offlineDone)
                progressBar.setVisibility(View.GONE);

            if (error == null) {
                DictionaryHolder.getInstance().setResult(result);
                try {
                    if (result == null || result.dictionary == null || !posTranView.bindItems(result.dictionary.getConcise().getPosTrans())) {
                        dictionaryLayout.setVisibility(View.GONE);
                    } else {
                        dictionaryLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    dictionaryLayout.setVisibility(View.GONE);
                }
            } else {
                dictionaryLayout.setVisibility(View.GONE);
                DictionaryHolder.getInstance().setResult(null);
            }
        }
    };

    /**
     * The voice icon toggles. While text-to-speech is speaking, a tap only stops it. Otherwise
     * recognition starts in the source language's ISO 639 code. A result equal to the current
     * input is ignored; any other result replaces the input and is translated without the premium
     * prompt.
     */
    private void startVoiceInput() {
        try {
            if (SpeechManager.getInstance().isSpeaking()) {
                SpeechManager.getInstance().stopSpeaking();
                voiceIcon.setImageResource(R.drawable.ic_by_voice_home);
            } else {
                Glide.with(voiceIcon).load(R.drawable.ic_volume_stop_in).into(voiceIcon);
                final String lang = sourceLanguage.getIso639Code();
                SpeechManager.getInstance().startListening(lang, new SpeechManager.RecognitionCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(String result) {
                        if (originInput == null) {
                            return;
                        }

                        if (originInput.getText().toString().compareTo(result) == 0) {
                            return;
                        }

                        originInput.setText(result);
                        voiceIcon.setImageResource(R.drawable.ic_by_voice_home);
                        translateText();
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Any recognition error only restores the idle voice icon; the input is
                        // left unchanged.
                        voiceIcon.setImageResource(R.drawable.ic_by_voice_home);
                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Reads the first item of the primary clip as text. It returns an empty string when there is
     * no clip, and when the item has no text, since the null getText result throws inside the try
     * and is caught.
     */
    private String readClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            if (clipboard.getPrimaryClip() == null) {
                return "";
            }
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            String text = item.getText().toString();
            return text;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Every call counts toward the premium prompt and clears the output, even when the input is
     * blank. Only non-blank input, after trimming, goes on to log analytics and start the
     * translation and the dictionary lookup.
     */
    private void translateText() {
        PromptManager.getInstance().countTranslation();
        onlineDone = false;
        offlineDone = false;
        destinationInput.setText("");

        // Input of only spaces counts as empty, so no request is sent and the progress bar is not
        // shown.
        if (originInput.getText().toString().trim().length() > 0) {


            AppApplication.instance.analytics.logActionEvent(AnalyticsTracker.ACTION_TRANSLATE_TEXT);
            AppApplication.instance.analytics.recordUserAction(AnalyticsTracker.ACTION_TRANSLATE_TEXT);
            AppApplication.instance.analytics.logLanguageSetting(sourceLanguage.getLangCode(), targetLanguage.getLangCode());

            translateRequest = new TranslationService();
            // The service receives the app's language codes for both sides as well as the ISO 639
            // codes.
            translateRequest.translateMulti(originInput.getText().toString(),
                    sourceLanguage.getLangCode(),
                    targetLanguage.getLangCode(),
                    sourceLanguage.getIso639Code(),
                    targetLanguage.getIso639Code(),
                    new TranslateEngineCallback() {
                        @Override
                        public void onResult(TranslationEntry item, String error, String message) {
                            // Marks the translation request done; the progress bar hides only
                            // after the dictionary lookup has also reported.
                            onlineDone = true;
                            if (onlineDone && offlineDone)
                                progressBar.setVisibility(View.GONE);
                            if (error == null) {

                                destinationInput.setText(String.valueOf(item.getTarget().getText()));
                                // The history record is built from the displayed texts and becomes
                                // savedRecord, so the save icon and save toggle then refer to this
                                // pair.
                                TextItem item1 = new TextItem(sourceLanguage.getLangCode(),
                                        originInput.getText().toString(), new Date());

                                TextItem item2 = new TextItem(targetLanguage.getLangCode(),
                                        destinationInput.getText().toString(), new Date());
                                TranslationEntry record = new TranslationEntry(item1, item2);
                                ArrayList<DatabaseItem> savedList = new ArrayList<>();
                                savedList.add(record);
                                AppApplication.instance.database.addHistory(savedList);
                                savedRecord = record;
                                // IS_CLICK_RATE defaults to -1, so a user who has never rated sees
                                // the prompt whenever the result carries a non-blank rate message.
                                if (item.rateMessage.trim().length() > 0 && PrefsUtils.getInt("IS_CLICK_RATE", -1) != 1) {
                                    premiumRatingLayout.setVisibility(View.VISIBLE);
                                    rateMessage.setText(item.rateMessage);
                                } else {
                                    premiumRatingLayout.setVisibility(View.GONE);
                                }

                            } else {
                                // The needdownloadoffline error, matched without regard to case,
                                // offers the offline model download, but only when offline use is
                                // allowed; when it is not, no message is shown. Other errors show
                                // the service message as a toast. The output is cleared in every
                                // error case.
                                if (error.compareToIgnoreCase("needdownloadoffline") == 0) {
                                    if (getContext() != null && AppApplication.canUseOffline(getContext())) {
                                        final OfflineDownloadDialog dialog = OfflineDownloadDialog.newInstance();
                                        dialog.show(getParentFragmentManager(), "downloadoffline");
                                        // The listener is attached after show; this is enough
                                        // because its methods run only on later taps in the
                                        // dialog.
                                        dialog.listener = new OfflineDownloadDialog.Listener() {
                                            @Override
                                            public void onConfirm() {
                                                // The view model is created on the first confirm and
                                                // reused later; each confirm gives it the pair current
                                                // at that moment.
                                                if (translateViewModel == null) {
                                                    translateViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppApplication.instance).create(TranslateViewModel.class);
                                                }
                                                translateViewModel.sourceLanguage.setValue(new TranslateViewModel.SupportedLanguage(sourceLanguage.getIso639Code()));
                                                translateViewModel.targetLanguage.setValue(new TranslateViewModel.SupportedLanguage(targetLanguage.getIso639Code()));
                                                // initTranslator prepares the offline model for the
                                                // pair. On success the dialog is told the download
                                                // finished; on failure the dialog is told it failed
                                                // and an alert shows the exception's message.
                                                translateViewModel.initTranslator().addOnCompleteListener(new OnCompleteListener<String>() {
                                                    @Override
                                                    public void onComplete(Task<String> task) {
                                                        if (task.isSuccessful()) {
                                                            dialog.onDownloadComplete();
                                                        } else {
                                                            dialog.onDownloadFailed();
                                                            new AlertDialog.Builder(getContext())
                                                                    .setMessage(task.getException().getLocalizedMessage())
                                                                    .setTitle("Error")
                                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialogInterface, int which) {

                                                                        }
                                                                    })
                                                                    .create().show();
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        };
                                    }
                                } else if (getContext() != null) {
                                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show
                                            ();
                                }
                                destinationInput.setText("");
                            }
                        }

                    }
            );

            // The progress bar appears and any old dictionary block is hidden before the
            // dictionary lookup starts.
            progressBar.setVisibility(View.VISIBLE);
            dictionaryLayout.setVisibility(View.GONE);

            if (translateTask == null) {
                translateTask = new TranslateTask();
            }

            // The lookup uses the same text and language codes as the translation request, and its
            // result goes to translationCallback.
            translateTask.translate(originInput.getText().toString(),
                    sourceLanguage.getLangCode(),
                    targetLanguage.getLangCode(),
                    translationCallback);
        }

    }

    /**
     * Unregisters all five receivers from the local broadcast manager; it returns early without a
     * context.
     */
    private void unregisterReceivers() {
        if (getContext() == null) {
            return;
        }

        if (leftMenuReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(leftMenuReceiver);
        }

        if (keyboardReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(keyboardReceiver);
        }

        if (databaseReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(databaseReceiver);
        }

        if (languageReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(languageReceiver);
        }

        if (engineReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(engineReceiver);
        }
    }

    /**
     * Hides the premium row for premium users and shows it otherwise. The try block also absorbs a
     * call made before onCreateView has set premiumItem.
     */
    public void updatePremiumVisibility(boolean premium) {
        try {
            final int visibility = premium ? View.GONE : View.VISIBLE;
            premiumItem.setVisibility(visibility);
        } catch (Exception ignore) {

        }
    }
}
