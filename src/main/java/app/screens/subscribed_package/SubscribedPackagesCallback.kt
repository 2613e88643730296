/*
 * Handles the subscribed-packages result. On success it builds offers through viewModel.loadOffers
 * on an IO coroutine and publishes them to the offers state. They go out either as they are or
 * merged with the consumption the dashboard listener stored. When the job completes, the load
 * state is set to Success. On failure, only the load state changes, to Error.
 */
package app.screens.subscribed_package

import app.dailyreward.events.DataState
import app.util.AppLogger
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.dashboard.OnSubscribedPackagesListeners
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscribedPackagesCallback(
    private val viewModel: UsageViewModel
) : OnSubscribedPackagesListeners {

    /**
     * The throwable is ignored, so a failed or cancelled job also ends with Success("").
     */
    private fun resetPackagesState(viewModel: UsageViewModel, it: Throwable?) {
        viewModel.getLoadState().value = DataState.Success("")
    }

    override fun onSubscribedPackagesSuccess(response: OfferData?) {
        // The inner launch is a child of this job, so the reset in invokeOnCompletion waits for it.
        CoroutineScope(Dispatchers.IO).launch {
            // loadOffers hands the built offers to this lambda as it.
            viewModel.loadOffers(response) {
                launch {
                    // This is true or false from isMONOorMSA, and null when the response is null.
                    viewModel.getIsLoading().value = response?.isMONOorMSA()
                    // Only postpaid users with a MONO or MSA response get the offers unchanged.
                    // Every other case merges in the current consumption, which is null if no
                    // dashboard consumption has been stored yet.
                    if (DataManager.getInstance().isPostpaid() && response != null && response.isMONOorMSA()) {
                        AppLogger.log(
                            "TAG_Subscribed_",
                            "onSubscribedPackagesSuccess: isPostpaid if, it= $it"
                        )
                        viewModel.getOffersState().value = it
                    } else {
                        AppLogger.log(
                            "TAG_Subscribed_",
                            "onSubscribedPackagesSuccess: isPostpaid else, it= $it, \nconsumption:${viewModel.getConsumption()}"
                        )
                        viewModel.getOffersState().value = viewModel.attachUsageAttributes(
                            it,
                            viewModel.getConsumption()
                        )
                    }
                }
            }
        }.invokeOnCompletion { resetPackagesState(viewModel, it) }
    }

    /**
     * The offers state is not touched here, so offers published earlier stay in place.
     */
    override fun onSubscribedPackagesFailed(code: String?, errorCode: String) {
        // A null code falls back to errorCode.
        viewModel.getLoadState().value = DataState.Error(code ?: errorCode)
    }
}
