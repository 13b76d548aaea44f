/*
 * RecyclerView adapter for the saved list, showing conversations and single translations with
 * separate layouts. getItemViewType maps the item's type string to a view type, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then casts the
 * holder back according to the item's type string and fills it. Clicks on either kind of row go to
 * the listener with the bound item.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

import text.voice.camera.translate.activities.saved.ui.AllFragment;

public class SavedItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AllFragment.SavedItemListener listener;
    /**
     * After construction this is the caller's own list, not a copy, so setItems empties and
     * refills that same list object.
     */
    private List<DatabaseItem> items = new ArrayList<>();

    public static int TYPE_CONVERSATION = 1;
    public static int TYPE_TRANSLATION = 2;

    public SavedItemsAdapter(List<DatabaseItem> items, AllFragment.SavedItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<DatabaseItem> items) {
        // Clears the list before adding, then redraws every row, because notifyDataSetChanged
        // gives no per-row detail.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Determines the view type for the given position.
    @Override
    public int getItemViewType(int position) {
        // Only "CONVERSATION" gets type 1; every other type string, including "TRANSLATION", gets
        // type 2.
        if (items.get(position).getType().equals("CONVERSATION")) {

            return TYPE_CONVERSATION;
        } else {

            return TYPE_TRANSLATION;
        }

    }

    // Binds the item at the given position to its view holder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final DatabaseItem item = items.get(position);
        if (item != null) {
            // The holder cast relies on getItemViewType having chosen the matching layout from the
            // same type string.
            if (item.getType().equals("CONVERSATION")) {

                ConversationViewHolder holder1 = ((ConversationViewHolder) holder);
                holder1.bind((ConversationItem) item);
                // The item is captured at bind time, so a click reports the item this row showed
                // when it was last bound.
                holder1.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClicked(item);
                        }

                    }
                });
            }
            // An item whose type is neither string gets a translation holder but is left unbound
            // here, with no click listener set.
            if (item.getType().equals("TRANSLATION")) {

                TranslationViewHolder holder1 = ((TranslationViewHolder) holder);
                holder1.bind((TranslationEntry) item);
                holder1.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClicked(item);
                        }

                    }
                });
            }

        }

    }

    // Creates the relevant viewholder for the given view type.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the translation layout.
        if (viewType == TYPE_CONVERSATION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_saveditem, parent, false);
            return new ConversationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_saveditem2, parent, false);
            return new TranslationViewHolder(view);
        }


    }


    public class TranslationViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final TextView textToTranslate;
        public final TextView translatedText;

        public TranslationViewHolder(View view) {
            super(view);
            this.view = view;
            textToTranslate = (TextView) view.findViewById(R.id.text_to_translate);
            translatedText = (TextView) view.findViewById(R.id.translate_text);
        }

        public void bind(TranslationEntry item) {
            // A null item leaves the views showing whatever the recycled holder last held.
            if (item != null) {
                textToTranslate.setText(item.getSource().getText());
                translatedText.setText(item.getTarget().getText());
            }
        }
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final TextView textToTranslate;
        public final TextView translatedText;
        public final TextView language1Label;
        public final TextView language2Label;
        public final TextView countView;

        public ConversationViewHolder(View view) {
            super(view);
            this.view = view;
            textToTranslate = (TextView) view.findViewById(R.id.text_to_translate);
            translatedText = (TextView) view.findViewById(R.id.translate_text);
            language1Label = (TextView) view.findViewById(R.id.language1);
            language2Label = (TextView) view.findViewById(R.id.language2);
            countView = (TextView) view.findViewById(R.id.tvCount);
        }

        public void bind(ConversationItem item) {
            // An empty conversation is skipped and its views are left as they were; otherwise only
            // the first entry's source and target text are shown.
            if (item != null && item.getElements().size()>0) {
                TranslationEntry itemData = item.getElements().get(0);
                textToTranslate.setText(itemData.getSource().getText());
                translatedText.setText(itemData.getTarget().getText());

                // Shows the number of entries; for example, four entries give "4".
                countView.setText(""+item.getElements().size());
            }
        }
    }
}
