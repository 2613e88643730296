package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

/** A horoscope item: opens its tile through the view model's screen navigation, with its title. */
internal class DashboardHoroscopeItemClickAction(
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController
) : (CarouselWidgetList) -> Unit {
    override fun invoke(item: CarouselWidgetList) {
        dashboardViewModel.screenNavigate(
            navController,
            item.deeplinkIdentifier,
            dashboardViewModel.mapCarouselListToTile(item),
            horoscopeItemTitle = item.title.orEmpty()
        )
    }
}
