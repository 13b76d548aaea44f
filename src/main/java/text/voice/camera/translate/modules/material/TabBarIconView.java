/*
 * A tab-bar cell that pairs an icon and a label from an inflated layout. setActive and setInactive
 * recolour both together, to the primary or the disabled tint. Callers set the image and text
 * through the getters. The active state is not stored, so whichever method ran last decides the
 * look.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import androidx.core.content.ContextCompat;

public class TabBarIconView extends RelativeLayout {

    private ImageView icon;
    private TextView text;

    public TabBarIconView(Context context) {
        super(context);
        initViews(context);
    }

    public TabBarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TabBarIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.layout_tabbar_icon_view, this);
        icon = findViewById(R.id.ivIcon);
        text = findViewById(R.id.tvText);
    }

    public void setInactive() {
        // SRC_IN keeps the drawable's alpha shape but replaces each pixel's colour with the tint,
        // so a multicoloured icon becomes one colour.
        icon.setColorFilter(ContextCompat.getColor(icon.getContext(), R.color.tintColorDisable), PorterDuff.Mode.SRC_IN);
        text.setTextColor(ContextCompat.getColor(text.getContext(), R.color.tintColorDisable));
    }

    public void setActive() {
        // Uses the same SRC_IN mode as setInactive, so switching back and forth only changes the
        // colour.
        icon.setColorFilter(ContextCompat.getColor(icon.getContext(), R.color.tintColorPrimary), PorterDuff.Mode.SRC_IN);
        text.setTextColor(ContextCompat.getColor(text.getContext(), R.color.tintColorPrimary));
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getText() {
        return text;
    }
}
