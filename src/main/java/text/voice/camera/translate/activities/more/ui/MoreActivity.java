/*
 * Sets up the settings screen: a toolbar whose back arrow acts like the system back and whose edit
 * action is hidden, and a terms-of-use row that opens TOUActivity.
 */
package text.voice.camera.translate.activities.more.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

/**
 * The settings screen that the main screen's settings icon opens: its one row opens the terms.
 */
public class MoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        ToolbarView toolbarView = findViewById(R.id.toolbarView);
        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so it behaves exactly like the system
                // back key.
                MoreActivity.this.onBackPressed();
            }
        });
        // INVISIBLE rather than GONE keeps the unused edit slot's space in the toolbar.
        toolbarView.getEditView().setVisibility(View.INVISIBLE);
        toolbarView.getTitleView().setText(R.string.settings);

        findViewById(R.id.tvTermsOfUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new TOUActivity on top of this screen.
                startActivity(new Intent(MoreActivity.this, TOUActivity.class));
            }
        });
    }
}
