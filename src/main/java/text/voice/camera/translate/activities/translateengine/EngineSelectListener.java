/*
 * Adapter click listener that passes each tapped engine row's LanguageGroup and position to
 * TranslateEngineSheet.onEngineSelected. It returns that method's result, which is always false.
 */
package text.voice.camera.translate.activities.translateengine;

import app.core.TranslateEngineAdapter;

import text.voice.camera.translate.activities.language.model.LanguageGroup;

public final class EngineSelectListener implements TranslateEngineAdapter.OnItemClickListener {
    public final TranslateEngineSheet sheet;

    public EngineSelectListener(TranslateEngineSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final boolean onItemClick(LanguageGroup languageGroup, int position) {
        return this.sheet.onEngineSelected(languageGroup, position);
    }
}
