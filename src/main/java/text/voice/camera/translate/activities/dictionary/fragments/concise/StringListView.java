/*
 * Lists plain strings, one TextView per string in the secondary text colour, inside the container
 * of layout_postran_view. ConciseEntryView uses it for an entry's examples.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import java.util.List;

public class StringListView extends RelativeLayout {

    private LinearLayout wrapper;


    public StringListView(Context context) {
        super(context);
        init(context);
    }

    public StringListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StringListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StringListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Only the container is looked up; the rows are built in code rather than inflated.
     */
    private void init(Context context) {
        inflate(context, R.layout.layout_postran_view, this);
        this.wrapper = findViewById(R.id.examWrapper);


    }

    /**
     * Returns false for a null or empty list. A null string is still added as a row, unlike the
     * item views, which skip null items. Rows are appended, so calling twice doubles the list.
     */
    public boolean addStrings(List<String> ss) {
        if (ss == null || ss.size() <= 0) {
            return false;
        }

        for (int i = 0; i < ss.size(); i++) {
            TextView tv = new TextView(this.getContext());
            tv.setTextColor(getResources().getColor(R.color.textColorSecondary));
            tv.setText(ss.get(i));
            this.wrapper.addView(tv);
        }

        return true;
    }

    public LinearLayout getLnWrapper() {
        return wrapper;
    }
}
