/*
 * Inflates the fullscreen quick-translator layout into itself and exposes its close button, source
 * and target text fields and speaker buttons through getters, so a holder can wire translation and
 * speech to them. A tap on the close button, or on the area around the content box, sends the
 * floating bubble back to mini mode through the FloatingBubbleManager singleton. Taps inside the
 * content box are swallowed by an empty click listener, so they never reach this view's own
 * listener.
 */
package text.voice.camera.translate.activities.quick.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ItemClickCallback;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.activities.quick.ui.FloatingBubbleManager;

public class FullscreenFloatingView extends ConstraintLayout {
    private ConstraintLayout boxLayout;

    private AppCompatImageView closeView;
    private AppCompatImageView sourceVolumeView;
    private EditText sourceEditText;
    private AppCompatImageView targetVolumeView;
    private EditText targetEditText;

    public FullscreenFloatingView(Context context) {
        super(context);
        initView(context);
    }

    public FullscreenFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FullscreenFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor after super, so every field is set before any getter can be
     * used; each id must exist in the inflated layout, or findViewById returns null and the
     * setOnClickListener calls below throw.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_quick_translator_fullscreen_floating_view, this);
        boxLayout = findViewById(R.id.boxContent);
        closeView = findViewById(R.id.ivClose);
        sourceVolumeView = findViewById(R.id.ivSourceVolume);
        sourceEditText = findViewById(R.id.etSource);
        targetVolumeView = findViewById(R.id.ivTargetVolume);
        targetEditText = findViewById(R.id.etTarget);


        closeView.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v) {
                FloatingBubbleManager.getInstance().resetToMiniMode();
            }
        });

        // Swallows clicks on the content box so they do not close the view
        boxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // This root listener only fires for taps outside the box, because the box handles its own
        // clicks first.
        setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v) {
                FloatingBubbleManager.getInstance().resetToMiniMode();
            }
        });

    }

    public AppCompatImageView getCloseView() {
        return closeView;
    }

    public EditText getEditTextSourceView() {
        return sourceEditText;
    }

    public EditText getEditTextTargetView() {
        return targetEditText;
    }

    public AppCompatImageView getSourceVolumeView() { return sourceVolumeView; }

    public AppCompatImageView getTargetVolumeView() { return targetVolumeView; }
}
