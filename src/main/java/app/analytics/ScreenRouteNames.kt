package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ScreenRouteNames.
 */
object ScreenRouteNames {
    fun getZalsaVelTag(): String = "Zalsa Vel Tag"
}
