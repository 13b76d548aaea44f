/*
 * A RelativeLayout that inflates the mini quick-translator layout into itself from each
 * constructor and adds no behaviour of its own; any listeners or positioning are set by whoever
 * holds it.
 */
package text.voice.camera.translate.activities.quick.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import itranslateall.translation.freetranslator.com.R;

public class MiniFloatingView extends RelativeLayout {

    public MiniFloatingView(Context context) {
        super(context);
        initView(context);
    }

    public MiniFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MiniFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's views as children of this view.
        inflate(context, R.layout.layout_quick_translator_mini_floating_view, this);

    }
}
