/*
 * Reuses ItemEditAdapter's row layouts and binding for the history list, then rewires each row. A
 * tap on the row opens the item, and the checkbox reports a save toggle, both through
 * HistoryActivity's listener.
 */
package app.core;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

import text.voice.camera.translate.activities.history.ui.HistoryActivity;
import text.voice.camera.translate.common.AppApplication;

/**
 * The history list, in ItemEditAdapter's rows: a tap opens the item, and the row's box shows
 * and toggles whether it is saved.
 */
public class HistoryAdapter extends ItemEditAdapter {
    private final HistoryActivity.HistoryItemListener listener;

    public HistoryAdapter(List<DatabaseItem> items, HistoryActivity.HistoryItemListener listener) {
        // The parent gets an empty list and no listener, so its own click handlers do nothing;
        // setItems then puts in the real list.
        super(new ArrayList<>(), null);
        this.listener = listener;
        setItems(items);
    }

    public void setItems(List<DatabaseItem> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final DatabaseItem item = items.get(position);
        CheckBox saved = holder.itemView.findViewById(R.id.ic_Checked);
        // The box shows whether the store holds the item, asked anew at each bind, not the
        // parent's selection.
        saved.setChecked(AppApplication.instance.database.containsItem(item));
        saved.setOnClickListener(view -> listener.onItemSelect(item));
        holder.itemView.setOnClickListener(view -> listener.onItemOpen(item));
    }
}
