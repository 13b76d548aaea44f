/*
 * Shows the translation history list and lets the user open an entry or toggle whether it is
 * saved. onCreate builds the item listener, the adapter and the toolbar, and refreshList then
 * pulls the history from the shared database. onResume pulls it again, so changes made in the edit
 * or detail screens show up on return. Adding an entry to favorites remembers it in
 * selectedConversation or selectedTranslation, and the database-change broadcast then shows the
 * save banner with a link to the saved screen. Opening an entry stores its id in selectedId and
 * passes it to the detail screen as an intent extra.
 */
package text.voice.camera.translate.activities.history.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ConversationItem;
import app.core.HistoryAdapter;
import app.core.DatabaseItem;
import app.core.TranslationEntry;

import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.TrackedActivity;
import text.voice.camera.translate.modules.material.OverlayView;
import text.voice.camera.translate.modules.material.SaveView;
import text.voice.camera.translate.modules.material.ToolbarView;

public class HistoryActivity extends TrackedActivity {
    /**
     * Id of the last opened entry. It starts empty and changes only when rememberConversation or
     * rememberTranslation gets a non-null item.
     */
    private String selectedId = "";
    /**
     * Last conversation added to favorites from this list. It is never cleared, so any later
     * broadcast shows the banner again while that item stays saved.
     */
    private ConversationItem selectedConversation;
    private TranslationEntry selectedTranslation;
    private ToolbarView toolbar;
    private RecyclerView historyList;
    private HistoryAdapter adapter;
    private List<DatabaseItem> items;
    private HistoryItemListener itemListener;
    private RelativeLayout emptyView;
    private SaveView saveView;
    private OverlayView overlayView;

    /**
     * On each database-change broadcast, shows the save banner (type 1) if a remembered item is
     * currently saved. When both remembered items are saved, the banner is set up twice with the
     * same see-all action.
     */
    private BroadcastReceiver databaseChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0) {
                if (selectedConversation != null) {
                    if (AppApplication.instance.database.containsItem(selectedConversation)) {
                        saveView.showType(1);
                        saveView.getButtonSeeAll().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(HistoryActivity.this, SavedActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                }
                if (selectedTranslation != null) {
                    if (AppApplication.instance.database.containsItem(selectedTranslation)) {
                        saveView.showType(1);
                        saveView.getButtonSeeAll().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(HistoryActivity.this, SavedActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Records the item as the selected conversation and wraps it in a one-element list, which is
     * the form addFavorites takes. The cast needs a ConversationItem, so the caller checks the
     * type string first.
     */
    private ArrayList<DatabaseItem> selectConversation(DatabaseItem item) {
        selectedConversation = (ConversationItem) item;
        ArrayList<DatabaseItem> conversations = new ArrayList<>();
        conversations.add(selectedConversation);
        return conversations;
    }

    private ArrayList<DatabaseItem> selectTranslation(DatabaseItem item) {
        selectedTranslation = (TranslationEntry) item;
        ArrayList<DatabaseItem> translation = new ArrayList<>();
        translation.add(selectedTranslation);
        return translation;
    }

    /**
     * Replaces the adapter contents with the database's current history. It hides the edit button
     * when there is nothing to edit; INVISIBLE keeps the button's space in the toolbar. An empty
     * list shows the empty view instead.
     */
    private void refreshList() {
        items = AppApplication.instance.database.getHistory();
        adapter.setItems(items);
        if (items.size() < 1) {
            toolbar.getEditView().setVisibility(View.INVISIBLE);
        } else {
            toolbar.getEditView().setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility((items == null || items.size() <= 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Registered in onCreate and removed in onDestroy, so database updates reach this screen for
     * its whole life, including while it is paused.
     */
    private void registerDatabaseReceiver() {
        IntentFilter filter = new IntentFilter("NOTIFY_DATABASE_DID_CHANGE");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(databaseChangeReceiver, filter);
    }

    private void unregisterDatabaseReceiver() {
        if (databaseChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(databaseChangeReceiver);
        }
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbarView);
        toolbar.getBackView().setVisibility(View.VISIBLE);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryActivity.this.onBackPressed();
            }
        });
        // The edit button opens the edit screen; refreshList hides it again when the history is
        // empty.
        toolbar.getEditView().setVisibility(View.VISIBLE);
        toolbar.getEditView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HistoryActivity.this, HistoryEditActivity.class);
                startActivity(intent);
            }
        });
        toolbar.getTitleView().setText(R.string.history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        registerDatabaseReceiver();
        emptyView = findViewById(R.id.rlEmptyView);
        overlayView = (OverlayView) findViewById(R.id.overlayView);
        saveView = (SaveView) findViewById(R.id.saveView);
        // onItemSelect toggles the saved state. An unsaved entry is added to favorites according
        // to its type and remembered, and a saved one is deleted. Types other than TRANSLATION and
        // CONVERSATION are not added. The adapter is then told to redraw every row.
        itemListener = new HistoryItemListener() {
            @Override
            public void onItemSelect(DatabaseItem item) {
                if (!AppApplication.instance.database.containsItem(item)) {
                    if (item.getType().equals("TRANSLATION")) {
                        AppApplication.instance.database.addFavorites(selectTranslation(item));
                    } else if (item.getType().equals("CONVERSATION")) {
                        AppApplication.instance.database.addFavorites(selectConversation(item));
                    }
                } else {
                    AppApplication.instance.database.deleteItem(item);
                }
                adapter.notifyDataSetChanged();
            }

            // onItemOpen picks the detail screen from the entry type, and the extra key differs
            // per screen: HSConversation or HSTranslate.
            @Override
            public void onItemOpen(DatabaseItem item) {
                // The id is remembered before the intent is built because the extra reads
                // selectedId.
                if (item.getType().equals("CONVERSATION")) {
                    rememberConversation((ConversationItem) item);
                    Intent intent = new Intent(HistoryActivity.this, HistoryConversationActivity.class);
                    intent.putExtra("HSConversation", selectedId);
                    startActivity(intent);
                } else if (item.getType().equals("TRANSLATION")) {
                    rememberTranslation((TranslationEntry) item);
                    Intent intent = new Intent(HistoryActivity.this, HistoryTranslateActivity.class);
                    intent.putExtra("HSTranslate", selectedId);
                    startActivity(intent);
                }
            }
        };
        // items is still null at this point; the real list reaches the adapter through refreshList
        // at the end of onCreate.
        adapter = new HistoryAdapter(items, itemListener);
        historyList = (RecyclerView) findViewById(R.id.rvHistory);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(adapter);
        setupToolbar();
        refreshList();
    }

    @Override
    protected void onDestroy() {
        unregisterDatabaseReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs a screen event each time the activity leaves the foreground.
        AppApplication.instance.analytics.logItsEvent("history");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history on return from the edit, conversation or translation screens, which
        // can delete or bookmark entries.
        refreshList();
    }

    /**
     * Stores the conversation's id for the next intent; a null argument leaves the previous id in
     * place.
     */
    public void rememberConversation(ConversationItem conversation) {
        if (conversation != null) {
            selectedId = conversation.getId();
        }
    }

    public void rememberTranslation(TranslationEntry translation) {
        if (translation != null) {
            selectedId = translation.getId();
        }
    }

    /**
     * Implemented in onCreate and handed to HistoryAdapter. onItemOpen opens an entry's detail
     * screen, and onItemSelect toggles whether the entry is saved.
     */
    public interface HistoryItemListener {
        void onItemOpen(DatabaseItem item);

        void onItemSelect(DatabaseItem item);
    }
}
