/*
 * Shows the concise tab of a dictionary result by stacking section views into one container.
 * onCreate reads the shared entry from the DictionaryHolder singleton. onCreateView inflates the
 * layout and keeps its container. onViewCreated runs after both, builds each section and adds it
 * if its bind call accepts the data. Nothing is drawn when the holder had no data at creation
 * time.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import itranslateall.translation.freetranslator.com.R;

import app.core.ConciseEntry;
import app.core.DictionaryHolder;
import core.SourceListView;
import core.SummaryWikiListView;

public class ConciseFragment extends Fragment {
    /**
     * Container from fragment_concise; it is set in onCreateView and is only valid while the
     * fragment's view exists.
     */
    private LinearLayout wrapper;
    /**
     * Assigned only in onCreate, so a different entry placed on the holder afterwards is not
     * picked up by this fragment instance.
     */
    private ConciseEntry conciseData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getData() is checked first because the holder may have no result yet; conciseData then
        // stays null and onViewCreated adds nothing.
        if (DictionaryHolder.getInstance().getData() != null) {
            this.conciseData = DictionaryHolder.getInstance().getData().conciseData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_concise, vg, false);
        wrapper = view.findViewById(R.id.conciseWrapper);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.conciseData != null) {
            this.conciseData.getSummaries();

            // Pixel sizes from dimension resources: bottomSpace is the gap above every section
            // after the first, and padding is the inner padding of every section.
            int bottomSpace = this.getResources().getDimensionPixelOffset(R.dimen.space_8dp);
            int padding = this.getResources().getDimensionPixelOffset(R.dimen.space_16dp);

            // The entry card goes first, with zero margins. Its bind returns true for any non-null
            // entry, so it is always added on this path.
            ConciseEntryView ceView = new ConciseEntryView(this.getContext());
            if (ceView.bindConcise(conciseData)) {
                LinearLayout.LayoutParams ewLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                ewLp.setMargins(0, 0, 0, 0);
                ceView.setPadding(padding, padding, padding, padding);
                this.wrapper.addView(ceView, ewLp);
            }

            // The remaining sections follow one pattern in a fixed order: sources, summaries,
            // phrases, web definitions, wikis, etymology. Each view is built and bound, and it is
            // added only when bind returns true. It then gets full width, wrapped height, a
            // bottomSpace top margin and even padding, so only sections with data appear, each
            // spaced from the one above.
            SourceListView svView = new SourceListView(this.getContext());
            if (svView.bindSources(this.conciseData.getSources())) {
                LinearLayout.LayoutParams sources = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                sources.setMargins(0, bottomSpace, 0, 0);
                svView.setPadding(padding, padding, padding, padding);
                this.wrapper.addView(svView, sources);
            }

            SummaryWikiListView swView = new SummaryWikiListView(this.getContext());
            if (swView.bindSummaries(this.conciseData.getSummaries())) {
                LinearLayout.LayoutParams summaries = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                summaries.setMargins(0, bottomSpace, 0, 0);
                swView.setPadding(padding, padding, padding, padding);
                this.wrapper.addView(swView, summaries);
            }


            PhraseView pView = new PhraseView(this.getContext());
            if (pView.bindPhrases(this.conciseData.getPhrases())) {
                LinearLayout.LayoutParams phrases = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                phrases.setMargins(0, bottomSpace, 0, 0);
                pView.setPadding(padding, padding, padding, padding);
                this.wrapper.addView(pView, phrases);
            }

            WebDefView wdView = new WebDefView(this.getContext());
            if (wdView.bindSections(this.conciseData.getWebDefs())) {
                LinearLayout.LayoutParams webDefs = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                webDefs.setMargins(0, bottomSpace, 0, 0);
                wdView.setPadding(padding, padding, padding, padding);
                this.wrapper.addView(wdView, webDefs);
            }

            WikiView wView = new WikiView(this.getContext());

            if (wView.bindSections(this.conciseData.getWikis())) {
                LinearLayout.LayoutParams wikis = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                wikis.setMargins(0, bottomSpace, 0, 0);
                wView.setPadding(padding, padding, padding, padding);
                this.wrapper.addView(wView, wikis);
            }

            // Etymology comes last; EtymView returns false when the group list is null or empty,
            // so the section is then skipped.
            EtymView etView = new EtymView(this.getContext());
            if (etView.bind(conciseData.getEtymGroups())) {
                LinearLayout.LayoutParams etym = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                etym.setMargins(0, bottomSpace, 0, 0);
                etView.setPadding(padding, padding, padding, padding);
                this.wrapper.addView(etView, etym);
            }


        }
    }
}
