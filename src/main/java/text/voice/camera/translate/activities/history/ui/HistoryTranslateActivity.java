/*
 * Shows one stored translation entry, looked up by a key from the starting intent, with its source
 * and target texts and language names in fields that cannot take focus. The bottom row copies the
 * translated text and toggles the entry in the favorites database, and two speaker buttons read
 * either side aloud through the shared SpeechManager. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, keeps the save icon in step with database changes. After the
 * first layout, the origin field's height is animated to fill the space above a keyboard whose
 * height the caller supplies.
 */
package text.voice.camera.translate.activities.history.ui;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.util.SystemUtils;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;

import app.core.ClipboardHelper;
import app.core.SpeechManager;
import app.core.TranslationEntry;

import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.SaveView;
import text.voice.camera.translate.modules.material.ToolbarView;

public class HistoryTranslateActivity extends BaseActivity implements View.OnClickListener {

    private ToolbarView toolbar;
    private SaveView saveView;
    private EditText originEdit;
    private EditText destinationEdit;
    private TextView originLabel;
    private TextView destinationLabel;
    private RelativeLayout line2Layout;
    private RelativeLayout saveLayout;
    private ImageView saveIcon;
    private RelativeLayout copyLayout;
    private ImageView destinationIcon;
    private ImageView originIcon;
    /**
     * Full screen height in pixels, read once in onCreate; minus the keyboard height it gives the
     * bottom edge the origin field can grow to.
     */
    private int screenHeight = 0;
    /**
     * Resting height of the origin field from resources; the shrink branch of animateEditHeight
     * does nothing while the field is no taller than this.
     */
    private int editTextHeight = 0;
    /**
     * How far the last grow moved the field's bottom edge, kept so a shrink takes back exactly
     * that much; zero until a grow has run.
     */
    private int translateOffset = 0;
    /**
     * Runs on each NOTIFY_DATABASE_DID_CHANGE broadcast and resets the save icon from whether the
     * entry is in the database; when it is, it also shows the save view in type 1, whose see-all
     * button opens SavedActivity.
     */
    private BroadcastReceiver databaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // compareTo returns 0 only for an equal action string; with no entry loaded the
            // broadcast is ignored.
            if (intent.getAction().compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0
                    && historyItem != null) {
                if (AppApplication.instance.database.containsItem(historyItem)) {
                    if (saveIcon != null) {
                        saveIcon.setImageResource(R.drawable.ic_save_fill);
                    }
                    saveView.showType(1);
                    // setOnClickListener replaces the previous listener, so repeated broadcasts
                    // leave one handler on the button, not a stack of them.
                    saveView.getButtonSeeAll().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HistoryTranslateActivity.this, SavedActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    if (saveIcon != null) {
                        saveIcon.setImageResource(R.drawable.ic_save);
                    }
                }
            }
        }
    };
    /**
     * Key read from the HSTranslate extra and used once in onCreate to look up historyItem.
     */
    private String historyKey = "";
    /**
     * Entry on screen; stays null when the key matches nothing, and the receiver, the speaker
     * buttons and the save button all check for null before using it.
     */
    private TranslationEntry historyItem;

    // Grows the origin field into the space left above the keyboard, or shrinks it back.
    private void animateEditHeight(int offset) {
        ValueAnimator anim;
        // An offset of zero or below takes the shrink branch.
        if (offset > 0) {
            int[] location = new int[2];
            line2Layout.getLocationOnScreen(location);
            // Distance from line2Layout's top to the keyboard's top edge. Example: screen 1920,
            // keyboard 800, line2Layout at y 900 gives 1920 - 800 - 900 = 220, so a 300 px field
            // animates to 520.
            translateOffset = (screenHeight - offset) - location[1];

            int from = originEdit.getLayoutParams().height;
            int to = from + translateOffset;
            anim = ValueAnimator.ofInt(from, to);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    // Writing the animated height into the same params and setting them again
                    // requests a new layout, so the field resizes on every frame.
                    originEdit.getLayoutParams().height = value;
                    originEdit.setLayoutParams(originEdit.getLayoutParams());
                }
            });
            anim.setEvaluator(new FloatEvaluator());
            anim.setInterpolator(new DecelerateInterpolator());

        } else {
            // Nothing to undo when the field is already at or below its resting height.
            if (editTextHeight >= originEdit.getLayoutParams().height) {
                return;
            }

            int from = originEdit.getLayoutParams().height;
            // Takes back the stored translateOffset; in the example above, 520 returns to 300.
            int to = from - translateOffset;
            anim = ValueAnimator.ofInt(from, to);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    originEdit.getLayoutParams().height = value;
                    originEdit.setLayoutParams(originEdit.getLayoutParams());
                }
            });
            anim.setEvaluator(new FloatEvaluator());
            anim.setInterpolator(new DecelerateInterpolator());

        }
        // Both directions share the same duration resource.
        anim.setDuration(getResources().getInteger(R.integer.editTextTranslateDuration));
        anim.start();

    }

    /**
     * Copies through ClipboardHelper and picks the copied or error message from copy's boolean
     * result.
     */
    private void copyText(String text) {
        ClipboardHelper clipboardHelper = ClipboardHelper.getInstance(getBaseContext());
        String toastText = getString(
                clipboardHelper.copy(text) ? R.string.clipboard_copied
                        : R.string.clipboard_copy_error);
        showToast(toastText);
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent within this app process, and the filter
     * passes only NOTIFY_DATABASE_DID_CHANGE.
     */
    private void registerDatabaseReceiver() {
        LocalBroadcastManager.getInstance(getBaseContext())
                .registerReceiver(databaseReceiver, new IntentFilter("NOTIFY_DATABASE_DID_CHANGE"));
    }

    /**
     * Goes through runOnUiThread, so it can be called from any thread.
     */
    private void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HistoryTranslateActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Pairs with registerDatabaseReceiver in onCreate; run from onDestroy so the receiver does not
     * outlive the activity.
     */
    private void unregisterDatabaseReceiver() {
        if (databaseReceiver != null)
            LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(databaseReceiver);
    }

    /**
     * Shows the back arrow wired to onBackPressed, hides the edit action and sets the title; the
     * layout must already be inflated for toolbarView to be found.
     */
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbarView);
        toolbar.getBackView().setVisibility(View.VISIBLE);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.getEditView().setVisibility(View.INVISIBLE);
        toolbar.getTitleView().setText(R.string.translate);
    }

    @Override
    public void onClick(final View view) {
        // Each speaker button is a toggle: it stops current speech, or else reads its own field in
        // that side's language. Icon changes go through the main looper, so they run on the UI
        // thread whatever thread SpeechManager calls back on. With no entry found there is no
        // language to speak in, and the buttons do nothing.
        if (historyItem == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivDestination:
                // isSpeaking reports on the one shared SpeechManager, so a tap stops any speech,
                // even speech started from the other button.
                if (SpeechManager.getInstance().isSpeaking()) {
                    SpeechManager.getInstance().stopSpeaking();
                } else {
                    // Speaks the field's current text in the target language code; onStart swaps
                    // in the stop icon and onStop puts the speaker icon back.
                    SpeechManager.getInstance().speak(this, destinationEdit.getText().toString(),
                            historyItem.getTarget().getLanguage().getLangCode(), new SpeechManager.SpeakCallback() {
                                @Override
                                public void onStart() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ImageView) view).setImageResource(R.drawable.ic_volume_stop_in);
                                        }
                                    });
                                }

                                @Override
                                public void onStop() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ImageView) view).setImageResource(R.drawable.ic_volume_in);
                                        }
                                    });
                                }
                            });
                }
                break;
            case R.id.ivOrigin:
                if (SpeechManager.getInstance().isSpeaking()) {
                    SpeechManager.getInstance().stopSpeaking();
                } else {
                    // Same toggle for the origin side, using the source language code.
                    SpeechManager.getInstance().speak(this, originEdit.getText().toString(),
                            historyItem.getSource().getLanguage().getLangCode(), new SpeechManager.SpeakCallback() {
                                @Override
                                public void onStart() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ImageView) view).setImageResource(R.drawable.ic_volume_stop_in);
                                        }
                                    });
                                }

                                @Override
                                public void onStop() {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ImageView) view).setImageResource(R.drawable.ic_volume_in);
                                        }
                                    });
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, since every findViewById below depends on it.
        setContentView(R.layout.activity_history_translate);

        saveView = findViewById(R.id.saveView);
        originEdit = findViewById(R.id.etOrigin);
        destinationEdit = findViewById(R.id.etDestination);
        originLabel = findViewById(R.id.tvOrigin);
        destinationLabel = findViewById(R.id.tvDestination);

        line2Layout = findViewById(R.id.itemLine2);
        saveLayout = findViewById(R.id.itemSave);
        saveIcon = findViewById(R.id.ivSave);
        copyLayout = findViewById(R.id.itemCopy);

        destinationIcon = findViewById(R.id.ivDestination);
        originIcon = findViewById(R.id.ivOrigin);

        // Both heights are read before the animation is posted, because animateEditHeight uses
        // them.
        screenHeight = SystemUtils.getScreenHeight(getBaseContext());
        editTextHeight = getResources().getDimensionPixelOffset(R.dimen.editTextTranslateHeight);

        initToolbar();
        // Neither field can take focus, so the texts are shown without the keyboard opening to
        // edit them.
        originEdit.setFocusable(false);
        originEdit.setFocusableInTouchMode(false);
        destinationEdit.setFocusable(false);
        destinationEdit.setFocusableInTouchMode(false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString returns null when the HSTranslate extra is absent.
            historyKey = extras.getString("HSTranslate");
        }
        // The caller passes the keyboard height to grow the origin field. A missing key or extras
        // read as 0 and take the shrink branch instead. It runs after the first layout, when
        // line2Layout has its place on screen.
        line2Layout.post(() -> animateEditHeight(getIntent().getIntExtra("EXTRAS_KEYBOARD_HEIGHT", 0)));
        // The cast expects the stored item to be a TranslationEntry; when nothing is found the
        // fields and labels keep their layout defaults.
        historyItem = (TranslationEntry) AppApplication.instance.database.getItem(historyKey);
        if (historyItem != null) {
            originEdit.setText(historyItem.getSource().getText());
            destinationEdit.setText(historyItem.getTarget().getText());
            originLabel.setText(historyItem.getSource().getLanguage().getName());
            destinationLabel.setText(historyItem.getTarget().getLanguage().getName());
        }
        // Sets the starting save icon; from then on databaseReceiver keeps it current.
        if (AppApplication.instance.database.containsItem(historyItem)) {
            saveIcon.setImageResource(R.drawable.ic_save_fill);
        } else {
            saveIcon.setImageResource(R.drawable.ic_save);
        }
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty translation is skipped with no toast.
                if (destinationEdit.getText().toString().length() > 0) {
                    copyText(destinationEdit.getText().toString());
                }
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyItem == null) {
                    return;
                }
                // Toggles the entry: not yet saved adds it, already saved deletes it. The icon is
                // not changed here; it changes when databaseReceiver gets a
                // NOTIFY_DATABASE_DID_CHANGE broadcast.
                if (!AppApplication.instance.database.containsItem(historyItem)) {
                    // addFavorites takes a list, so the single entry is wrapped in one.
                    ArrayList<TranslationEntry> listItem = new ArrayList<>();
                    listItem.add(historyItem);
                    AppApplication.instance.database.addFavorites(listItem);
                } else {
                    AppApplication.instance.database.deleteItem(historyItem);
                }
            }
        });

        // Both speaker icons share this activity's onClick, which tells them apart by view id.
        destinationIcon.setOnClickListener(this);
        originIcon.setOnClickListener(this);

        // Returning true consumes the long press, so the field's default long-press handling, such
        // as starting text selection, never runs.
        destinationEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        originEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });


        // Registered after historyItem is loaded; unregistered in onDestroy.
        registerDatabaseReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterDatabaseReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the history_translate analytics event on every pause, so one visit can log it more
        // than once.
        AppApplication.instance.analytics.logItsEvent("history_translate");
    }

}
