/*
 * Abstract view of a scrolling layout used for snapping: item count, viewport start and end,
 * reversal, and the current item info. findSnapIndex picks an index from a fling velocity, a decay
 * spec and a target offset.
 */
package snapper;

import androidx.compose.animation.core.DecayAnimationSpec;

public abstract class SnapLayoutInfo {
    public abstract int getItemCount();

    public abstract SnapperLayoutItemInfo getLayoutItemInfo();

    public abstract int getViewportEnd();

    public abstract int getViewportStart();

    public abstract boolean isReversed();

    public abstract boolean hasItems();

    public abstract int findSnapIndex(float velocity, DecayAnimationSpec velocityDecay, float targetOffset);

    public abstract int getNextSnapIndex(int index);
}
