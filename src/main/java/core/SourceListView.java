/*
 * Inflates a white card and, in bindSources, adds one SourceItemView for each NamedLink into the
 * examWrapper container. A link whose item view refuses to bind is skipped, and the boolean result
 * lets the caller hide the card when there is nothing to show.
 */
package core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import itranslateall.translation.freetranslator.com.R;

import app.core.NamedLink;
import text.voice.camera.translate.activities.dictionary.fragments.concise.SourceItemView;

/**
 * A card of the Concise tab listing the word's sources, one SourceItemView each.
 */
public class SourceListView extends RelativeLayout {
    private LinearLayout wrapper;

    public SourceListView(Context context) {
        super(context);
        init(context);
    }

    public SourceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_sources_view, this);
        wrapper = findViewById(R.id.examWrapper);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * False, adding nothing, when there are none.
     */
    public boolean bindSources(List<NamedLink> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        // The container is never cleared, so binding twice lists the links twice. True comes back
        // for any non-empty list, even one where every item view declined to bind.
        for (NamedLink item : items) {
            SourceItemView itemView = new SourceItemView(getContext());
            if (itemView.bind(item)) {
                wrapper.addView(itemView);
            }
        }
        return true;
    }
}
