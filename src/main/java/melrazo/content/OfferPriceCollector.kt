/*
 * Collects the result of an offer price check. Loading sets the loading flag and Error clears it.
 * Success clears the flag and passes the result to handleByobOfferSuccess. Inside that handler's
 * block, the collector builds an OfferObject from the success data, using fallbacks for missing
 * fields. It then publishes a copy of the stored popup model with the try-again popup turned on.
 */
package melrazo.content

import android.content.Context
import androidx.compose.runtime.MutableState
import app.britelio.ByobOfferSuccessData
import app.britelio.ByobViewModel
import byob.handleByobOfferSuccess
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.dailyreward.events.DataState
import app.popup.PopUpOpenCloseAndDataModel
import app.util.AppUtils

internal class OfferPriceCollector(
    private val isLoading: MutableState<Boolean>,
    private val context: Context,
    private val viewModel: ByobViewModel,
    private val popup: PopUpOpenCloseAndDataModel
) : suspend (DataState<Any?>) -> Unit {
    override suspend fun invoke(item: DataState<Any?>) {
        when (item) {
            is DataState.Loading -> isLoading.value = true
            is DataState.Success<Any?> -> {
                isLoading.value = false
                val byobOfferCheckSuccessData = item.data as ByobOfferSuccessData
                handleByobOfferSuccess(byobOfferCheckSuccessData) {
                    byobOfferCheckSuccessData.let { data ->
                        var durationStr = data.packageValidity
                        // The duration gets a unit suffix only when AppUtils reports it non-empty.
                        // For example, "1" becomes "1 " plus the day string, while "30" becomes
                        // "30 " plus the days string.
                        if (AppUtils.isNotEmptyString(durationStr)) {
                            durationStr = if (durationStr == "1") {
                                durationStr + " " + context.resources.getString(AppResources.string.day)
                            } else {
                                durationStr + " " + context.resources.getString(AppResources.string.days)
                            }
                        }
                        // A null bundle name falls back to the my_custom_bundle string resource.
                        val offerName =
                            data.nameOfBundle ?: context.resources.getString(AppResources.string.my_custom_bundle)
                        // The price is taken from data.price first, then from the nested
                        // response's price, and is an empty string if both are null.
                        val amountStr =
                            data.price ?: data.byobCheckPriceSubscribeResponse?.data?.price ?: ""
                        val msgStr = data.byobCheckPriceSubscribeResponse?.msg ?: ""
                        // Both show flags are set to true and popupAction is reset to null. Every
                        // other field keeps its value from the stored popup model.
                        viewModel.updatePopUpData(
                            popup.copy(
                                showTryAgainPopup = true,
                                shouldUpdateShowTryAgainPopup = true,
                                offerObject = OfferObject(
                                    offerDuration = durationStr,
                                    offerName = offerName,
                                    amount = amountStr,
                                    msg = msgStr
                                ),
                                popupAction = null,
                            )
                        )
                    }
                }
            }
            is DataState.Error -> isLoading.value = false
        }
    }
}
