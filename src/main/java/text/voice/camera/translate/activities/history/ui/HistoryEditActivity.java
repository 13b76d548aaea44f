/*
 * Lets the user pick history entries and delete them in one batch. onCreate loads the history into
 * items and the edit adapter, then wires the toolbar, the select-all row and the delete button.
 * The handlers keep the select-all checkbox, the per-row toggles and the bottom action bar
 * (toolbarLayout) in step. Deleting asks for confirmation, removes the entries at the adapter's
 * selected positions and reloads the history. It finishes the screen if nothing is left. Selected
 * positions index into items, so the two are reset together.
 */
package text.voice.camera.translate.activities.history.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;

import app.core.HistoryEditAdapter;
import app.core.DatabaseItem;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

public class HistoryEditActivity extends BaseActivity {
    private ToolbarView toolbar;
    private RecyclerView historyList;
    private HistoryEditAdapter editAdapter;
    private ArrayList<DatabaseItem> items = new ArrayList<>();
    private LinearLayout toolbarLayout;
    private RelativeLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView selectAllLabel;
    private FrameLayout deleteButton;

    /**
     * Yes is handled by EditDialogActionListener, which is bound to this activity; No uses a
     * shared listener instance.
     */
    private void showDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_warning);
        builder.setTitle(R.string.notification);
        builder.setMessage(R.string.notification_delete);
        builder.setPositiveButton(this.getString(R.string.alert_yes), new EditDialogActionListener(this));
        builder.setNegativeButton(this.getString(R.string.alert_no), EditDialogClickListener.instance);
        builder.show();
    }

    /**
     * Maps each selected position to its entry in items, in the order the positions are stored.
     * The positions must refer to the current items list.
     */
    private ArrayList<DatabaseItem> getSelectedItems() {
        ArrayList<DatabaseItem> translations = new ArrayList<>();
        for (int i = 0; i < editAdapter.selectedPositions.size(); i++) {
            int index = editAdapter.selectedPositions.get(i);
            translations.add(items.get(index));
        }
        return translations;
    }

    /**
     * Closes the dialog without acting; its parameters match the DialogInterface click signature.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void setupSelectAll() {
        selectAllLayout = (RelativeLayout) findViewById(R.id.rlSelectAll);
        selectAllLayout.setOnClickListener(new SelectAllClickListener(this));
        selectAllCheckBox = (CheckBox) findViewById(R.id.chkSelectAll);
        selectAllCheckBox.setOnCheckedChangeListener(new EditCheckedChangeListener(this));
        selectAllLabel = (TextView) findViewById(R.id.tvSelectAll);
        // Sets the label once from the checkbox's starting state; after that, onSelectAllChanged
        // keeps it current.
        if (selectAllCheckBox.isChecked()) {
            selectAllLabel.setText(R.string.unselect_all);
        } else {
            selectAllLabel.setText(R.string.select_all);
        }
    }

    /**
     * The selection is read before the history is reloaded, because the positions refer to the old
     * list. With entries left, the selection, checkbox and action bar are reset; with none, the
     * screen closes. The toast shows in both cases.
     */
    public void onDeleteConfirmed(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        AppApplication.instance.database.deleteItems(getSelectedItems());
        items = (ArrayList)AppApplication.instance.database.getHistory();
        if (items.size() > 0) {
            editAdapter.selectedPositions.clear();
            editAdapter.setItems(items);
            // Unchecking fires onSelectAllChanged. The cleared selection size of 0 differs from a
            // non-empty items.size(), so the handler only updates the label and hides the bar.
            selectAllCheckBox.setChecked(false);
            toolbarLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
        Toast.makeText(getApplicationContext(), R.string.delete_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clicking the row flips the checkbox and applies the result. setChecked also fires
     * onSelectAllChanged, which updates the label and selects or clears rows before the call that
     * follows.
     */
    public void onSelectAllClick(View view) {
        if (selectAllCheckBox.isChecked()) {
            selectAllCheckBox.setChecked(false);
            editAdapter.unselectAll();
            toolbarLayout.setVisibility(View.GONE);
        } else {
            selectAllCheckBox.setChecked(true);
            editAdapter.selectAll();
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unchecking clears the selection only when every row was selected. With 5 items all selected,
     * unchecking clears all 5. When a row toggle leaves 4 of 5 selected, the other 4 stay
     * selected.
     */
    public void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectAllLabel.setText(R.string.unselect_all);
            editAdapter.selectAll();
            toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            selectAllLabel.setText(R.string.select_all);
            if (editAdapter.selectedPositions.size() == items.size()) {
                editAdapter.unselectAll();
            }
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    public void onDeleteClick(View view) {
        showDeleteConfirm();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    public void setupList() {
        items = (ArrayList)AppApplication.instance.database.getHistory();
        // Selecting adds the row and ticks select-all once every row is selected, for example 5 of
        // 5. Removing the last selection unticks the checkbox and hides the bar. For a partial
        // selection, unticking lets the checkbox listener hide the bar, and the final line shows
        // it again.
        editAdapter = new HistoryEditAdapter(items, new SelectionListener() {
            @Override
            public void onItemToggle(int position) {
                if (!editAdapter.selectedPositions.contains(position)) {
                    editAdapter.select(position);
                    if (editAdapter.selectedPositions.size() == items.size()) {
                        selectAllCheckBox.setChecked(true);
                    }
                } else {
                    editAdapter.unselect(position);
                    if (editAdapter.selectedPositions.size() <= 0 || editAdapter.selectedPositions.size() >= items.size()) {
                        if (editAdapter.selectedPositions.size() == 0) {
                            selectAllCheckBox.setChecked(false);
                            toolbarLayout.setVisibility(View.GONE);
                        }
                        return;
                    }
                    selectAllCheckBox.setChecked(false);
                }
                toolbarLayout.setVisibility(View.VISIBLE);
            }
        });
        historyList = (RecyclerView) findViewById(R.id.rvHistory);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(editAdapter);
    }

    public void setupDeleteButton() {
        deleteButton = (FrameLayout) findViewById(R.id.ripDelete);
        deleteButton.setOnClickListener(new EditViewClickListener(this));
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbarView);
        toolbar.getBackView().setVisibility(View.VISIBLE);
        ImageView backView = toolbar.getBackView();
        backView.setOnClickListener(new EditBackClickListener(this));
        // This screen has no edit action; INVISIBLE keeps the button's space in the toolbar.
        toolbar.getEditView().setVisibility(View.INVISIBLE);
        toolbar.getTitleView().setText(R.string.edit_history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_edit);
        // Looked up before the handlers that show and hide the action bar are wired.
        toolbarLayout = (LinearLayout) findViewById(R.id.lnToolbar);
        setupList();
        setupToolbar();
        // Runs after setupList because the checkbox listener uses editAdapter and items.
        setupSelectAll();
        setupDeleteButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analytics.logItsEvent("history_edit");
    }

    /**
     * Implemented in setupList; HistoryEditAdapter receives it and reports row toggles by
     * position.
     */
    public interface SelectionListener {
        void onItemToggle(int position);
    }
}
