package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under PopupActions.
 */
object PopupActions {
    fun popupViewed(): String = "Popup Viewed"
    fun bannerClicked(): String = "Banner Clicked"
    fun ctaClicked(): String = "Cta Clicked"
    fun dismissed(): String = "Dismissed"
}
