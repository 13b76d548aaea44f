/*
 * Lets the user select saved items and delete them. onCreate loads the items, which are the
 * favourites unless a non-empty FILE_LIST of ids replaces them, then builds the list, toolbar,
 * select-all row and delete button. The adapter's selectedPositions holds indices into items, and
 * taps on rows and on the select-all row keep it, the check box and the bottom bar in step. Delete
 * asks for confirmation, removes the selected items from the database, then reloads favourites and
 * closes the screen if none are left.
 */
package text.voice.camera.translate.activities.saved.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;

import app.core.ItemEditAdapter;
import app.core.DatabaseItem;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

public class SavedItemEditActivity extends BaseActivity {

    private TextView selectAllText;
    private RelativeLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private FrameLayout deleteButton;
    private RecyclerView itemList;
    private ItemEditAdapter adapter;
    private ToolbarView toolbar;
    /**
     * Indices in the adapter's selectedPositions point into this list, so the list should change
     * only together with clearing the selection, as the delete path does.
     */
    private ArrayList<DatabaseItem> items = new ArrayList<>();

    private LinearLayout bottomBar;

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_warning)
                .setTitle(R.string.notification)
                .setMessage(R.string.notification_delete)
                .setPositiveButton(getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Delete the selected items
                        AppApplication.instance.database.deleteItems(getSelectedItems());

                        Toast.makeText(getApplicationContext(), R.string.delete_success, Toast.LENGTH_SHORT).show();

                        // Reloads all favourites even when the screen was opened with FILE_LIST
                        // ids; the cast needs getFavorites to return an ArrayList.
                        ArrayList<DatabaseItem> localResult = (ArrayList<DatabaseItem>) AppApplication.instance.database.getFavorites();
                        if (localResult.size() == 0) {
                            finish();
                        } else {
                            // Refilled in place and the selection cleared, so no stored position
                            // refers past the new list, and the bar is hidden since nothing is
                            // selected.
                            items.clear();
                            items.addAll(localResult);
                            adapter.selectedPositions.clear();
                            adapter.notifyDataSetChanged();
                            bottomBar.setVisibility(View.GONE);
                        }

                    }
                })
                .setNegativeButton(getString(R.string.alert_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void setBottomBarVisible(boolean visible) {
        // A true argument sets the bar GONE and false makes it VISIBLE; callers pass true when
        // nothing is selected and false when something is.
        bottomBar.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps each stored position to its item, in the order the positions were selected.
     */
    private ArrayList<DatabaseItem> getSelectedItems() {
        ArrayList<DatabaseItem> localItems = new ArrayList<>();
        for (int i = 0; i < adapter.selectedPositions.size(); i++) {
            localItems.add(items.get(adapter.selectedPositions.get(i)));
        }
        return localItems;
    }

    private void loadItems(){
        // Starts from all favourites; a non-empty FILE_LIST replaces them with the items for those
        // ids. Any exception while reading the extras, such as missing extras, is swallowed and
        // leaves the favourites list.
        items = (ArrayList<DatabaseItem>) AppApplication.instance.database.getFavorites();

        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            ArrayList<String> listIds = bundle.getStringArrayList("FILE_LIST");
            if(null != listIds && listIds.size() > 0){
                items.clear();
                for(int i = 0; i < listIds.size(); i++){
                    DatabaseItem item = AppApplication.instance.database.getItem(listIds.get(i));
                    items.add(item);
                }
            }
        }catch (Exception ignored){
        }

    }

    private void setupSelectAll() {
        selectAllText = findViewById(R.id.tvSelectAll);
        selectAllLayout = findViewById(R.id.rlSelectAll);
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row toggles the check box itself: checking selects every item and shows the
                // bar, unchecking clears the selection and hides it.
                if (selectAllCheckBox.isChecked()) {
                    selectAllCheckBox.setChecked(false);
                    adapter.clearSelection();
                    setBottomBarVisible(true);
                } else {
                    selectAllCheckBox.setChecked(true);
                    adapter.selectAll();
                    setBottomBarVisible(false);
                }
            }
        });

        selectAllCheckBox = findViewById(R.id.chkSelectAll);
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the label in step with the box however it changes, including from row
                // taps.
                selectAllText.setText(isChecked ? R.string.unselect_all : R.string.select_all);
            }
        });

        selectAllText.setText(selectAllCheckBox.isChecked() ? R.string.unselect_all : R.string.select_all);

        // With no items both the row and the box are disabled, so select-all cannot act on an
        // empty list.
        boolean isListItemsEmpty = items.size() <= 0;
        selectAllLayout.setEnabled(!isListItemsEmpty);
        selectAllCheckBox.setEnabled(!isListItemsEmpty);
    }

    public void setupList(){
        adapter = new ItemEditAdapter(items, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Deselecting unticks select-all and keeps the bar while anything stays selected,
                // and removing the last selection hides the bar. Selecting shows the bar and ticks
                // select-all only when every item is selected, e.g. the third of 3 items.
                if (adapter.selectedPositions.contains(position)) {
                    adapter.deselect(position);
                    if (adapter.selectedPositions.size() > 0) {
                        if (adapter.selectedPositions.size() < items.size()) {
                            selectAllCheckBox.setChecked(false);
                            setBottomBarVisible(false);
                        }
                    } else if (adapter.selectedPositions.size() == 0) {
                        selectAllCheckBox.setChecked(false);
                        setBottomBarVisible(true);
                    }
                } else {
                    adapter.select(position);
                    setBottomBarVisible(false);
                    if (adapter.selectedPositions.size() == items.size()) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                }
            }
        });
        itemList = findViewById(R.id.rvHistory);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        itemList.setAdapter(adapter);
    }

    public void setupDelete() {
        deleteButton = findViewById(R.id.ripDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }


    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbarView);

        toolbar.getBackView().setVisibility(View.VISIBLE);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedItemEditActivity.this.onBackPressed();
            }
        });

        toolbar.getEditView().setVisibility(View.INVISIBLE);

        toolbar.getTitleView().setText(R.string.saved);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saved_item_edit);

        // Looked up before the setup calls, since the select-all handlers and the final call show
        // or hide it.
        bottomBar = findViewById(R.id.lnToolbar);

        loadItems();

        setupList();
        setupToolbar();
        setupSelectAll();
        setupDelete();
        // Passing true starts the screen with the bar hidden, as nothing is selected yet.
        setBottomBarVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppApplication.instance.analytics.logItsEvent("saveditemedit");

    }



    /**
     * Rows report taps by their position in items.
     */
    public interface ItemClickListener {
        void onItemClick(int indexPath);
    }

}
