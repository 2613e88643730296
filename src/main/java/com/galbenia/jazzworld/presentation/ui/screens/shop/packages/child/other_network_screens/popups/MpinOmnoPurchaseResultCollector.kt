/*
 * Collects the view model's purchase event flow and maps each state onto the popup. Loading shows
 * the progress dialog. Success hides it and moves the popup from the MPIN view to the success
 * view. Failure hides it and attaches try-again data. Both outcomes also log an analytics event
 * with the package and network names, and other states change nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import android.content.Context
import androidx.compose.runtime.MutableState
import apistate.ApiState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.shop.omno_bundle.OmnoPackageServiceResponse
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.analytics.TecAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import shopomno.ShopOmnoPopUpUpdateModel

class MpinOmnoPurchaseResultCollector(
    private val shopViewModel: ShopViewModel,
    private val showProgressDialog: MutableState<Boolean>,
    private val shopOmnoPopUpUpdateModel: ShopOmnoPopUpUpdateModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    // Follows the MPIN purchase result and updates the popup state accordingly
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest suspends the caller until the flow completes, and a new emission cancels
        // the block for the previous state if it is still running.
        shopViewModel.omnoPurchaseEventFlow.collectLatest {
                apiState ->
            when (apiState) {
                is ApiState.Loading ->
                    showProgressDialog.value = true
                is ApiState.Success -> {
                    showProgressDialog.value = false

                    val response = apiState.data as OmnoPackageServiceResponse
                    // copy starts from the model passed at construction, not whatever the view
                    // model currently holds; every other field keeps that model's value.
                    val stateOmno = shopOmnoPopUpUpdateModel.copy(
                        isMPINkVisible = false,
                        isSuccessVisible = true,
                    )
                    shopViewModel.setOmnoPopUpUpdateModel(stateOmno)
                    TecAnalytics.logOmnoEvent(
                        AnalyticsEvents3.omnoApiEventName(),
                        shopOmnoPopUpUpdateModel.packageName,
                        shopOmnoPopUpUpdateModel.networkName,
                        "True",
                        "Success"
                    )
                }
                is ApiState.Failure -> {
                    showProgressDialog.value = false
                    // The failure's message is used twice, as the popup subtitle and as the last
                    // analytics value.
                    val error = apiState.errorMessage

                    // Button labels are read from string resources through the stored context,
                    // while the title is a fixed literal.
                    val tryAgainPopupData = TryAgainPopupData(
                        title = "Oops!", subTitle = error,
                        positiveBtnTxt = context.resources.getString(R.string.try_again),
                        negativeBtnTxt = context.resources.getString(R.string.close),
                        isPurchaseSuccess = true
                    )
                    // Only tryAgainPopupData changes, so the MPIN and success visibility flags
                    // stay as they are in the base model.
                    val returnState = shopOmnoPopUpUpdateModel.copy(
                        tryAgainPopupData = tryAgainPopupData
                    )
                    shopViewModel.setOmnoPopUpUpdateModel(returnState)
                    TecAnalytics.logOmnoEvent(
                        AnalyticsEvents3.omnoApiEventName(),
                        shopOmnoPopUpUpdateModel.packageName,
                        shopOmnoPopUpUpdateModel.networkName,
                        "False",
                        apiState.errorMessage
                    )

                }
                else -> Unit
            }
        }
    }
}
