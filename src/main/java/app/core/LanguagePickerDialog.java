/*
 * Shows a bottom sheet listing languages for one side of the translation, with the side passed in
 * by newInstance through the fragment's arguments. The list adapter filters as the search text
 * changes and redraws when the view model's available on-device languages change. It reports three
 * kinds of tap: a language of the current engine, a language of another engine, which first
 * switches the engine, and a model download request passed to the view model. Both kinds of
 * language tap end in pick, which sets, records and broadcasts the language, then closes the
 * sheet.
 */
package app.core;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.language.model.LanguageGroup;

/**
 * Picks the language of one side (0 the source, 1 the target): recent languages first, a search
 * that also finds other engines' languages, and on-device model downloads. A pick is kept, goes
 * to the front of the recent ones, and is sent as LANGUAGE_BROADCAST with the side.
 */
public class LanguagePickerDialog extends BottomSheetDialogFragment {
    /**
     * Arguments key for the side, which is kept in the arguments so it survives the fragment being
     * recreated.
     */
    private static final String SIDE = "SIDE";
    private LanguageListAdapter adapter;

    public static LanguagePickerDialog newInstance(int side) {
        LanguagePickerDialog dialog = new LanguagePickerDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(SIDE, side);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_language_picker, container, false);
        // The view model is scoped to this dialog, so its state lasts only as long as the dialog,
        // not the activity.
        final TranslateViewModel viewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(TranslateViewModel.class);
        adapter = new LanguageListAdapter(requireContext(), viewModel, new LanguageListAdapter.LanguageClickListener() {
            @Override
            public void onLanguageSelected(Language language) {
                pick(language);
            }

            @Override
            public void onOtherEngineLanguageSelected(Language language) {
                // Finds the group whose code equals the language's engine name and makes it
                // current before the pick, so the language is set under its own engine; with no
                // match the engine stays as it is.
                for (LanguageGroup group : EngineStore.INSTANCE.getGroups()) {
                    if (group.getCode().equals(language.getEngineName())) {
                        EngineStore.INSTANCE.setEngine(group);
                    }
                }
                pick(language);
            }

            @Override
            public void onDownloadRequested(Language language) {
                viewModel.downloadModel(new TranslateViewModel.SupportedLanguage(language.getIso639Code()));
            }
        });
        // Observed with the view's lifecycle, so the observer stops when the sheet's view is
        // destroyed; any change redraws the whole list.
        viewModel.availableLanguages.observe(getViewLifecycleOwner(), codes -> adapter.notifyDataSetChanged());

        RecyclerView list = view.findViewById(R.id.rvLanguages);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        ((EditText) view.findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                adapter.filterLanguages(requireContext(), text.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        return view;
    }

    private void pick(Language language) {
        int side = requireArguments().getInt(SIDE);
        // Any side other than 0 is treated as the target.
        if (side == 0) {
            LanguageManager.INSTANCE.setLanguage1(language);
        } else {
            LanguageManager.INSTANCE.setLanguage2(language);
        }
        LanguageManager.INSTANCE.addRecentLanguage(language);
        LanguageManager.INSTANCE.broadcastLanguage(side, language);
        dismiss();
    }
}
