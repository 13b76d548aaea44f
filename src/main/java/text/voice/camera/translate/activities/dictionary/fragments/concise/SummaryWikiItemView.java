/*
 * Shows one wiki summary entry: its key in one text view and its summary in another, using
 * layout_summarywiki_item_view.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import app.core.WikiEntry;

public class SummaryWikiItemView extends RelativeLayout {

    private TextView keyView;
    private TextView summaryView;

    public SummaryWikiItemView(Context context) {
        super(context);
        init(context);
    }

    public SummaryWikiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SummaryWikiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SummaryWikiItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called by every constructor, so both views exist before bind runs.
     */
    private void init(Context context) {
        inflate(context, R.layout.layout_summarywiki_item_view, this);
        keyView = findViewById(R.id.tvKey);
        summaryView = findViewById(R.id.tvSummary);
    }

    /**
     * Returns false for a null entry, which leaves the views as inflated. Otherwise it sets the
     * key and summary as plain text, with no HTML parsing, and returns true.
     */
    public boolean bind(WikiEntry swEntry) {
        if (swEntry == null) {
            return false;
        }

        this.keyView.setText(swEntry.getKey());
        this.summaryView.setText(swEntry.getSummary());
        return true;
    }
}
