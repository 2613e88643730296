/*
 * Collects the offer request's DataState. Loading sets the loading flag, Error clears it, and Idle
 * leaves it alone. Success clears the flag and passes the result to handleByobOfferSuccess along
 * with a lambda that builds the BYOB success popup. That lambda turns the success data into an
 * OfferObject with display validity, title, price and terms.
 */
package app.britelio

import android.content.Context
import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.popup.PopUpOpenCloseAndDataModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.util.AppUtils

internal class OfferSuccessCollector(
    private val loadingFlag: MutableState<Boolean>,
    private val context: Context,
    private val viewModel: ByobViewModel,
    private val popUpData: PopUpOpenCloseAndDataModel,
) {
    suspend operator fun invoke(dataState: DataState) {
        when (dataState) {
            is DataState.Loading -> loadingFlag.value = true
            is DataState.Success -> {
                loadingFlag.value = false
                // Success data in this flow is expected to be ByobOfferSuccessData; any other type
                // throws ClassCastException here.
                val offerData = dataState.data as ByobOfferSuccessData
                handleByobOfferSuccess(offerData) {
                    buildOfferObject(
                        successData = offerData,
                        context = context,
                        viewModel = viewModel,
                        popUpData = popUpData
                    )
                }
            }
            is DataState.Error -> loadingFlag.value = false
            // Idle leaves the flag as it was, unlike the other two collectors.
            DataState.Idle -> Unit
        }
    }

    private fun buildOfferObject(
        successData: ByobOfferSuccessData,
        context: Context,
        viewModel: ByobViewModel,
        popUpData: PopUpOpenCloseAndDataModel,
    ) {
        var validity = successData.packageValidity
        // When AppUtils.isNotEmptyString accepts the value, a unit is appended, so "1" becomes "1
        // " plus the singular day string and "30" becomes "30 " plus the plural one; otherwise the
        // value is kept as is.
        if (AppUtils.isNotEmptyString(validity)) {
            validity = if (validity == "1") {
                validity + " " + context.resources.getString(R.string.day)
            } else {
                validity + " " + context.resources.getString(R.string.days)
            }
        }
        // A missing name falls back to the generic custom-bundle label.
        val title = successData.nameOfBundle
            ?: context.resources.getString(R.string.byob_my_custom_bundle_lbl)
        // The price prefers the top-level field, then the check-price response's data price, then
        // empty text.
        val price = successData.price
            ?: successData.byobCheckPriceSubscribeResponse?.data?.price
            ?: ""
        // Terms come from the response message; a missing response or message gives empty terms.
        val tnc = successData.byobCheckPriceSubscribeResponse?.msg ?: ""

        // Opens the success popup marked as a BYOB offer.
        viewModel.updatePopUpOpenClose(
            popUpData.copy(
                isShowSuccessDialogPopup = true,
                isFromBYOB = true,
                offerObject = OfferObject(
                    validityValue = validity,
                    offerName = title,
                    price = price,
                ).apply { termsAndConditionsText = tnc },
            ),
        )
    }
}
