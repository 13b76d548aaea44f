/*
 * Displays the etymology section: a white panel whose container gets one EtymItemView per item.
 * The groups are flattened in order, group by group, with nothing added between groups.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import itranslateall.translation.freetranslator.com.R;

import java.util.List;

import core.EtymGroupList;
import core.EtymItem;

public class EtymView extends RelativeLayout {

    /**
     * Container in layout_etym_view that receives the item rows.
     */
    private LinearLayout wrapper;
    public EtymView(Context context) {
        super(context);
        init(context);
    }

    public EtymView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EtymView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EtymView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_etym_view, this);
        this.wrapper = findViewById(R.id.examWrapper);
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false for a null list or for null or empty groups, so the fragment skips the
     * section. Otherwise it returns true, even if every item is rejected.
     */
    public boolean bind(EtymGroupList groupList) {
        if (groupList == null) {
            return false;
        }

        if (groupList.getGroups() == null || groupList.getGroups().size() == 0) {
            return false;
        }

        List<List<EtymItem>> data = groupList.getGroups();

        // Example: groups [[a, b], [c]] add rows a, b, c in that order; a null item is skipped
        // because its bind returns false.
        for (int i = 0; i < data.size() ; i++) {
            for (int j = 0; j < data.get(i).size(); j++) {
                EtymItemView itemView = new EtymItemView(this.getContext());
                if (itemView.bind(data.get(i).get(j))) {
                    wrapper.addView(itemView);
                }
            }

        }

        return  true;
    }

    public LinearLayout getLnWrapper() {
        return wrapper;
    }
}
