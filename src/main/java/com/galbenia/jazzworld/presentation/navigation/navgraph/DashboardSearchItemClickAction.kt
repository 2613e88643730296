package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.navigation.isBottomBarRoute
import com.galbenia.jazzworld.presentation.navigation.updateBottomBarRoute
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.data.model.SearchData as SearchParams

/** A search result picked on the dashboard: opens its tile as a sub tile and records the bar route. */
internal class DashboardSearchItemClickAction(
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController,
    private val context: Context,
    private val currentBottonBarRoute: MutableState<String>,
) : (SearchParams) -> Unit {
    override fun invoke(searchParams: SearchParams) {
        val identifier = searchParams.tilesListItem?.deeplinkIdentifier
        dashboardViewModel.screenNavigate(navController, identifier, searchParams.tilesListItem, isBottomBarRoute(identifier))
        updateBottomBarRoute(identifier, currentBottonBarRoute)
    }
}
