/*
 * Shows a language picker built from headers, languages of the current engine and, during a
 * search, matches from other engines, each with its own row layout. filterLanguages rebuilds the
 * flat items list and refreshes the whole view. getItemViewType reports each item's type code, and
 * onCreateViewHolder and onBindViewHolder map code 0 to a language row, code 2 to an other-engine
 * row and any other code to a header. Row clicks and download taps go to the LanguageClickListener
 * given at construction.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

import text.voice.camera.translate.activities.language.model.HeaderItem;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.language.model.LanguageGroup;

public class LanguageListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat list the RecyclerView shows in order. Each item's getType must agree with the holder
     * chosen in onCreateViewHolder, because onBindViewHolder casts by that code.
     */
    private ArrayList<TypedItem> items = new ArrayList();
    private TranslateViewModel viewModel;
    private LanguageClickListener listener;
    private String filter = "";
    public interface LanguageClickListener {
        void onLanguageSelected(Language language);
        void onOtherEngineLanguageSelected(Language language);
        void onDownloadRequested(Language language);
    }

    /**
     * filterLanguages runs before viewModel is assigned; it only rebuilds items and never reads
     * viewModel, which row binding needs.
     */
    public LanguageListAdapter(Context context, TranslateViewModel translateViewModel, LanguageClickListener languageClickListener) {
        listener = languageClickListener;
        filterLanguages(context, "");
        viewModel = translateViewModel;
    }

    /**
     * Rebuilds items from scratch in this order: the optional recent section, the current engine's
     * matches, then the optional other-engine section. A blank query adds the recent headers and
     * entries, and because every name contains the empty string it lists all current engine
     * languages. Matching lowercases both sides, so the query Ger keeps German.
     */
    public void filterLanguages(Context context, String query) {
        filter = query;
        ArrayList<Language> matchingLanguages = new ArrayList<>();
        items.clear();
        if (query == null || query.trim().length() == 0) {
            items.add(new HeaderItem(context.getString(R.string.recently_used)));
            items.addAll(LanguageManager.INSTANCE.getRecentLanguages(2));
            items.add(new HeaderItem(context.getString(R.string.all_languages)));
        }
        // Iterates a copy of the language list; only Language entries are considered and any other
        // objects are skipped.
        for (Object item : new ArrayList<>(LanguageManager.INSTANCE.getLanguages())) {
            if (item instanceof Language) {
                Language language = (Language) item;
                if (language.getName().toLowerCase().contains(query.toLowerCase())) {
                    matchingLanguages.add(language);
                }
            }
        }
        items.addAll(matchingLanguages);
        ArrayList<Language> otherEngineLanguages = new ArrayList<>();
        // Other engines are searched only for a non-blank query. The group whose code equals the
        // current engine's code, ignoring case, is skipped because its languages were already
        // added above.
        if (query != null && query.trim().length() > 0) {
            for (LanguageGroup g : EngineStore.INSTANCE.getGroups()) {
                if (g.getCode().compareToIgnoreCase(LanguageManager.INSTANCE.getEngine().getCode()) == 0) continue;
                for (Object item : new ArrayList<>(g.getLanguages())) {
                    if (item instanceof Language) {
                        Language language = (Language) item;
                        if (language.getName().toLowerCase().contains(query.toLowerCase())) {
                            otherEngineLanguages.add(language);
                        }
                    }
                }
            }
        }
        // The other-engine header is added only when at least one match exists, so no empty
        // section appears.
        if (otherEngineLanguages.size() > 0) {
            items.add(new HeaderItem(context.getString(R.string.language_in_other_engine)));
            items.addAll(otherEngineLanguages);
        }
        // The whole list is invalidated because items was cleared and refilled rather than changed
        // item by item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public ImageView download;
        public LanguageViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.langIcon);
            name = (TextView)itemView.findViewById(R.id.langName);
            download = (ImageView)itemView.findViewById(R.id.download);
        }

        /**
         * The download icon is shown only if the language's ISO 639 code appears among the view
         * model's supported languages. Its image shows done when the availableLanguages list
         * contains the code and download otherwise, and it is left unchanged while that list has
         * no value.
         */
        public void bind(Language language) {
            name.setText(language.getName());
            // Glide loads the flag URL into the icon asynchronously, tied to that view.
            com.bumptech.glide.Glide.with(icon).load(language.getFlagUrl()).into(icon);
            boolean canDownload = false;
            for (TranslateViewModel.SupportedLanguage l : viewModel.getAvailableLanguages()) {
                if (l.code.equals(language.getIso639Code())) {
                    canDownload = true;
                    break;
                }
            }
            download.setVisibility((canDownload)?View.VISIBLE:View.GONE);
            if (viewModel != null && viewModel.availableLanguages != null) {
                List<String> langList = viewModel.availableLanguages.getValue();
                if (langList != null) {
                    download.setImageResource((langList.contains(language.getIso639Code()))?R.drawable.ic_baseline_cloud_done_24 : R.drawable.ic_baseline_cloud_download_24);
                }
            }

        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerName;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerName = (TextView)itemView.findViewById(R.id.headerName);
        }

    }

    public class OtherEngineViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView engineName;
        public OtherEngineViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.langIcon);
            name = (TextView)itemView.findViewById(R.id.langName);
            engineName = (TextView)itemView.findViewById(R.id.tvEngineName);
        }

        /**
         * Shows the display name of the engine group whose code matches the language's engine
         * name, ignoring case, or the raw engine name when no group matches.
         */
        public void bind(Language language) {
            name.setText(language.getName());
            com.bumptech.glide.Glide.with(icon).load(language.getFlagUrl()).into(icon);
            String engineCode = language.getEngineName();
            for (LanguageGroup g : EngineStore.INSTANCE.getGroups()) {
                if (g.getCode().compareToIgnoreCase(engineCode) == 0) {
                    engineCode = g.getDisplayName();
                }
            }
            engineName.setText(engineCode);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are set again on every bind, so a recycled row always reports the item now at
        // this position. The effectively final locals are captured by the anonymous listeners.
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                Language language = (Language)items.get(position);
                ((LanguageViewHolder)holder).bind(language);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onLanguageSelected(language);
                        }
                    }
                });
                ((LanguageViewHolder)holder).download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDownloadRequested(language);
                        }
                    }
                });
                break;
            case 2:
                Language otherEngineLanguage = (Language)items.get(position);
                ((OtherEngineViewHolder)holder).bind(otherEngineLanguage);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOtherEngineLanguageSelected(otherEngineLanguage);
                        }
                    }
                });
                break;
            default:
                HeaderItem header = (HeaderItem)items.get(position);
                ((HeaderViewHolder)holder).headerName.setText(header.getTitle().toUpperCase());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Codes 0 and 2 get dedicated layouts and every other code gets the header layout,
        // matching the casts in onBindViewHolder.
        if (viewType == 0) {
            viewHolder = new LanguageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_language_items, parent, false));
        } else if (viewType == 2) {
            viewHolder = new OtherEngineViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_language_item_other_engine, parent, false));
        } else {
            viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_language_header_items, parent, false));
        }
        return viewHolder;
    }

}
