/*
 * Wraps an inflated circular-button layout in a RelativeLayout and exposes its icon ImageView, so
 * callers can set the image or attach behaviour. Every constructor ends in the same inflation
 * step, so the icon is found whichever constructor the framework or code uses.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import itranslateall.translation.freetranslator.com.R;

public class CircleButtonView extends RelativeLayout {
    private ImageView icon;

    public CircleButtonView(Context context) {
        super(context);
        initViews(context);
    }

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CircleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CircleButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Inflates straight into this view as the root, so the icon lookup below searches the children
     * just added.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.layout_circle_button_view, this);
        icon = findViewById(R.id.ivIcon);
    }

    public ImageView getIcon() {
        return icon;
    }
}
