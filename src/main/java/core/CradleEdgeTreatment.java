package core;

import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment;

/**
 * The bottom bar's top edge with the cradle for the camera button. It is a
 * BottomAppBarTopEdgeTreatment, since the bar sizes the cradle to its button through that type.
 */
public class CradleEdgeTreatment extends BottomAppBarTopEdgeTreatment {

    public CradleEdgeTreatment(float fabMargin, float roundedCornerRadius, float cradleVerticalOffset) {
        super(fabMargin, roundedCornerRadius, cradleVerticalOffset);
    }
}
