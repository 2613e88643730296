package app.dashboard.carousel

import app.analytics.Analytics
import navigation.NavRoutes
import app.util.AppConstants

internal class BillDetailNavigationAction(private val onClick: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        // Navigates first, then logs the click under the postpaid key.
        onClick(NavRoutes.ComposableUtils.billDetailDeeplink())
        Analytics.logButtonClickEvent("Bill Detail", AppConstants.postpaidKey)
    }
}
