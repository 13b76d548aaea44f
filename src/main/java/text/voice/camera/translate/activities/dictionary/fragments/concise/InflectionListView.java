/*
 * Lists a word's inflections as stacked InflectionItemView rows. The container comes from
 * layout_postran_view, the same layout PosTranView uses. ConciseEntryView adds this view only when
 * bindItems returns true.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import itranslateall.translation.freetranslator.com.R;

import java.util.List;

import core.InflectionItem;

public class InflectionListView extends RelativeLayout {

    private LinearLayout wrapper;

    public InflectionListView(Context context) {
        super(context);
        init(context);
    }

    public InflectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InflectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public InflectionListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Unlike EtymView and PhraseView, no background colour is set here.
     */
    private void init(Context context) {
        inflate(context, R.layout.layout_postran_view, this);
        wrapper = findViewById(R.id.examWrapper);
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns true, even when every item is
     * null and no row is added. Rows are appended, so a second call adds to the rows already
     * there.
     */
    public boolean bindItems(List<InflectionItem> items) {
        if (items == null || items.size() <= 0) {
            return false;
        }

        for (int i = 0; i < items.size(); i++) {
            InflectionItem item = items.get(i);

            InflectionItemView view = new InflectionItemView(getContext());
            if (view.bind(item)) {
                this.wrapper.addView(view);
            }
        }
        return true;
    }

    public LinearLayout getLnWrapper() {
        return wrapper;
    }
}
