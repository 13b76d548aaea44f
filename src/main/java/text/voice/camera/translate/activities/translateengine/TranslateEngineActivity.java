/*
 * Full-screen list of translation engines. onCreate inflates activity_translate_engine, and
 * setupRecycler fills its recycleView with a TranslateEngineAdapter. Tapping a row saves that
 * row's LanguageGroup through EngineStore and goes back, and each pause logs an analytics event.
 */
package text.voice.camera.translate.activities.translateengine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import app.core.EngineStore;
import app.core.TranslateEngineAdapter;

import text.voice.camera.translate.activities.language.model.LanguageGroup;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;

public class TranslateEngineActivity extends BaseActivity {
    RecyclerView languageList;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;


    /**
     * Must run after setContentView, because it looks up recycleView in the activity's inflated
     * layout.
     */
    public void setupRecycler(){
        this.languageList = (RecyclerView) this.findViewById(R.id.recycleView);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        this.languageList.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this);
        this.languageList.setLayoutManager(this.layoutManager);
        this.adapter = new TranslateEngineAdapter(new TranslateEngineAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(LanguageGroup languageGroup, int position) {
                // The engine is stored before leaving, so it is already saved once this screen
                // closes.
                EngineStore.INSTANCE.setEngine(languageGroup);
                onBackPressed();
                return false;
            }
        });
        languageList.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_engine);
        setupRecycler();

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analytics.logItsEvent("translate_engine");
    }
}
