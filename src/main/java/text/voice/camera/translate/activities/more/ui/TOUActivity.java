/*
 * Shows a web page under a toolbar whose back button calls onBackPressed and whose edit view is
 * hidden. onCreate must set the content view before setupToolbar and the WebView lookups, because
 * both find their views in that layout. A WebViewClient hides the progress bar once the page
 * finishes loading. Images and JavaScript are enabled before the fixed address is requested, and
 * each onPause logs the "tou" event.
 */
package text.voice.camera.translate.activities.more.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

public class TOUActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    private ToolbarView toolbarView;

    public void setupToolbar() {
        toolbarView = findViewById(R.id.toolbarView);
        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TOUActivity.this.onBackPressed();
            }
        });
        // INVISIBLE rather than GONE keeps the edit view's space in the toolbar layout.
        toolbarView.getEditView().setVisibility(View.INVISIBLE);
        toolbarView.getTitleView().setText(R.string.terms_of_use);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        setupToolbar();

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The null check covers a layout with no view of this id. Otherwise the bar stays
                // visible until the first page completes.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        });

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl("https://docs.example/index.php/privacy-policy/");
    }


    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analytics.logItsEvent("tou");
    }
}
