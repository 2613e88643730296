/*
 * Runs as a suspend step that requests offer details for offerId through OfferDetailsApi, passing
 * callingScreenName with the request. On success it wraps the response data and its offer id in a
 * LaunchNotificationState, along with the offer-details bonus key. It then asks the view model to
 * navigate there, using the offer details screen name rather than callingScreenName.
 */
package com.galbenia.jazzworld.presentation.ui.main

import android.content.Context
import androidx.navigation.NavHostController
import bonus.BonusKeys
import com.galbenia.jazzworld.data.appmodels.offerdetails.response.OfferDetailsResponse
import com.galbenia.jazzworld.data.network.genericapis.OfferDetailsApi
import com.galbenia.jazzworld.shared.analytics.AnalyticsEvents
import kotlinx.coroutines.CoroutineScope
import notification.LaunchNotificationState

internal class AppSharedViewModelCallingOfferDetailApiClosure(
    private val context: Context,
    private val offerId: String,
    private val callingScreenName: String,
    private val viewModel: AppSharedViewModel,
    private val navController: NavHostController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        OfferDetailsApi.requestOfferDetails(context, offerId , callingScreenName,
            object : OfferDetailsApi.OnOfferDetailsListener {
                override fun onOfferDetailsListenerSuccess(response: OfferDetailsResponse?) {
                    // Both fields are read through response?.data, so a null response or null data
                    // still navigates, with null offer details and a null offer id.
                    val notificationRedirectOfferDetails = LaunchNotificationState(
                        offerDetails = response?.data,
                        bonusKey = BonusKeys.offerDetailsKey(),
                        offerId = response?.data?.offerId
                    )
                    viewModel.navigateToOfferDetails(
                        navController,
                        notificationRedirectOfferDetails,
                        AnalyticsEvents.offerDetailsScreenName()
                    )
                }
                // A failure does nothing: it neither navigates nor reports an error.
                override fun onOfferDetailsListenerFailure(errorCode: String) {
                }
            })
    }
}
