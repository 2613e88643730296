package com.galbenia.jazzworld.presentation.dialog.popups.general

/** A general pop-up's texts (title, description, confirm and cancel buttons), its header image and whether it shows. */
data class GameResult(
    val title: String = "",
    val subTitle: String = "",
    val confirmBt: String = "",
    val cancelBt: String = "",
    val isVisible: Boolean = false,
    val image: Any? = null,
    val imageOffsetY: Int = 0,
    val imageSize: Int = 95
) {
    val description: String get() = subTitle
    val confirmButtonText: String get() = confirmBt
    val cancelButtonText: String get() = cancelBt
}
