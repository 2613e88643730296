package com.galbenia.jazzworld.presentation.ui.screens.support

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.Channel
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.SocialChannels
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList
import com.galbenia.jazzworld.data.network.genericapis.dashboard.RequestAllMenuApi
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.SupportMainData
import navigation.NavRoutes

/**
 * The support home's state: the menu tiles the server marks for support (showing option "10" in the
 * all-menu response, served from the cache while it is valid) and the social channels that the channels tile carries.
 */
class SupportViewModel(private val context: Context) : MainViewModel2() {

    private val mainData = MutableStateFlow(SupportMainData())
    private val socialChannels = mutableStateListOf<Channel>()

    init {
        RequestAllMenuApi.requestMultipleTypeMenusList(false, context, object : RequestAllMenuApi.OnMenuApisListener {
            override fun onMenuApiListenerSuccess(result: AllMenuList) {
                mainData.value = SupportMainData(supportTiles(result.menuList.orEmpty()))
            }

            override fun onMenuApiListenerFailure(errorCode: String?) {}

            override fun onMenuApiListenerLogout() {}

            override fun showLoader() {}
        })
    }

    fun getMainDataFlow(): StateFlow<SupportMainData> = mainData

    fun getSocialChannels(): List<Channel> = socialChannels

    /** The three support deeplinks open the FAQ, contact and feedback screens; any other identifier is a route. */
    fun navigateToDeeplink(navController: NavHostController, deeplinkIdentifier: String?, tile: TilesListItem? = null) {
        val route = when (deeplinkIdentifier) {
            NavRoutes.deeplinkOne -> NavRoutes.supportFaq
            NavRoutes.deeplinkTwo -> NavRoutes.supportContactUs
            NavRoutes.deeplinkThree -> NavRoutes.supportFeedback
            else -> deeplinkIdentifier
        }
        screenNavigate(navController, route, tile)
    }

    private fun supportTiles(menu: List<TilesListItem>): List<TilesListItem> {
        val tiles = menu.filter {
            it.showingOption == "10" && it.deeplinkIdentifier in listOf(
                NavRoutes.deeplinkOne, NavRoutes.deeplinkTwo, NavRoutes.deeplinkThree, NavRoutes.socialChannelsDeeplink
            )
        }
        tiles.firstOrNull { it.deeplinkIdentifier == NavRoutes.socialChannelsDeeplink }?.let { tile ->
            val channels = runCatching {
                GsonBuilder().setLenient().create().fromJson(tile.deeplinkParams, SocialChannels::class.java).channels
            }.getOrNull().orEmpty()
            viewModelScope.launch(Dispatchers.Main) { socialChannels.clear(); socialChannels.addAll(channels) }
        }
        return tiles
    }
}
