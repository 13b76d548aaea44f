/*
 * Spaces RecyclerView items vertically. Every item gets the spacing below it, and the item at
 * adapter position 0 also gets it above. With spacing 8, the first item sits 8 below the top, each
 * gap between items is 8, and the last item has 8 beneath it.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    
    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
    
    @Override
    public void getItemOffsets(@NonNull Rect outRect, 
                              @NonNull View view, 
                              @NonNull RecyclerView parent, 
                              @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
