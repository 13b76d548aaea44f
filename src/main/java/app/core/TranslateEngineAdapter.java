/*
 * Lists the engine groups held by EngineStore as rows with a name, a tooltip and a radio button,
 * which is on only for the current group. A click on the row or on the radio button goes to the
 * listener with the group and its bound position; the adapter changes no selection itself. It
 * registers for the local NOTIFY_ENGINE_CHANGED broadcast when built and rebinds every row on each
 * one. The registration ends only in destroy().
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.activities.language.model.LanguageGroup;
import text.voice.camera.translate.common.AppApplication;

/**
 * The engines, the one in use checked; it redraws when the engine changes until destroy().
 */
public class TranslateEngineAdapter extends RecyclerView.Adapter<TranslateEngineAdapter.EngineViewHolder> {
    private final OnItemClickListener listener;

    /**
     * Every NOTIFY_ENGINE_CHANGED broadcast, whatever its extras, rebinds all rows so that the
     * radio buttons follow EngineStore's current group.
     */
    private final BroadcastReceiver engineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyDataSetChanged();
        }
    };

    public interface OnItemClickListener {
        boolean onItemClick(LanguageGroup languageGroup, int position);
    }

    public TranslateEngineAdapter(OnItemClickListener listener) {
        this.listener = listener;
        // The receiver is an inner class holding this adapter, and the application-wide
        // LocalBroadcastManager keeps it until destroy() unregisters it.
        LocalBroadcastManager.getInstance(AppApplication.instance)
                .registerReceiver(engineReceiver, new IntentFilter("NOTIFY_ENGINE_CHANGED"));
    }

    public void destroy() {
        LocalBroadcastManager.getInstance(AppApplication.instance).unregisterReceiver(engineReceiver);
    }

    @Override
    public int getItemCount() {
        // The count and each bind read EngineStore's list afresh. A change to that list shows only
        // after notifyDataSetChanged runs, as it does on the broadcast.
        return EngineStore.INSTANCE.getGroups().size();
    }

    @Override
    public EngineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EngineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translate_engine, parent, false));
    }

    @Override
    public void onBindViewHolder(EngineViewHolder holder, final int position) {
        final LanguageGroup group = EngineStore.INSTANCE.getGroups().get(position);
        holder.name.setText(group.getDisplayName());
        holder.tooltip.setText(group.getTooltip());
        LanguageGroup current = EngineStore.INSTANCE.getCurrent();
        // Groups match by code, not by identity; with no current group, no row is checked.
        holder.checked.setChecked(current != null && current.getCode().equals(group.getCode()));
        // The position is the one captured at bind time. The listener's boolean result is ignored.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(group, position));
        holder.checked.setOnClickListener(view -> listener.onItemClick(group, position));
    }

    static class EngineViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView tooltip;
        final RadioButton checked;

        EngineViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvEngineName);
            tooltip = itemView.findViewById(R.id.tvEngineTooltip);
            checked = itemView.findViewById(R.id.rbEngine);
        }
    }
}
