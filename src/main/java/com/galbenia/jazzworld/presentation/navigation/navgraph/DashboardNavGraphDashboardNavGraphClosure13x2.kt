package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.content.Context
import androidx.navigation.NavHostController
import app.notifications.history.NotificationHistoryViewModel
import com.galbenia.jazzworld.data.model.SearchData
import navigation.NavRoutes

/** A notification's offer or screen: opened through the view model's deeplink handling. */
internal class DashboardNavGraphDashboardNavGraphClosure13x2(
    private val viewModel: NotificationHistoryViewModel,
    private val navController: NavHostController,
    private val context: Context,
) : (SearchData) -> Unit {
    override fun invoke(searchData: SearchData) {
        viewModel.processOnDeepLinkResult(
            navController,
            searchData,
            callingScreen = NavRoutes.notificationHistoryRoute(),
            context = context
        )
    }
}
