package popup

/**
 * A notice with two buttons: its title and description, the labels of its right and left buttons,
 * the part of the text shown marked up, and whether it is showing.
 */
data class PopupData(
    val title: String = "",
    val description: String = "",
    val rightBtnText: String = "",
    val leftBtnText: String = "",
    val show: Boolean = false,
    val markup: String = "",
)
