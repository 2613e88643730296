/*
 * A RecyclerView decoration that leaves the same fixed gap below every item.
 */
package app.video;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int bottomOffset;

    public SpacingItemDecoration(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The value is in pixels. RecyclerView resets outRect before this call, so the left, top
        // and right offsets stay zero.
        outRect.bottom = bottomOffset;
    }
}
