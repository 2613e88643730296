package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.content.Context
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

internal class DashboardLaunchNotificationAction(
    private val dashboardViewModel: DashboardViewModel,
    private val context: Context,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Opens what a launch notification asked for, once the dashboard is up.
        dashboardViewModel.checkIfAppIsLaunchedViaNotification(context, navController)
    }
}
