/*
 * Custom view that shows a source language and a destination language, each with a name label and
 * an optional looping Lottie sound animation that marks that side as active. Every constructor
 * calls initViews, which inflates the layout and routes taps on two frames and two language rows
 * to the one onClick. updateLeft and updateRight store the Language and then refresh its label and
 * animation, and the getters return whatever was last stored. setUpLeft and setUpRight show a
 * language with its animation off.
 */
package text.voice.camera.translate.modules.language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.activities.language.model.Language;

public class BotLanguageBar extends RelativeLayout implements View.OnClickListener {
    private FrameLayout leftFrame, rightFrame;
    RelativeLayout leftLayout, centerLayout, rightLayout;
    RelativeLayout sourceLayout, desLayout;
    private TextView sourceLangText, desLangText;
    private LottieAnimationView sourceLangIcon, desLangIcon;
    /**
     * Stays null until setListener is called, and every click checks it, so taps before then do
     * nothing.
     */
    private BotLanguageListener listener;
    private ImageView leftDropdown, rightDropdown;
    /**
     * Hold the last languages passed to updateLeft and updateRight, which may be set even when
     * updating the views failed.
     */
    private Language leftLang, rightLang;

    public BotLanguageBar(Context context) {
        super(context);
        initViews(context);
    }

    public BotLanguageBar(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BotLanguageBar(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context ctx) {
        // Inflates into this bar itself, so all the findViewById lookups below search its own
        // children and need these ids to exist in that layout.
        View.inflate(ctx, R.layout.layout_bot_language_bar_view, this);

        leftDropdown = findViewById(R.id.ivDropdown);
        rightDropdown = findViewById(R.id.ivDropdown2);

        sourceLangIcon = findViewById(R.id.ivSourceLang);
        sourceLangText = findViewById(R.id.tvSourceLang);

        leftFrame = findViewById(R.id.frLeft);
        rightFrame = findViewById(R.id.frRight);

        desLangIcon = findViewById(R.id.ivDesLang);
        desLangText = findViewById(R.id.tvDesLang);

        leftLayout = findViewById(R.id.leftLayout);
        centerLayout = findViewById(R.id.centerLayout);
        rightLayout = findViewById(R.id.rightLayout);

        sourceLayout = findViewById(R.id.rlSource);
        desLayout = findViewById(R.id.rlDes);

        // All four views share this object as their listener, and onClick tells them apart by id.
        sourceLayout.setOnClickListener(this);
        desLayout.setOnClickListener(this);
        leftFrame.setOnClickListener(this);
        rightFrame.setOnClickListener(this);
    }

    public void updateRight(Language rightLang, boolean isActive) {
        // Any exception is swallowed. Because the field is assigned first, a null language is
        // still stored as null before getName throws, and the label is left unchanged.
        try {
            this.rightLang = rightLang;
            desLangText.setText(rightLang.getName());
            // An active side shows the icon and loops the sound animation with no end. An inactive
            // side hides the icon and cancels the animation so it stops running while hidden.
            if (isActive) {
                desLangIcon.setVisibility(VISIBLE);
                desLangIcon.setAnimation(R.raw.soundrecognization);
                desLangIcon.setRepeatCount(LottieDrawable.INFINITE);
                desLangIcon.playAnimation();
            } else {
                desLangIcon.setVisibility(GONE);
                desLangIcon.cancelAnimation();
            }
        } catch (Exception ignored) {
        }

    }

    public void updateLeft(Language leftLang, boolean isActive) {
        // Mirrors updateRight for the source side, with the same swallow-all exception handling.
        try {
            this.leftLang = leftLang;
            sourceLangText.setText(leftLang.getName());
            if (isActive) {
                sourceLangIcon.setVisibility(VISIBLE);
                sourceLangIcon.setAnimation(R.raw.soundrecognization);
                sourceLangIcon.setRepeatCount(LottieDrawable.INFINITE);
                sourceLangIcon.playAnimation();

            } else {
                sourceLangIcon.setVisibility(GONE);
                sourceLangIcon.cancelAnimation();
            }
        } catch (Exception ignored) {

        }
    }

    public Language getLeftLang() {
        return leftLang;
    }

    public Language getRightLang() {
        return rightLang;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, so these cases must match the views registered in
        // initViews. Any id that is not matched is ignored.
        switch (v.getId()) {
            case R.id.frLeft:
                if (listener != null) {
                    listener.onLeftClick();
                }
                break;
            case R.id.frRight:
                if (listener != null) {
                    listener.onRightClick();
                }
                break;
            case R.id.rlSource:
                if (listener != null) {
                    listener.onSourceClick();
                }
                break;
            case R.id.rlDes:
                if (listener != null) {
                    listener.onDesClick();
                }
                break;
        }
    }

    public void setListener(BotLanguageListener nlistener) {
        this.listener = nlistener;
    }

    /**
     * Shows the language with its icon hidden, the same as calling updateLeft with isActive false.
     */
    public void setUpLeft(Language language) {
        updateLeft(language, false);
    }

    /**
     * Shows the language with its icon hidden, the same as calling updateRight with isActive
     * false.
     */
    public void setUpRight(Language language) {
        updateRight(language, false);
    }

    /**
     * Callbacks for the four tappable areas, called on the UI thread from onClick.
     */
    public interface BotLanguageListener {
        void onLeftClick();

        void onRightClick();

        void onSourceClick();

        void onDesClick();
    }
}
