/*
 * Translates text in two ways, and both answer through a TranslateEngineCallback with either an
 * entry or an error code and message. translate puts the text and languages on a view model,
 * checks that its models are present, then translates on the device. translateMulti sends the text
 * to a remote API. When that response is empty or cannot be read, it falls back to translate with
 * the default languages.
 */
package app.core;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import text.voice.camera.translate.api.core.ApiRequest;
import text.voice.camera.translate.api.core.ApiResult;
import text.voice.camera.translate.api.core.ContentLoader;
import text.voice.camera.translate.api.core.JsonUtils;
import text.voice.camera.translate.common.AppApplication;

public class TranslationService {


    /**
     * Created on the first translateMulti call and then reused, so its method and params are
     * overwritten on each call.
     */
    ApiRequest apiRequest;



    public void translate(String text, String source, String target, TranslateEngineCallback callback) {
        // The application factory creates a new view model on each call, and it is not kept
        // between calls.
        TranslateViewModel viewModel = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(AppApplication.instance).create(TranslateViewModel.class);

        viewModel.pendingModel.setValue(text);
        viewModel.sourceLanguage.setValue(new TranslateViewModel.SupportedLanguage(source));
        viewModel.targetLanguage.setValue(new TranslateViewModel.SupportedLanguage(target));
        try {
            viewModel.ensureModelsDownloaded(new TranslateViewModel.ResultCallback() {
                @Override
                public void onResult(boolean needsDownload) {
                    // Translation runs only when no download is needed; otherwise the caller gets
                    // the code needdownloadoffline.
                    if (!needsDownload) {
                        try {
                            Task<String> result = viewModel.translateText();
                            result.addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(Task<String> task) {
                                    if (task.isSuccessful()) {
                                        // Both items get a fresh Date, and on-device results
                                        // always carry an empty rateMessage.
                                        TextItem targetItem = new TextItem(target, task.getResult(), new Date());
                                        TextItem sourceItem = new TextItem(source, text, new Date());
                                        TranslationEntry translationEntry = new TranslationEntry(sourceItem, targetItem);
                                        translationEntry.rateMessage="";
                                        callback.onResult(translationEntry,null,null);
                                    } else {
                                        // A failed task passes its exception's localized message
                                        // as the error detail.
                                        callback.onResult(null,"error",task.getException().getLocalizedMessage());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any exception while starting the translation is reported as an
                            // unsupported language.
                            callback.onResult(null,"error","not support language");
                        }
                    } else {
                        callback.onResult(null,"needdownloadoffline","not support language");
                    }

                }
            });
        } catch (Exception e) {
            callback.onResult(null,"error","not support language");
        }

    }
    public void translateMulti(String text, String source, String target, String defaultSource, String defaultTarget, TranslateEngineCallback callback) {
        if(apiRequest==null)
            apiRequest = new ApiRequest(AppApplication.instance.getApplicationContext());
        apiRequest.method="GET_TRANSLATE_MULTI_2";
        apiRequest.params.put("sl",source);
        apiRequest.params.put("tl",target);
        apiRequest.params.put("q",text);
        // The engine type sent with the request comes from the engine currently selected.
        apiRequest.params.put("type",EngineStore.INSTANCE.getCurrent().getCode());
        apiRequest.execute(new ContentLoader.LoadCallback() {
            @Override
            public void onLoaded(ApiResult result, boolean fromCache) {
                try {

                    // The data is serialized before it is checked for null. Any exception in this
                    // block leads to the same fallback as empty data.
                    String jsonStr = JsonUtils.toJson((HashMap<String, Object>) result.data);
                    if(result.data==null){
                        translate(text, defaultSource, defaultTarget, callback);
                    }else{
                        JSONObject jsonObject = new JSONObject(jsonStr);

                        JSONArray jsonArray = (JSONArray) jsonObject.opt("sentences");

                        String trans = "";
                        String orig = "";
                        // Sentences are joined in order with no separator, so trans "Hi" followed
                        // by "there" gives "Hithere". orig is built the same way from the same
                        // entries.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if(String.valueOf(jsonArray.optJSONObject(i).opt("trans"))!="null"){
                                trans =trans+jsonArray.optJSONObject(i).opt("trans");
                                orig =orig+jsonArray.optJSONObject(i).opt("orig");
                            }
                        }
                        TextItem targetItem = new TextItem(target, trans, new Date());
                        TextItem sourceItem = new TextItem(source, orig, new Date());
                        TranslationEntry translationEntry = new TranslationEntry(sourceItem, targetItem);
                        try {
                            // optString yields an empty string when the key is absent.
                            translationEntry.rateMessage = jsonObject.optString("rateMessage");
                        }catch (Exception ee){

                        }
                        callback.onResult(translationEntry,null,null);

                    }
                }catch (Exception e){
                    // Any failure while parsing the response retries on the device with the
                    // default languages rather than the requested ones.
                    translate(text, defaultSource, defaultTarget, callback);

                }

            }
        });
    }

}
