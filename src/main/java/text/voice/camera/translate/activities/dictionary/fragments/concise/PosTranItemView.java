/*
 * Shows one part-of-speech translation line from a TextSegment: its position text in one view and
 * its translation in the other. PosTranView creates one row per segment. The two getters expose
 * the text views to callers.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import app.core.TextSegment;

public class PosTranItemView extends RelativeLayout {

    private TextView posView;
    private TextView tranView;

    public PosTranItemView(Context context) {
        super(context);
        init(context);
    }

    public PosTranItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PosTranItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PosTranItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_postranitem_view, this);
        posView = findViewById(R.id.tvPos);
        tranView = findViewById(R.id.tvTran);

    }

    /**
     * Returns false for a null segment, so the list skips it. A non-null segment fills both views
     * from getPosition and getTranslation and returns true.
     */
    public boolean bind(TextSegment pos) {
        if (pos == null) {
            return false;
        }
        posView.setText(pos.getPosition());
        tranView.setText(pos.getTranslation());
        return true;
    }

    public TextView getPos() {
        return posView;
    }

    public TextView getTran() {
        return tranView;
    }
}
