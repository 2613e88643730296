package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

/** A carousel item on the dashboard: handled by onCarousalItemClicked. */
internal class DashboardCarouselItemClickAction(
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController,
    private val context: Context,
    private val isBottomNavColorChange: MutableState<Boolean>,
    private val currentBottonBarRoute: MutableState<String>,
) : (WidgetCarousalModel) -> Unit {
    override fun invoke(item: WidgetCarousalModel) {
        onCarousalItemClicked(item, dashboardViewModel, navController, context, isBottomNavColorChange, currentBottonBarRoute)
    }
}
