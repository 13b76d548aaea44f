/*
 * Lists the part-of-speech translations of an entry as PosTranItemView rows inside the container
 * of layout_postran_view. ConciseEntryView builds it from the entry's translation items and adds
 * it only when bindItems returns true.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import itranslateall.translation.freetranslator.com.R;

import java.util.List;

import app.core.TextSegment;

public class PosTranView extends RelativeLayout {

    private LinearLayout wrapper;

    public PosTranView(Context context) {
        super(context);
        init(context);
    }

    public PosTranView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PosTranView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PosTranView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_postran_view, this);
        this.wrapper = findViewById(R.id.examWrapper);
    }


    /**
     * Clears the container first, so a repeat call replaces the rows instead of appending. The
     * clearing happens even when the new list is null or empty; that case returns false and leaves
     * the container empty. Otherwise it returns true, with null segments skipped.
     */
    public boolean bindItems(List<TextSegment> poss) {

        this.wrapper.removeAllViews();

        if (poss != null && poss.size() > 0) {

            for (int i = 0; i < poss.size(); i++) {

                TextSegment pos = poss.get(i);



                PosTranItemView itemView = new PosTranItemView(getContext());

                if (itemView.bind(pos)) {
                    wrapper.addView(itemView);
                }
            }

            return true;
        } else {

            return false;
        }
    }

    public LinearLayout getLnWrapper() {
        return wrapper;
    }
}
