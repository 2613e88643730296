package com.galbenia.jazzworld.presentation.dialog.popups.feedback

/** The share-feedback pop-up's texts (title, subtitle, share and close buttons) and whether it shows. */
data class PopUpData(
    val title: String? = null,
    val subTitle: String? = null,
    val confirmBt: String? = null,
    val cancelBt: String? = null,
    @get:JvmName("getIsVisible") val isVisible: Boolean = false
) {
    fun title(): String? = title
    fun description(): String? = subTitle
    fun shareButtonText(): String? = confirmBt
    fun closeButtonText(): String? = cancelBt
    fun isVisible(): Boolean = isVisible
}
