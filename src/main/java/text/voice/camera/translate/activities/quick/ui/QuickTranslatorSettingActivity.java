/*
 * Settings screen for the quick translator. The switch starts or stops QuickTranslatorService with
 * ACTION_START or ACTION_STOP and stores the enabled flag, and onResume sets the switch back from
 * that stored flag. The two language rows open LanguagePickerDialog with type 0 or 1; when a
 * LANGUAGE_BROADCAST comes back through LocalBroadcastManager, LanguageReceiver refreshes the
 * matching label from LanguageManager's language1 or language2.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.util.PrefsUtils;

import itranslateall.translation.freetranslator.com.R;

import app.core.ItemClickCallback;
import app.core.LanguageManager;
import app.core.LanguagePickerDialog;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity2;

public class QuickTranslatorSettingActivity extends BaseActivity2 {

    private ImageView backButton;
    private SwitchCompat enableSwitch;
    private RelativeLayout primaryLanguageItem;
    private RelativeLayout frequentlyLanguageItem;
    private TextView primaryLanguageText;
    private TextView frequentlyLanguageText;
    /**
     * Type codes passed to the picker and compared with the broadcast's EXTRA to tell which label
     * to refresh.
     */
    private int primaryLanguageType = 0;
    private int frequentlyLanguageType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language receiver registered at the end of onCreate stays registered until
        // onDestroy, so picks made while paused still update the labels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_translator_setting);
        backButton = findViewById(R.id.ivBack);
        enableSwitch = findViewById(R.id.swEnable);
        frequentlyLanguageItem = findViewById(R.id.itemFrequentlyLanguage);
        primaryLanguageItem = findViewById(R.id.itemPrimaryLanguage);
        primaryLanguageText = findViewById(R.id.tvPrimaryLanguage);
        frequentlyLanguageText = findViewById(R.id.tvFrequentlyLanguage);

        primaryLanguageItem.setOnClickListener(v -> onPrimaryLanguageClick(v));
        frequentlyLanguageItem.setOnClickListener(v -> onFrequentLanguageClick(v));

        // Labels show the current languages at creation; afterwards only the receiver updates
        // them.
        primaryLanguageText.setText(LanguageManager.INSTANCE.getLanguage1().getName());
        frequentlyLanguageText.setText(LanguageManager.INSTANCE.getLanguage2().getName());

        backButton.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v) {
                onBackPressed();
            }
        });

        // A click listener rather than a change listener, so the setChecked in onResume does not
        // start or stop the service; isChecked already holds the toggled state.
        enableSwitch.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View view) {
                boolean isChecked = enableSwitch.isChecked();
                Intent serviceIntent = new Intent(getApplicationContext(), QuickTranslatorService.class);
                if (isChecked) {
                    serviceIntent.setAction("ACTION_START");
                    // The service writes the same flag for these actions; writing it here makes it
                    // current before the service runs.
                    PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", true);
                } else {
                    serviceIntent.setAction("ACTION_STOP");
                    PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", false);
                }
                // From Android O the intent goes through startForegroundService, which obliges the
                // service to call startForeground soon after; the service does so even for
                // ACTION_STOP.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            }
        });

        // Register receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(languageReceiver, new IntentFilter("LANGUAGE_BROADCAST"));
    }

    public void onPrimaryLanguageClick(View v) {
        showLanguageDialog(primaryLanguageType);
    }

    public void onFrequentLanguageClick(View v) {
        showLanguageDialog(frequentlyLanguageType);
    }

    private void showLanguageDialog(int type) {
        LanguagePickerDialog.newInstance(type).show(getSupportFragmentManager(), "fragment");
    }

    private BroadcastReceiver languageReceiver = new LanguageReceiver();

    class LanguageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("LANGUAGE_BROADCAST")) {
                Language language = intent.getParcelableExtra("LANGUAGE");
                // A missing EXTRA reads as 0 and so refreshes the primary label.
                int type = intent.getIntExtra("EXTRA", 0);
                // The language carried in the broadcast is only checked for null; the label is
                // read from LanguageManager instead.
                if (language != null) {
                    if (type == primaryLanguageType) {
                        // new Handler() uses the looper of the thread running onReceive, so the
                        // label update runs as a separate message after this broadcast returns.
                        new Handler().post(() -> updatePrimaryText());
                    } else {
                        new Handler().post(() -> updateFrequentText());
                    }
                }
            }
        }

        public void updatePrimaryText() {
            primaryLanguageText.setText(LanguageManager.INSTANCE.getLanguage1().getName());
        }

        public void updateFrequentText() {
            frequentlyLanguageText.setText(LanguageManager.INSTANCE.getLanguage2().getName());
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(languageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An analytics event is logged each time the screen is paused.
        AppApplication.instance.analytics.logItsEvent("quick_trans_setting");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the switch with the stored flag, which the service and the bubble's remove
        // gesture can change while this screen is away.
        enableSwitch.setChecked(PrefsUtils.getBoolean("PREFS_ENABLE_QUICK_TRANSLATION"));
    }
}
