/*
 * Supplies the dictionary ViewPager with fragments in a fixed order of concise, Collins and
 * WordNet, exposing only the first count pages. Page titles come from a parallel array of string
 * resources read through the application object.
 */
package text.voice.camera.translate.activities.dictionary.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import itranslateall.translation.freetranslator.com.R;

import app.core.CollinsFragment;
import app.core.WordNetFragment;

import text.voice.camera.translate.activities.dictionary.fragments.concise.ConciseFragment;
import text.voice.camera.translate.common.AppApplication;

public class DictionaryPagerAdapter extends FragmentPagerAdapter {

    private static final int[] tabTitles = {R.string.concise, R.string.collins, R.string.word_net};

    private final Fragment[] fragments;

    {
        // The instance initializer creates all three fragments for every adapter, even ones that
        // count hides. fragments and tabTitles share the same indices.
        Fragment[] tempFragments = new Fragment[3];
        tempFragments[0] = new ConciseFragment();
        tempFragments[1] = new CollinsFragment();
        tempFragments[2] = new WordNetFragment();
        fragments = tempFragments;
    }

    private int count;

    /**
     * size must be between 1 and 3, because getItem and getPageTitle index both three-element
     * arrays by position.
     */
    public DictionaryPagerAdapter(Context context, FragmentManager fm, int size) {
        super(fm);
        count = size;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppApplication.instance.getString(tabTitles[position]);
    }

}
