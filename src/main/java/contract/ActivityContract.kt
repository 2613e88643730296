package contract

import android.view.View

/**
 * The clicks a View-based screen's layout binds to its screen: the toolbar's back button and the
 * retry/refresh buttons of the no-internet and no-response panels, and a tapped tile of the
 * caller-tunes grid (its position, view and the tile playing before). A screen overrides those its
 * layout has.
 */
interface ActivityContract {
    fun onBackButtonClick(view: View) {}
    fun onRetryClick(view: View) {}
    fun onRefereshClick(view: View) {}
    fun onRbtCardViewClick(position: Int, itemView: View, previousRecyclerviewItemPosition: Int) {}
}
