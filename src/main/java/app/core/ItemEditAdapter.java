/*
 * RecyclerView adapter for picking saved entries on an edit screen. Each DatabaseItem gets one of
 * two layouts depending on whether its type string is "CONVERSATION", and a click on a row passes
 * that row's position to the listener. Selection is kept as a list of adapter positions: select,
 * deselect, selectAll and clearSelection change it and then call notifyDataSetChanged, and each
 * bind sets the row's checkbox from that list. Because positions are stored instead of items,
 * changing the items list shifts which items a stored position refers to.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

import text.voice.camera.translate.activities.saved.ui.SavedItemEditActivity;

public class ItemEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<DatabaseItem> items;
    private SavedItemEditActivity.ItemClickListener listener;
    /**
     * Positions of checked rows, in the order they were added; select appends without checking, so
     * a position can appear twice.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public static int TYPE_CONVERSATION = 1;
    public static int TYPE_TRANSLATION = 2;


    public ItemEditAdapter(List<DatabaseItem> items, SavedItemEditActivity.ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }
    /**
     * Rebuilds the selection as every position from 0 to size-1; e.g. three items give [0, 1, 2].
     */
    public void selectAll(){
        selectedPositions.clear();
        for (int i = 0; i< items.size(); i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
    }
    /**
     * Removes only the first stored copy of position and then stops, so a position that select
     * added twice stays checked. The null and size check only skips the loop; the refresh runs
     * either way.
     */
    public void deselect(int position){
        if (selectedPositions!= null && selectedPositions.size() > 0){
            for (int i = 0; i< selectedPositions.size(); i++) {
                // get(i) returns an Integer that is unboxed for this comparison, so it compares
                // values.
                if (selectedPositions.get(i) == position){
                    // remove(int) removes the entry at index i, not the entry whose value equals
                    // position.
                    selectedPositions.remove(i);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
    public void clearSelection(){
        selectedPositions.clear();
        notifyDataSetChanged();
    }
    public void select(int position){
        selectedPositions.add(position);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Any type other than "CONVERSATION" gets the translation layout.
        if (items.get(position).getType().equals("CONVERSATION")) {
            return TYPE_CONVERSATION;
        } else {
            return TYPE_TRANSLATION;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DatabaseItem item = items.get(position);
        if (item != null) {
            if (item.getType().equals("CONVERSATION")) {
                ConversationViewHolder conversationViewHolder = (ConversationViewHolder) holder;
                conversationViewHolder.bind((ConversationItem) item, position);
                // The listener receives the position captured when the row was bound.
                conversationViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            listener.onItemClick(position);
                        }
                    }
                });
            }
            if (item.getType().equals("TRANSLATION")) {
                TranslationViewHolder translationViewHolder = (TranslationViewHolder) holder;
                translationViewHolder.bind((TranslationEntry) item, position);
                translationViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            listener.onItemClick(position);
                        }
                    }
                });

            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mirrors getItemViewType: TYPE_CONVERSATION uses layout_history_edit_item, and any other
        // view type uses layout_history_edit_item2.
        if (viewType == TYPE_CONVERSATION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_edit_item, parent, false);
            return new ConversationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_edit_item2, parent, false);
            return new TranslationViewHolder(view);
        }
    }


    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        public final TextView textToTranslate;
        public final TextView translateText;
        public final TextView language1;
        public final TextView language2;
        public final TextView count;
        public LinearLayout accessoryView;

        public final CheckBox checkBox;
        public final View rootView;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            textToTranslate = itemView.findViewById(R.id.text_to_translate);
            translateText = itemView.findViewById(R.id.translate_text);
            language1 = itemView.findViewById(R.id.language1);
            language2 = itemView.findViewById(R.id.language2);
            count = itemView.findViewById(R.id.tvCount);
            checkBox= itemView.findViewById(R.id.ic_Checked);
            accessoryView=itemView.findViewById(R.id.accessoryView);


        }

        public void bind(ConversationItem item, int position) {
            // The row is filled only when the conversation has at least one element; the count
            // shows how many it has.
            if (item != null && item.getElements().size() > 0) {
                // The first element is the preview.
                TranslationEntry entry = item.getElements().get(0);
                textToTranslate.setText(entry.getSource().getText());
                translateText.setText(entry.getTarget().getText());
                // Appending "" makes a String; passing the int alone would call the setText(int)
                // overload, which expects a string resource id.
                count.setText(item.getElements().size() + "");

                // Clearing the checked-change listener first keeps the setChecked calls below from
                // reaching any listener left on this recycled view.
                checkBox.setOnCheckedChangeListener(null);
                if (selectedPositions.contains(position) ) {
                    checkBox.setChecked(true);
                }else{

                    checkBox.setChecked(false);
                }
            }


        }
    }

    public class TranslationViewHolder extends RecyclerView.ViewHolder {
        public final TextView textToTranslate;
        public final TextView translateText;
        public final CheckBox checkBox;
        public final LinearLayout accessoryView;

        public final View rootView;

        public TranslationViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            textToTranslate = itemView.findViewById(R.id.text_to_translate);
            translateText = itemView.findViewById(R.id.translate_text);
            checkBox= itemView.findViewById(R.id.ic_Checked);
            accessoryView=itemView.findViewById(R.id.accessoryView);



        }


        public void bind(TranslationEntry item, int position) {
            if (item != null) {
                textToTranslate.setText(item.getSource().getText());
                translateText.setText(item.getTarget().getText());

                checkBox.setOnCheckedChangeListener(null);
                if (selectedPositions.contains(position) ) {
                    checkBox.setChecked(true);
                }else{

                    checkBox.setChecked(false);
                }
            }
        }
    }

}
