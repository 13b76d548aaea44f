/*
 * Shows one phrase as a numbered row: a position number and the phrase's head word. PhraseView
 * supplies the number, counting from 1.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import core.PhraseItem;

public class PhraseItemView extends RelativeLayout {

    /**
     * Bound to tvOrder; it shows the row number passed to bind.
     */
    private TextView posView;
    private TextView headWordView;


    public PhraseItemView(Context context) {
        super(context);
        init(context);
    }

    public PhraseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhraseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PhraseItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_phrase_item_view, this);
        this.posView = findViewById(R.id.tvOrder);
        this.headWordView = findViewById(R.id.tvHeadWord);

    }

    /**
     * order is shown as its decimal text through string concatenation, so 3 becomes "3"; the
     * caller decides the numbering. A null item returns false and leaves both views unchanged.
     */
    public boolean bind(PhraseItem item, int order) {
        if (item == null) {
            return false;
        }

        this.posView.setText(order + "");
        this.headWordView.setText(item.getHeadWord());
        return true;
    }
}
