package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.content.Context
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.notification.NotificationHistoryViewModel
import com.galbenia.jazzworld.shared.analytics.AnalyticsEvents8
import models.LaunchNotificationState
import navigation.NavRoutes

internal class DashboardNavGraphDashboardNavGraphClosure13x2(
    private val viewModel: NotificationHistoryViewModel,
    private val navController: NavHostController,
    private val context: Context,
) : (LaunchNotificationState) -> Unit {
    /**
     * A non-null destination takes priority; the link is used only when there is no destination.
     */
    override fun invoke(searchData: LaunchNotificationState) {
        if (searchData.destination() != null) {
            // launchSingleTop keeps a repeat tap from stacking a second copy of the target on top
            // of itself.
            viewModel.openSearchResult(
                navController,
                searchData,
                AnalyticsEvents8.screenName(),
                launchSingleTop = true
            )
        } else {
            // With neither a destination nor a link, nothing happens.
            searchData.link()?.let { uri ->
                viewModel.fetchOfferDetail(
                    navController,
                    context,
                    uri,
                    NavRoutes.notificationHistoryRoute()
                )
            }
        }
    }
}
