package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.content.Context
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes

/** The self-care packages card: opens the shop tab, which lists the packages. */
internal class DashboardPackagesAction(
    private val context: Context,
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        dashboardViewModel.navigateTo(navController, NavRoutes.shopRoute(), singleTop = true)
    }
}
