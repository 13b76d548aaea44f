/*
 * Shows one inflection as two texts, the part of speech and the getTranslation value of an
 * InflectionItem, using layout_inflectionitem_view. InflectionListView creates one per item in its
 * list.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import core.InflectionItem;

public class InflectionItemView extends RelativeLayout {

    private TextView posView;
    private TextView tranView;

    public InflectionItemView(Context context) {
        super(context);
        init(context);
    }

    public InflectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InflectionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public InflectionItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Called from every constructor, so both text views are found before bind can run.
     */
    private void init(Context context) {
        inflate(context, R.layout.layout_inflectionitem_view, this);
        posView = findViewById(R.id.tvPos);
        tranView = findViewById(R.id.tvTran);

    }

    /**
     * Returns false for a null item, so the list leaves it out. Otherwise it fills both views and
     * returns true.
     */
    public boolean bind(InflectionItem item) {
        if (item == null) {
            return false;
        }

        this.posView.setText(item.getPos());
        this.tranView.setText(item.getTranslation());
        return true;
    }
}
