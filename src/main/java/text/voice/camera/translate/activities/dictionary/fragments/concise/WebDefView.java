/*
 * Builds a white panel listing web definitions. bindSections takes only the first group of a
 * WebDefResult and adds one WebDefItemView per item into the examWrapper layout, numbering them
 * from 1; later groups are not shown.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import itranslateall.translation.freetranslator.com.R;

import java.util.List;

import app.core.WebDefGroup;
import core.WebDefItem;
import core.WebDefResult;

public class WebDefView extends RelativeLayout {

    private LinearLayout wrapper;

    public WebDefView(Context context) {
        super(context);
        initViews(context);
    }

    public WebDefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WebDefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public WebDefView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_webdef_view, this);
        wrapper = (LinearLayout) findViewById(R.id.examWrapper);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false when there is nothing to show: a null result, no groups, or a first group that
     * is null or has no items. Otherwise it returns true, even if every single item was null and
     * skipped.
     */
    public boolean bindSections(WebDefResult section) {
        if (section == null || section.getGroups() == null || section.getGroups().size() == 0) {
            return false;
        }
        WebDefGroup primaryGroup = section.getGroups().get(0);
        if (primaryGroup == null || primaryGroup.getAppInfos() == null || primaryGroup.getAppInfos().size() <= 0) {
            return false;
        }
        final List<WebDefItem> items = primaryGroup.getAppInfos();
        for (int i = 0; i < items.size(); i++) {
            WebDefItemView itemView = new WebDefItemView(getContext());
            // Numbering uses the list index plus one, so a null item leaves a gap. If the item at
            // index 1 is null, rows read 1 and then 3.
            if (itemView.bindItem(items.get(i), i + 1)) {
                wrapper.addView(itemView);
            }
        }

        return true;
    }

    /**
     * Returns the same container that bindSections fills.
     */
    public LinearLayout getLnWrapper() {
        return wrapper;
    }

}
