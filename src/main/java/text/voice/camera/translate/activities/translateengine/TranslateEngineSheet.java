/*
 * Bottom-sheet version of the engine picker. onCreateDialog attaches a SheetShowListener so the
 * sheet opens fully expanded, and onCreateView inflates the activity_translate_engine layout.
 * initRecyclerView then fills the list with a TranslateEngineAdapter wired to
 * EngineSelectListener. A tap comes back into onEngineSelected, which closes the sheet, stores the
 * chosen LanguageGroup in EngineStore and shows a notice that the engine changed. onDestroy
 * releases the adapter created during onCreateView.
 */
package text.voice.camera.translate.activities.translateengine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import itranslateall.translation.freetranslator.com.R;

import app.core.EngineStore;
import app.core.NoticeDialog;
import app.core.TranslateEngineAdapter;

import text.voice.camera.translate.activities.language.model.LanguageGroup;

public class TranslateEngineSheet extends BottomSheetDialogFragment {
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TranslateEngineAdapter adapter;

    public static TranslateEngineSheet newInstance() {
        return new TranslateEngineSheet();
    }



    /**
     * Looks up recycleView in the view just inflated by onCreateView and attaches a list adapter
     * whose clicks go through EngineSelectListener.
     */
    public void initRecyclerView(View view){
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new TranslateEngineAdapter(new EngineSelectListener(this));
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Dismisses the sheet first, then stores the engine and shows the notice on the host activity.
     * The notice gets a don't-show-again label, null in place of a second button label, an OK
     * label, the key CHECKED_LANGUAGES_CHANGED and a callback that ignores clicks. It always
     * returns false.
     */
    public boolean onEngineSelected(LanguageGroup languageGroup, int position){
        dismiss();
        EngineStore.INSTANCE.setEngine(languageGroup);
        NoticeDialog.Companion.show(
                TranslateEngineSheet.this.requireActivity(),
                TranslateEngineSheet.this.getString(R.string.notice),
                TranslateEngineSheet.this.getString(R.string.youve_just_changed_translate_engine),
                TranslateEngineSheet.this.getString(R.string.dont_show_again),
                null,
                TranslateEngineSheet.this.getString(R.string.ok),
                "CHECKED_LANGUAGES_CHANGED",
                new EmptyNoticeCallback(TranslateEngineSheet.this)
        );
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast works because a BottomSheetDialogFragment builds a BottomSheetDialog, which the
        // show listener needs to find the sheet container.
        BottomSheetDialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new SheetShowListener(dialog));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_translate_engine, container, false);
        this.initRecyclerView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the adapter built in initRecyclerView before the fragment's own teardown runs.
        this.adapter.destroy();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
