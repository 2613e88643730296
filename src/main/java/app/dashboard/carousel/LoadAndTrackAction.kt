/*
 * Click action that asks the view model to show the switch-number dialog, then logs a click event
 * for the dashboard screen.
 */
package app.dashboard.carousel

import app.analytics.AdEventKeys
import app.analytics.Analytics
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

internal class LoadAndTrackAction(private val viewModel: DashboardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setShowSwitchNumberDialog(true)
        Analytics.logClickFromEvent(AdEventKeys.dashboardScreenValue)
    }
}
