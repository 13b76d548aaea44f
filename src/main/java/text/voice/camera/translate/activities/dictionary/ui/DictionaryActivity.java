/*
 * Shows the dictionary screen for data held in the DictionaryHolder singleton: a pronunciation
 * header above tabbed pages. onCreate counts tabs from which sections the holder has, passes that
 * count to DictionaryPagerAdapter, links the tabs to the ViewPager, and sets the toolbar to show
 * only a back button. Each pause logs a dictionary analytics event.
 */
package text.voice.camera.translate.activities.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import itranslateall.translation.freetranslator.com.R;

import app.core.DictionaryHolder;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.TrackedActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

public class DictionaryActivity extends TrackedActivity {

    private ToolbarView toolbarView;
    private PronunciationView pronunciationView;

    /**
     * Shows the toolbar's back button wired to onBackPressed and hides its edit field and title.
     */
    public void setupToolbar() {
        toolbarView = (ToolbarView) findViewById(R.id.toolbarView);
        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarView.getEditView().setVisibility(View.GONE);
        toolbarView.getTitleView().setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        setTitle(getString(R.string.dictionary));
        // The count is the number of leading adapter pages shown. No data leaves 1 tab, concise
        // groups alone give 2, Collins alone gives 2, and both give 3.
        int size = 1;
        if (DictionaryHolder.getInstance().getData() != null && DictionaryHolder.getInstance().getData().concise != null
                && DictionaryHolder.getInstance().getData().concise.getGroups() != null
                && DictionaryHolder.getInstance().getData().concise.getGroups().size() > 0) {
            size = 2;
        }
        if (DictionaryHolder.getInstance().getData() != null && DictionaryHolder.getInstance().getData().collins != null) {
            size++;
        }
        DictionaryPagerAdapter adapter = new DictionaryPagerAdapter(this, getSupportFragmentManager(), size);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(adapter);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(mViewPager);
        // With one or two tabs the TabLayout switches to scrollable mode; with three it keeps its
        // existing mode.
        if (size < 3) {
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        setupToolbar();

        pronunciationView = (PronunciationView) findViewById(R.id.headerView);
        // The header is filled only when the holder has data; otherwise it keeps the hidden rows
        // set in its initViews.
        if (DictionaryHolder.getInstance().getData() != null) {
            pronunciationView.setUp(DictionaryHolder.getInstance().getData().entry);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so each time the screen is backgrounded or closed logs one event.
        AppApplication.instance.analytics.logItsEvent("dictionary");
    }

}
