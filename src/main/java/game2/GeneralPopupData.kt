/*
 * Holds the display values for a general popup; every field has a default, so callers set only
 * what differs.
 */
package game2

import com.galbenia.jazzworld.R

data class GeneralPopupData constructor(
    val icon: Int = R.drawable.ic_hot,
    val iconSize: Int = 130,
    val iconOffset: Int = -90,
    val title: String = "",
    val description: String = "",
    val firstButtonTitle: String = "",
    val secondButtonTitle: String = "",
    val showPopop: Boolean = false,
    val isFromNewBundle: Boolean = true
)
