/*
 * Custom CoordinatorLayout behavior that measures a match_parent scrolling child against the
 * AppBarLayout it depends on. The child is given a fixed, exact height so that it still fills the
 * parent once the app bar has scrolled away. When the child is not match_parent, has no
 * dependencies, or the app bar is missing or not yet laid out, it returns false so
 * CoordinatorLayout measures the child in the usual way.
 */
package text.voice.camera.translate.modules.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import androidx.core.view.ViewCompat;

public class FixedHeightScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FixedHeightScrollingViewBehavior() {
    }

    public FixedHeightScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A match_parent child gets the parent's height minus the app bar, plus the app bar's scroll range.
    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child,
                                  int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {

            final List<View> dependencies = parent.getDependencies(child);
            // Returning false hands measuring back to CoordinatorLayout's default path.
            if (dependencies.isEmpty()) {
                return false;
            }

            final AppBarLayout appBarLayout = findAppBarLayout(dependencies);
            // Until the app bar has been laid out, its measured height and scroll range are not
            // usable, so the default measuring is kept.
            if (appBarLayout != null && ViewCompat.isLaidOut(appBarLayout)) {
                // Copies the app bar's fitsSystemWindows flag onto the child so both react to
                // window insets in the same way.
                if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                    ViewCompat.setFitsSystemWindows(child, true);
                }

                int availableHeight = parent.getHeight();
                final int scrollRange = appBarLayout.getTotalScrollRange();
                // Example: parent 1000, app bar measured 200, scroll range 150, heightUsed 0 gives
                // 1000 - 200 + min(150, 1000) = 950, which is exactly the space left when the bar
                // is fully collapsed to 50.
                int frameHeight = availableHeight - appBarLayout.getMeasuredHeight() +
                        Math.min(scrollRange, availableHeight - heightUsed);

                final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(frameHeight,
                        View.MeasureSpec.EXACTLY);

                // Measuring is delegated to the parent with the new exact height spec, and true
                // reports that the child was measured here.
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec,
                        heightUsed);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first AppBarLayout in the list, or null when none is present.
     */
    private static AppBarLayout findAppBarLayout(List<View> views) {
        final int size = views.size();
        for (int i = 0; i < size; i++) {
            final View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }

        return null;
    }
}
