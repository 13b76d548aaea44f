/*
 * Builds a five-item tab bar from TabBarIconView cells and gives each one its icon, label and
 * starting tint, with text translation active and the rest inactive. It holds no selection state
 * and no click handling. Callers get the cells through the getters and switch tints themselves
 * with setActive and setInactive.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import itranslateall.translation.freetranslator.com.R;

public class TabBarView extends FrameLayout {

    private TabBarIconView itemTextTranslate;
    private TabBarIconView itemConversation;
    private TabBarIconView itemCamera;
    private TabBarIconView itemSaved;
    private TabBarIconView itemHistory;

    public TabBarView(Context context) {
        super(context);
        initViews(context);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Each id must resolve to a TabBarIconView in the inflated layout. A missing id leaves the
     * field null, and the setup calls below then throw NullPointerException.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.layout_tabbar_view, this);
        itemTextTranslate = findViewById(R.id.itemTextTranslate);
        itemConversation = findViewById(R.id.itemConversation);
        itemCamera = findViewById(R.id.itemCamera);
        itemSaved = findViewById(R.id.itemSaved);
        itemHistory = findViewById(R.id.itemHistory);

        itemTextTranslate.getIcon().setImageResource(R.drawable.ic_text_translate);
        itemTextTranslate.getText().setText(context.getString(R.string.short_text_translate));
        // Text translation is the starting tab, so only it gets the primary tint here.
        itemTextTranslate.setActive();

        itemConversation.getIcon().setImageResource(R.drawable.ic_conversation);
        itemConversation.getText().setText(context.getString(R.string.conversation));
        itemConversation.setInactive();

        // The camera cell gets a label but no image resource, and both its label and icon are
        // hidden. setInactive still tints the hidden views, so if a caller makes them visible
        // later they appear in the disabled colour.
        itemCamera.getText().setText(context.getString(R.string.camera));
        itemCamera.getText().setVisibility(GONE);
        itemCamera.getIcon().setVisibility(GONE);
        itemCamera.setInactive();

        itemSaved.getIcon().setImageResource(R.drawable.ic_save);
        itemSaved.getText().setText(context.getString(R.string.saved));
        itemSaved.setInactive();

        itemHistory.getIcon().setImageResource(R.drawable.ic_history);
        itemHistory.getText().setText(context.getString(R.string.history));
        itemHistory.setInactive();
    }

    public TabBarIconView getItemCamera() {
        return itemCamera;
    }

    public TabBarIconView getItemConversation() {
        return itemConversation;
    }

    public TabBarIconView getItemHistory() {
        return itemHistory;
    }

    public TabBarIconView getItemSaved() {
        return itemSaved;
    }

    public TabBarIconView getItemTextTranslate() {
        return itemTextTranslate;
    }
}
