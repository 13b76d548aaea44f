package app.core;

import java.util.List;

import text.voice.camera.translate.activities.history.ui.HistoryEditActivity;

/**
 * The history's edit list: ItemEditAdapter's rows and selection, under the edit screen's names.
 */
public class HistoryEditAdapter extends ItemEditAdapter {

    public HistoryEditAdapter(List<DatabaseItem> items, HistoryEditActivity.SelectionListener listener) {
        super(items, listener::onItemToggle);
    }

    public void setItems(List<DatabaseItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void unselect(int position) {
        deselect(position);
    }

    public void unselectAll() {
        clearSelection();
    }
}
