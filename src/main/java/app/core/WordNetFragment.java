/*
 * Builds one StringListView for each synonym group of the word held by DictionaryHolder and stacks
 * them in the layout's wrapper. A list is added only when addStrings returns true. With no data or
 * no groups, the wrapper stays empty.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import itranslateall.translation.freetranslator.com.R;

import java.util.List;

import text.voice.camera.translate.activities.dictionary.fragments.concise.StringListView;

/**
 * The WordNet tab: the word's synonym groups, one list each.
 */
public class WordNetFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_concise, container, false);
        LinearLayout wrapper = view.findViewById(R.id.conciseWrapper);
        // The data is read once, when the view is created; a later lookup shows here only after
        // the view is created again.
        TranslateResult.Dictionary data = DictionaryHolder.getInstance().getData();
        if (data != null && data.concise != null && data.concise.getGroups() != null) {
            for (List<String> group : data.concise.getGroups()) {
                StringListView synonyms = new StringListView(getContext());
                if (synonyms.addStrings(group)) {
                    wrapper.addView(synonyms);
                }
            }
        }
        return view;
    }
}
