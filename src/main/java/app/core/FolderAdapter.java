/*
 * Shows folders in a RecyclerView, one row per Folder with its name and either its image loaded by
 * Glide or a default folder icon. The adapter keeps its own copy of the list, filled by the
 * constructor and refilled by replaceItems. Each tap goes to the listener with that row's folder.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders of the "Add to" screen: each shows its picture and name, and a tap picks it.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    /**
     * A private copy: changes to the list the caller passed in do not show until replaceItems is
     * called.
     */
    private final List<Folder> folders = new ArrayList<>();
    private final OnFolderClickListener listener;

    public interface OnFolderClickListener {
        void onFolderClick(Folder folder);
    }

    public FolderAdapter(List<Folder> folders, OnFolderClickListener listener) {
        this.folders.addAll(folders);
        this.listener = listener;
    }

    public void replaceItems(List<Folder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        // The whole list is redrawn, since no finer change notice is given.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        final Folder folder = folders.get(position);
        holder.name.setText(folder.name);
        // A null or empty image string shows the icon at once; otherwise the icon serves as the
        // placeholder until Glide has loaded the image.
        if (folder.image != null && !folder.image.isEmpty()) {
            Glide.with(holder.image).load(folder.image).placeholder(R.drawable.ic_create_folder).into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.ic_create_folder);
        }
        holder.itemView.setOnClickListener(view -> listener.onFolderClick(folder));
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        FolderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivFolder);
            name = itemView.findViewById(R.id.tvFolderName);
        }
    }
}
