/*
 * Click action that hands the route from trackedActionDeeplink() to onInvoke, then logs a click
 * from the dashboard screen.
 */
package app.dashboard.carousel

import app.analytics.AdEventKeys
import app.analytics.Analytics
import navigation.NavRoutes

internal class InvokeWithTrackingAction(private val onInvoke: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onInvoke(NavRoutes.ComposableUtils.trackedActionDeeplink())
        Analytics.logClickFrom(AdEventKeys.dashboardScreenValue)
    }
}
