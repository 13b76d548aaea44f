/*
 * Custom toolbar that inflates its own layout into itself, looks up the child views once at
 * construction, and hands them out through getters so screens can attach listeners, text or
 * visibility themselves. The bar's default content insets are zeroed so the inflated layout spans
 * it edge to edge. When the app reports premium status, a premium icon can be added on both sides
 * of the title.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import itranslateall.translation.freetranslator.com.R;
import text.voice.camera.translate.common.AppApplication;

public class ToolbarView extends Toolbar {
    private RelativeLayout itemToolbar;
    private ImageView backView;
    private ImageView leftMenuView;
    private TextView titleView;
    private ImageView premiumView;
    private ImageView editView;

    public ToolbarView(Context context) {
        super(context);
        initView(context);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this after super. Inflating with this as parent attaches the layout
     * as a child, so the following lookups search it.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.layout_toolbar_view, this);
        itemToolbar = (RelativeLayout) findViewById(R.id.itemToolbar);
        this.backView = findViewById(R.id.ivBack);
        this.leftMenuView = findViewById(R.id.ivLeftMenu);
        this.titleView = findViewById(R.id.tvTitle);
        this.premiumView = findViewById(R.id.ivPremium);
        this.editView = findViewById(R.id.ivEdit);
        // Clear the toolbar's default content insets
        setContentInsetsAbsolute(0, 0);
        // Both absolute and relative insets are cleared so no start or end gap remains in either
        // layout direction.
        setContentInsetsRelative(0, 0);
    }

    /**
     * Only adds the icon; when not premium it does nothing, so an icon set earlier stays in place.
     */
    public void applyPremiumDrawable() {
        if (AppApplication.instance.isPremium()) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.premium);
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawable, null);
        }
    }

    /**
     * The getters return the views found in initView, which are null if the layout lacks the
     * matching id.
     */
    public ImageView getBackView() {
        return backView;
    }

    public ImageView getEditView() {
        return editView;
    }


    public RelativeLayout getItemToolbar() {
        return itemToolbar;
    }

    public ImageView getLeftMenuView() {
        return leftMenuView;
    }

    public ImageView getPremiumView() {
        return premiumView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
