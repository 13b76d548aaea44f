/*
 * Supplies ViewPager pages built on demand. Each position gets a new ImageView showing the
 * drawable whose resource name is the slide name at that index. The view is added to the container
 * when created and removed when destroyed.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The intro's pages: one picture each, the drawable of the slide's name.
 */
public class IntroSlideAdapter extends PagerAdapter {
    private final Context context;
    private final String[] slideNames;

    public IntroSlideAdapter(Context context, String[] slideNames) {
        this.context = context;
        this.slideNames = slideNames;
    }

    @Override
    public int getCount() {
        return slideNames.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView slide = new ImageView(context);
        slide.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // getIdentifier returns 0 when no drawable has that name.
        slide.setImageResource(context.getResources().getIdentifier(slideNames[position], "drawable", context.getPackageName()));
        container.addView(slide);
        return slide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
