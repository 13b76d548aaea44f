/*
 * Builds the Collins tab from the dictionary that DictionaryHolder kept from the last lookup, so
 * that result must be stored before the tab's view is created.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.activities.dictionary.fragments.concise.PosTranView;

/**
 * The Collins tab: the word's senses, each with its part of speech.
 */
public class CollinsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_concise, container, false);
        TranslateResult.Dictionary data = DictionaryHolder.getInstance().getData();
        PosTranView senses = new PosTranView(getContext());
        // The senses view is added only when there is data and bindItems reports success;
        // otherwise the tab keeps its empty inflated layout.
        if (data != null && senses.bindItems(data.collins)) {
            ((LinearLayout) view.findViewById(R.id.conciseWrapper)).addView(senses);
        }
        return view;
    }
}
