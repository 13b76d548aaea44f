/*
 * Group view that, from either constructor, sets ordering 1 and then adds a SegmentItem built with
 * 2, a SpacerItem, and a SegmentItem built with 1, in that order.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;

public class IndicatorGroup extends BaseGroupView{
    public IndicatorGroup ()
    {
        initChildren ();
    }


    private void initChildren ()
    {
        this.setOrdering (1);
        this.addItem(new SegmentItem (2));
        this.addItem(new SpacerItem());
        this.addItem(new SegmentItem(1));
    }


    public IndicatorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildren();
    }


}
