/*
 * Bundles three show flags for the full, bottom and in-app overlays with the item each displays;
 * every flag defaults to false and every item to null.
 */
package belrivia

import com.galbenia.jazzworld.appmodels.overlay.BottomOverlayListItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.data.appmodels.overlay.InAppPopupListItem

/**
 * As a data class, copy() can change one flag while keeping the other fields; only
 * fullOverlayListItem can also be reassigned in place.
 */
data class OverlayDisplayState(
    val isShowFullOverlayPopup: Boolean = false,
    val isShowBottomOverlayPopup: Boolean = false,
    val isShowInAppPopup: Boolean = false,
    var fullOverlayListItem: FullOverlayListItem?=null,
    val fullOverlayItemMatching: FullOverlayItem?=null,
    val bottomOverlayListItem: BottomOverlayListItem?=null,
    val inAppPopupListItem: InAppPopupListItem?=null
)
