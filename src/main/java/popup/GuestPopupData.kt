/*
 * Holds the icon, texts, two button labels and visibility of a guest popup; by default it is
 * hidden and empty.
 */
package popup

import com.galbenia.jazzworld.AppResources

data class GuestPopupData(
    val icon: Int =AppResources.drawable.ic_hot,
    val title: String = "",
    val description: String = "",
    val firstButtonTitle: String = "",
    val secondButtonTitle: String = "",
    val showPopop: Boolean = false
)
