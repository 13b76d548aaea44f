/*
 * A transient banner that slides up into view, stays two seconds, then hides itself. showType
 * picks which of two content rows is visible, cancels any pending auto-hide, slides the view in
 * and posts hideRunnable on the handler. hide fades out and sets GONE. The getters hand out the
 * inner button, icon and texts, so the caller supplies wording and click handling.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

public class SaveView extends RelativeLayout {

    /**
     * Built in initViews on the constructing thread's Looper, and used only for the delayed
     * auto-hide.
     */
    private Handler handler;

    private TextView textSaved;
    private TextView textMessage;

    private CircleButtonView buttonSaved;
    private RelativeLayout buttonSeeAll;
    private LinearLayout itemSaveType1;
    private LinearLayout itemSaveType2;

    private ImageView iconSeeAll;
    private TextView textSeeAll;

    public SaveView(Context context) {
        super(context);
        initViews(context);
    }

    public SaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public SaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * The type 1 row is visible by default and the whole view starts hidden, so nothing appears
     * until showType.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.layout_save_view, this);
        itemSaveType1 = findViewById(R.id.itemSaveType1);
        itemSaveType2 = findViewById(R.id.itemSaveType2);
        buttonSeeAll = findViewById(R.id.itemRight);
        buttonSaved = findViewById(R.id.btnSaved);
        iconSeeAll = findViewById(R.id.ivSeeAll);
        textSaved = findViewById(R.id.tvSaved);
        textSeeAll = findViewById(R.id.tvSeeAll);
        textMessage = findViewById(R.id.tvMessage);

        itemSaveType1.setVisibility(VISIBLE);
        itemSaveType2.setVisibility(GONE);
        handler = new Handler();
        hide();
    }

    /**
     * The slide starts below the resting spot by the view's height plus the saveViewBottom offset
     * and ends at zero over 350 ms. For example, a 200 px height and a 40 px offset start it 240
     * px lower. When the slide finishes, the end callback clears the animation from the view.
     */
    public void animateIn() {
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, 0.0f,
                (float)getHeight() + getResources().getDimensionPixelOffset(R.dimen.saveViewBottom), 0.0f);
        animation.setDuration(350);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    /**
     * The fade starts and the view switches to GONE in the same call, so the visibility change
     * does not wait for the 350 ms fade.
     */
    public void hide() {
        fadeOut();
        setVisibility(GONE);
    }

    /**
     * Any type other than 2 shows the first row.
     */
    public SaveView showType(int type) {
        // Removing the pending hide first means repeated calls restart the 2000 ms timer, so an
        // older post cannot hide the banner early.
        handler.removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
        if (type == 2) {
            itemSaveType2.setVisibility(VISIBLE);
            itemSaveType1.setVisibility(GONE);
        } else {
            itemSaveType1.setVisibility(VISIBLE);
            itemSaveType2.setVisibility(GONE);
        }
        animateIn();
        handler.postDelayed(hideRunnable, 2000);
        return this;
    }

    /**
     * Field initializers run before the constructor body, so this exists before any showType call
     * posts it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Alpha goes from 1 to 0 over 350 ms with acceleration, so most of the fade happens near the
     * end. The animation is cleared when it finishes.
     */
    public void fadeOut() {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(350);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    public CircleButtonView getButtonSaved() {
        return buttonSaved;
    }

    public RelativeLayout getButtonSeeAll() {
        return buttonSeeAll;
    }

    public ImageView getIconSeeAll() {
        return iconSeeAll;
    }

    public TextView getTextMessage() {
        return textMessage;
    }

    public TextView getTextSaved() {
        return textSaved;
    }

    public TextView getTextSeeAll() {
        return textSeeAll;
    }
}
