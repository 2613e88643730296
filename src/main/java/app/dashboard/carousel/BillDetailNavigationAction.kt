/*
 * Click action that passes the route from billDetailDeeplink() to onClick, then logs a "Bill
 * Detail" button click tagged with the postpaid type.
 */
package app.dashboard.carousel

import app.analytics.Analytics
import navigation.NavRoutes
import com.galbenia.jazzworld.utils.AppConstants

internal class BillDetailNavigationAction(private val onClick: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onClick(NavRoutes.ComposableUtils.billDetailDeeplink())
        Analytics.logButtonClickEvent("Bill Detail", AppConstants.postpaidType())
    }
}
