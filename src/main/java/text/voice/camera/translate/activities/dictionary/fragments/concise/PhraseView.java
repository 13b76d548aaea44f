/*
 * Displays the related-phrases section: a white panel whose container receives one PhraseItemView
 * per phrase, numbered in list order. The concise fragment adds it only when bindPhrases returns
 * true.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import itranslateall.translation.freetranslator.com.R;

import java.util.List;

import core.PhraseItem;
import core.PhraseList;

public class PhraseView extends RelativeLayout {

    private LinearLayout wrapper;

    public PhraseView(Context context) {
        super(context);
        init(context);
    }

    public PhraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhraseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PhraseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_phrase_view, this);
        wrapper = findViewById(R.id.examWrapper);
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false for a null list or for null or empty items, which makes the fragment skip the
     * section. Otherwise it returns true, even if every phrase is null.
     */
    public boolean bindPhrases(PhraseList phrases) {
        if (phrases == null) {
            return false;
        }

        if (phrases.getItems() == null || phrases.getItems().size() == 0) {
            return false;
        }

        List<PhraseItem> items = phrases.getItems();

        if (phrases.getItems() != null) {

            // Numbers are 1-based: three phrases are labelled 1, 2, 3. A null phrase is skipped
            // but still uses up its number, so if the second is null the rows read 1 and 3.
            for (int i = 0; i < items.size(); i++) {
                PhraseItemView itemView = new PhraseItemView(this.getContext());
                PhraseItem item = items.get(i);
                if (itemView.bind(item, i + 1)) {
                    this.wrapper.addView(itemView);
                }
            }
        }

        return true;
    }

    public LinearLayout getLnWrapper() {
        return wrapper;
    }
}
