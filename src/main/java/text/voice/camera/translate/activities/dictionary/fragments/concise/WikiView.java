/*
 * Builds a white panel of wiki entries. bindSections adds one SummaryWikiItemView per entry of a
 * WikiResult to the examWrapper layout, then one SourceItemView for the result's summary below
 * them. Any child whose bind returns false is left out.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import itranslateall.translation.freetranslator.com.R;

import java.util.List;

import app.core.WikiEntry;
import core.WikiResult;

public class WikiView extends RelativeLayout {

    private LinearLayout wrapper;

    public WikiView(Context context) {
        super(context);
        initViews(context);
    }

    public WikiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WikiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public WikiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_wiki_view, this);
        wrapper = (LinearLayout) findViewById(R.id.examWrapper);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false only when the result is null or has no entries. An entry or summary whose bind
     * fails is skipped, and the method still returns true.
     */
    public boolean bindSections(WikiResult section) {
        if (section == null || section.getEntries() == null || section.getEntries().size() == 0) {
            return false;
        }
        final List<WikiEntry> items = section.getEntries();
        for (int i = 0; i < items.size(); i++) {
            SummaryWikiItemView itemView = new SummaryWikiItemView(getContext());
            if (itemView.bind(items.get(i))) {
                wrapper.addView(itemView);
            }
        }
        // The source row is added after the loop so it sits beneath every entry, and it is
        // attempted even if no entry bound.
        SourceItemView sourceView = new SourceItemView(getContext());
        if (sourceView.bind(section.getSummary())) {
            wrapper.addView(sourceView);
        }
        return true;
    }

    /**
     * Returns the container filled by bindSections.
     */
    public LinearLayout getLnWrapper() {
        return wrapper;
    }

}
