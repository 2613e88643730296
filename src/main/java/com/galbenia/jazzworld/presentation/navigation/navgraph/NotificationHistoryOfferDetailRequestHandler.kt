package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.content.Context
import androidx.navigation.NavHostController
import app.notifications.history.NotificationHistoryViewModel
import app.util.RootValues
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.shared.utils.AppState
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import navigation.NavRoutes

/**
 * A notification's offer (a read type-6 notification's offer_details) is kept as the notification the home opens,
 * and the history goes back to the home, whose launch-notification check shows the offer in its package-details
 * pop-up; the view model's flag is reset first, as the route calls this on every composition while it is set.
 * Anything else goes through the view model's deeplink handling.
 */
internal class NotificationHistoryOfferDetailRequestHandler(
    private val viewModel: NotificationHistoryViewModel,
    private val navController: NavHostController,
    private val context: Context,
) : (SearchData) -> Unit {
    override fun invoke(searchData: SearchData) {
        val offer = searchData.data as? OfferObject
        if (offer != null) {
            viewModel.offerState.value = Pair(false, SearchData())
            RootValues.getInstance().notificationSearchData = SearchData(searchKeyword = offer.offerId, searchType = NavRoutes.offerSearchType(), data = offer)
            AppState.getInstance().setLaunchNotification(AppState.LaunchNotification(false))
            navController.popBackStack(NavRoutes.dashboardRoute(), false)
            return
        }
        viewModel.processOnDeepLinkResult(
            navController,
            searchData,
            callingScreen = NavRoutes.notificationHistoryRoute(),
            context = context
        )
    }
}
