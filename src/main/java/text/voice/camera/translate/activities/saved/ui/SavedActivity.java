/*
 * Hosts the saved-items screen: it sets the layout and a toolbar with back and edit actions, and
 * receives item taps and list changes from AllFragment through SavedItemListener. When items are
 * reported, the edit action is shown and enabled only for a non-empty list, and tapping it opens
 * SavedItemEditActivity. Tapping an item opens the conversation or translation history screen for
 * its type, passing the item's id.
 */
package text.voice.camera.translate.activities.saved.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import itranslateall.translation.freetranslator.com.R;

import java.util.List;

import app.core.DatabaseItem;

import text.voice.camera.translate.activities.history.ui.HistoryConversationActivity;
import text.voice.camera.translate.activities.history.ui.HistoryTranslateActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.TrackedActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

public class SavedActivity extends TrackedActivity implements AllFragment.SavedItemListener {

    private ToolbarView toolbar;
    /**
     * Never changed in this class, so the edit tap always opens the edit screen.
     */
    private int editMode = 0;

    /**
     * Applies the change 250 ms later through a Handler on the current thread, so it still works
     * if the fragment reports items before setupToolbar has run; a toolbar that is still null is
     * set up first.
     */
    private void updateEditVisibility(boolean isVisible) {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(null == toolbar) {
                        setupToolbar();
                    }
                    if(null != toolbar) {
                        toolbar.getEditView().setEnabled(isVisible);
                        if (isVisible) {
                            toolbar.getEditView().setVisibility(View.VISIBLE);
                        } else {
                            toolbar.getEditView().setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }, 250);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbarView);

        toolbar.getBackView().setVisibility(View.VISIBLE);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedActivity.this.onBackPressed();
            }
        });

        toolbar.getEditView().setVisibility(View.VISIBLE);
        toolbar.getEditView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editMode == 0) {
                    Intent intent = new Intent(SavedActivity.this, SavedItemEditActivity.class);
                    startActivity(intent);
                }
            }
        });

        toolbar.getTitleView().setText(R.string.saved);
    }



    @Override
    public void onItemClicked(DatabaseItem item) {
        if(null != item) {
            // Types other than CONVERSATION and TRANSLATION are ignored, and getType must not be
            // null for equals to be called.
            if (item.getType().equals("CONVERSATION")) {
                Intent intent = new Intent(this, HistoryConversationActivity.class);
                intent.putExtra("HSConversation", item.getId());
                startActivity(intent);
            } else if (item.getType().equals("TRANSLATION")) {
                Intent intent = new Intent(this, HistoryTranslateActivity.class);
                intent.putExtra("HSTranslate", item.getId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemsChanged(List<DatabaseItem> items) {
        // A null or empty list hides and disables the edit action; any item shows it.
        updateEditVisibility(items != null && items.size() > 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saved);

        setupToolbar();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logged on every pause, not only when the screen is closed.
        AppApplication.instance.analytics.logItsEvent("saved");

    }
}
