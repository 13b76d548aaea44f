/*
 * Builds the top card of a concise dictionary entry. The card is a white panel whose inner
 * container receives up to three stacked child views: part-of-speech translations, then
 * inflections, then example strings. Each child is created and given its list, and it is added
 * only when its bind method reports content, so a null or empty section leaves no gap.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import itranslateall.translation.freetranslator.com.R;

import java.util.List;

import app.core.ConciseEntry;
import app.core.TextSegment;

public class ConciseEntryView extends RelativeLayout {

    /**
     * Container found in the inflated layout; every section view is added here, not to this view
     * itself.
     */
    private LinearLayout wrapper;

    public ConciseEntryView(Context context) {
        super(context);
        init(context);
    }

    public ConciseEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConciseEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ConciseEntryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here, so the layout is inflated and wrapper is set before any bind
     * call.
     */
    private void init(Context context) {
        inflate(context, R.layout.layout_conciseeh_view, this);
        wrapper = findViewById(R.id.examWrapper);
        this.setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * Returns false only for a null entry. A non-null entry returns true even when all three
     * sections are null or empty, so the caller adds the card regardless. A second call appends
     * another set of sections, because nothing is cleared first.
     */
    public boolean bindConcise(ConciseEntry entry) {
        if (entry == null) {
            return false;
        }
        if (entry.getPosTrans() != null) {
            List<TextSegment> items = entry.getPosTrans().getItems();
            PosTranView posTranView = new PosTranView(this.getContext());
            if (posTranView.bindItems(items)) {
                this.wrapper.addView(posTranView);
            }
        }

        if (entry.getInflections() != null) {
            InflectionListView view = new InflectionListView(this.getContext());
            if (view.bindItems(entry.getInflections().getItems())) {
                this.wrapper.addView(view);
            }
        }

        if (entry.getExamples() != null) {
            StringListView view = new StringListView(this.getContext());
            if (view.addStrings(entry.getExamples().getItems())) {
                this.wrapper.addView(view);
            }
        }

        return true;
    }

    public LinearLayout getLnWrapper() {
        return wrapper;
    }
}
