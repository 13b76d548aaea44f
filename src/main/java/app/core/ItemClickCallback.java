package app.core;

import android.view.View;

/**
 * A click listener whose clicks arrive at onItemClick.
 */
public abstract class ItemClickCallback implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        onItemClick(view);
    }

    public abstract void onItemClick(View view);
}
