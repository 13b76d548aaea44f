/*
 * Header showing a dictionary word, its US phonetic spelling, and speaker buttons that read the
 * word aloud in English through SpeechManager. initViews inflates the layout, hides the optional
 * rows and installs the click handlers. setUp then stores the DictionaryEntry those handlers
 * speak, and it reveals the US row and first speaker when a US pronunciation exists. Each speaker
 * toggles: a tap during speech stops it; otherwise the tap starts speech, and the icon shows stop
 * until the callback reports the end.
 */
package text.voice.camera.translate.activities.dictionary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import core.PronunciationData;
import app.core.SpeechManager;
import app.core.DictionaryEntry;

public class PronunciationView extends LinearLayout {

    private TextView wordView;
    private TextView phoneticView;
    private TextView secondaryView;
    private ImageView speakerOneView;
    private ImageView speakerTwoView;
    /**
     * Entry whose phrase the speaker handlers speak; only setUp assigns it, and only with a
     * non-null entry.
     */
    private DictionaryEntry currentInfo;

    public PronunciationView(Context context) {
        super(context);
        initViews();
    }

    public PronunciationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PronunciationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Optional rows start hidden, so the header shows only the word area until setUp decides what
     * is available.
     */
    public void initViews() {
        inflate(getContext(), R.layout.layout_pronunciation_view, this);
        wordView = (TextView) findViewById(R.id.word);
        phoneticView = (TextView) findViewById(R.id.text1);
        secondaryView = (TextView) findViewById(R.id.text2);
        speakerOneView = (ImageView) findViewById(R.id.image1);
        speakerTwoView = (ImageView) findViewById(R.id.image2);

        speakerOneView.setVisibility(View.GONE);
        speakerTwoView.setVisibility(View.GONE);
        phoneticView.setVisibility(View.GONE);
        secondaryView.setVisibility(View.GONE);

        speakerOneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The speaking check is on the shared SpeechManager, so this tap also stops speech
                // started by the other button, yet only this button's icon is reset.
                if (SpeechManager.getInstance().isSpeaking()) {
                    SpeechManager.getInstance().stopSpeaking();
                    speakerOneView.setImageResource(R.drawable.ic_volume_out);
                } else {
                    // The phrase is always spoken with language code "en". The callbacks switch
                    // this button's icon to stop when playback starts and back to the speaker icon
                    // when it ends.
                    SpeechManager.getInstance().speak(getContext(), currentInfo.getReturnPhrase(), "en", new SpeechManager.SpeakCallback() {
                        @Override
                        public void onStart() {
                            speakerOneView.setImageResource(R.drawable.ic_volume_stop_out);
                        }

                        @Override
                        public void onStop() {
                            speakerOneView.setImageResource(R.drawable.ic_volume_out);
                        }
                    });
                }
            }
        });

        // Same toggle as the first speaker, but it updates only the second speaker's icon.
        speakerTwoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpeechManager.getInstance().isSpeaking()) {
                    SpeechManager.getInstance().stopSpeaking();
                    speakerTwoView.setImageResource(R.drawable.ic_volume_out);
                } else {
                    SpeechManager.getInstance().speak(getContext(), currentInfo.getReturnPhrase(), "en", new SpeechManager.SpeakCallback() {
                        @Override
                        public void onStart() {
                            speakerTwoView.setImageResource(R.drawable.ic_volume_stop_out);
                        }

                        @Override
                        public void onStop() {
                            speakerTwoView.setImageResource(R.drawable.ic_volume_out);
                        }
                    });
                }
            }
        });
    }

    /**
     * A null argument, or one without an entry, hides the optional rows and returns early.
     * currentInfo and the word text from any earlier call stay as they were.
     */
    public void setUp(PronunciationData info) {
        if (info == null || info.getEntry() == null) {
            speakerOneView.setVisibility(View.GONE);
            speakerTwoView.setVisibility(View.GONE);
            phoneticView.setVisibility(View.GONE);
            secondaryView.setVisibility(View.GONE);
            return;
        }
        final DictionaryEntry entry = info.getEntry();
        currentInfo = entry;
        wordView.setText(entry.getReturnPhrase());
        // Only the US phone decides visibility here. For example, a US phone "abc" shows "US
        // /abc/" with two spaces after US; secondaryView and speakerTwoView stay as initViews left
        // them.
        if (entry.getUsPhone() == null) {
            phoneticView.setVisibility(View.GONE);
            speakerOneView.setVisibility(View.GONE);
        } else {
            phoneticView.setVisibility(View.VISIBLE);
            speakerOneView.setVisibility(View.VISIBLE);
            phoneticView.setText("US  /" + entry.getUsPhone() + "/");
        }
    }

}
