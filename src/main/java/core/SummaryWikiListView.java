/*
 * Inflates a white card and, in bindSummaries, adds one SummaryWikiItemView for each WikiEntry
 * into the examWrapper container from layout_summaries_view; entries whose view does not bind are
 * left out.
 */
package core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import itranslateall.translation.freetranslator.com.R;

import app.core.WikiEntry;
import text.voice.camera.translate.activities.dictionary.fragments.concise.SummaryWikiItemView;

/**
 * A card of the Concise tab listing the word's summaries, one SummaryWikiItemView each.
 */
public class SummaryWikiListView extends RelativeLayout {
    private LinearLayout wrapper;

    public SummaryWikiListView(Context context) {
        super(context);
        init(context);
    }

    public SummaryWikiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_summaries_view, this);
        // This is the same container id as the sources card uses; bindSummaries appends into it,
        // so layout_summaries_view must define it.
        wrapper = findViewById(R.id.examWrapper);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * False, adding nothing, when there are none.
     */
    public boolean bindSummaries(List<WikiEntry> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        // Nothing is removed first, so a second bind appends after the first. The result is true
        // for any non-empty list, whether or not any view was added.
        for (WikiEntry item : items) {
            SummaryWikiItemView itemView = new SummaryWikiItemView(getContext());
            if (itemView.bind(item)) {
                wrapper.addView(itemView);
            }
        }
        return true;
    }
}
