/*
 * Turns each state emitted by the SOS alert request flow into UI effects and analytics on the
 * given SosViewModel. Loading shows the loader, and Success and Failure hide it again. Both then
 * split on the response code. A non-success code gets a persistent snackbar and a failure event.
 * Otherwise the SOS numbers state is refreshed, a primary contact may be dialed, the sent popup is
 * shown, the result goes to handleSosResponse and a success event is logged; Failure first reduces
 * its error state to a ResponseState so it can take the same code check.
 */
package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import loader.LoadingIndicator
import snackbar.SnackbarHelper
import app.util.AppLogger
import utils.StringUtils
import app.ui.theme.ByobColors
import constants.SosEventConstants
import constants.AppConfig
import phone.CallHelper

import android.content.Context

import androidx.compose.ui.graphics.Color

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.request.SendSosSmsModel
import com.galbenia.jazzworld.data.appmodels.sos.response.SaveSosResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosNumbers
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the results of the SOS alert request and updates the loader, snackbar,
 * SOS numbers state and analytics of [SosViewModel].
 */
class SosAlertResponseCollector(
    private val showLoader: Boolean,
    private val showErrors: Boolean,
    private val latitude: String?,
    private val longitude: String?,
    private val context: Context,
    private val viewModel: SosViewModel,
    private val request: SendSosSmsModel,
    private val requestType: String?,
    private val source: String?,
) : FlowCollector<ApiResources<*>> {

    /**
     * Called once per value the upstream flow emits; the loader show and hide pair up when Loading
     * comes before a Success or Failure, and the loader is touched only when showLoader was set at
     * construction.
     */
    override suspend fun emit(response: ApiResources<*>) {
        AppLogger.info("api", "lunchApiRequest -> collect")
        when (response) {
            is ApiResources.Loading -> {
                AppLogger.info("api", "lunchApiRequest -> Loading....")
                if (showLoader) LoadingIndicator.show()
            }

            is ApiResources.Success -> {
                if (showLoader) LoadingIndicator.hide()
                // The cast requires data to be a SaveSosResponse or null; any other type throws
                // ClassCastException here.
                val result = response.data as SaveSosResponse?
                val message = response.responseState
                AppLogger.debug("api", "viewmodel  isResponseFromApi-> " + true + " result ->" + (result?.toString()) + " message-> " + (message?.toString()))

                // The same response code is passed for both arguments; a null message passes null
                // for both, and StringUtils decides which branch that takes.
                if (!StringUtils.isSuccessCode(message?.responseCode, message?.responseCode)) {
                    // Code "144" is shown in the notice color and every other non-success code in
                    // red, so for example "500" gives a red bar.
                    val color = if (message?.responseCode == "144") ByobColors.noticeColor() else Color.Red
                    val responseDesc = message?.responseDesc ?: ""
                    // An absent description still shows a snackbar with empty text; duration -1 is
                    // passed to SnackbarHelper unchanged.
                    SnackbarHelper.show(message = responseDesc, mBackgroundColor = color, duration = -1)
                    // Failure event: the popup button is logged as negative, the popup message
                    // falls back to the network error string when the description is null, and
                    // defaultButton records only whether a latitude was present, ignoring
                    // longitude.
                    viewModel.logSosEvent(
                        type = requestType ?: AppConfig.defaultRequestType(),
                        stepOne = SosEventConstants.screenName(),
                        stepTwo = request.action ?: SosEventConstants.defaultAction(),
                        stepThree = source,
                        stepFour = SosEventConstants.eventName(),
                        stepFive = "",
                        defaultButton = if (StringUtils.isNotNullOrEmpty(latitude)) SosEventConstants.positiveValue() else SosEventConstants.negativeValue(),
                        defaultPopupButton = SosEventConstants.negativeValue(),
                        defaultPopupMessage = message?.responseDesc ?: context.getString(R.string.error_msg_network),
                    )
                } else {
                    // The location wording needs both latitude and longitude non-empty; latitude
                    // "31.5" with longitude null falls back to the contact-only wording.
                    val popupMessage = if (StringUtils.isNotNullOrEmpty(latitude) && StringUtils.isNotNullOrEmpty(longitude))
                        context.getString(R.string.sos_alert_with_location)
                    else
                        context.getString(R.string.sos_alert_sent_to_emergency_contact)

                    if (result != null) {
                        val personalNumbers = result.personalNumbers
                        val governmentNumbers = viewModel.sosData.value?.sosNumbers?.governmentNumbers
                        val sosInfo = viewModel.sosData.value?.sosNumbers?.sosInfo
                        // Only personal numbers come from the response; government numbers and
                        // sosInfo are carried over from the current state and become null if
                        // sosData holds no value yet.
                        val newSosData = SosDataResponse(SosNumbers(governmentNumbers, personalNumbers, sosInfo))
                        viewModel.sosData.value = newSosData

                        // The first contact whose isPrimary equals "1" is chosen; a null isPrimary
                        // never matches, and with no primary contact nothing is dialed.
                        val primaryNumbers = result.personalNumbers?.filter { it.isPrimary.equals("1") }
                        val personalNumber = primaryNumbers?.firstOrNull()
                        // requestType is compared as it is, not replaced by the default used for
                        // logging, so dialing depends on the raw value matching the call request
                        // type.
                        if (personalNumber != null && requestType == AppConfig.callRequestType()) {
                            CallHelper.dial(context, personalNumber.emergencyContactMsisdn ?: "")
                        }
                    }

                    // The popup shows the number from the request, not the primary number from the
                    // response, and is shown even when result is null.
                    viewModel.showAlertSentPopup(
                        StringUtils.formatMsisdn(request.emergencyContactMsisdn),
                        popupMessage,
                    )
                    // handleSosResponse receives the possibly null result after the state update
                    // and the dial step above.
                    viewModel.handleSosResponse(context, result)

                    // Unlike the failure event, a null action logs as an empty string rather than
                    // the default action.
                    viewModel.logSosEvent(
                        type = requestType ?: AppConfig.defaultRequestType(),
                        stepOne = SosEventConstants.screenName(),
                        stepTwo = request.action ?: "",
                        stepThree = source,
                        stepFour = SosEventConstants.eventName(),
                        stepFive = "",
                        defaultButton = if (StringUtils.isNotNullOrEmpty(latitude)) SosEventConstants.positiveValue() else SosEventConstants.negativeValue(),
                        defaultPopupButton = SosEventConstants.positiveValue(),
                        defaultPopupMessage = SosEventConstants.successMessage(),
                    )
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) LoadingIndicator.hide()
                // Error code "1211" with data attached and error code "1" are only logged, so no
                // error snackbar shows for them; any other error shows its message only when
                // showErrors is set.
                if (response.data != null && response.errorState?.errorCode.equals("1211")) {
                    AppLogger.info("api", "data source is CACHE msg -> ${response.errorState?.errorMessage}")
                } else if (response.errorState?.errorCode == "1") {
                    AppLogger.info("api", "data source is SafeMode On msg -> ${response.errorState?.errorMessage}")
                } else {
                    if (showErrors) {
                        // A null errorState or message produces the literal text "null" through
                        // toString.
                        SnackbarHelper.show(message = response.errorState?.errorMessage.toString())
                    }
                }

                // Used only in the debug log below; true for every error code except "1211".
                val newIsResponseFromApi = !(response.errorState?.errorCode.equals("1211"))
                // As on the success path, data must be a SaveSosResponse or null; the
                // ResponseState below takes the error code through toString, so a missing
                // errorState yields the code "null".
                val newResult = response.data as SaveSosResponse?
                val newMessage = ResponseState(
                    response.errorState?.errorCode.toString(),
                    response.errorState?.errorMessage,
                )
                AppLogger.debug("api", "viewmodel  isResponseFromApi-> " + newIsResponseFromApi + " result ->" + (newResult?.toString()) + " message-> " + (newMessage?.toString()))

                // The error code goes through the same success check as a Success response. Only
                // if it passes do the success steps below run with the failure's data. Otherwise
                // the snackbar and failure event repeat the logic above using the error message.
                if (!StringUtils.isSuccessCode(newMessage?.responseCode, newMessage?.responseCode)) {
                    val color = if (newMessage?.responseCode == "144") ByobColors.noticeColor() else Color.Red
                    val responseDesc = newMessage?.responseDesc ?: ""
                    // This snackbar can follow the plain error snackbar already shown above for
                    // the same failure.
                    SnackbarHelper.show(message = responseDesc, mBackgroundColor = color, duration = -1)
                    viewModel.logSosEvent(
                        type = requestType ?: AppConfig.defaultRequestType(),
                        stepOne = SosEventConstants.screenName(),
                        stepTwo = request.action ?: SosEventConstants.defaultAction(),
                        stepThree = source,
                        stepFour = SosEventConstants.eventName(),
                        stepFive = "",
                        defaultButton = if (StringUtils.isNotNullOrEmpty(latitude)) SosEventConstants.positiveValue() else SosEventConstants.negativeValue(),
                        defaultPopupButton = SosEventConstants.negativeValue(),
                        defaultPopupMessage = newMessage?.responseDesc ?: context.getString(R.string.error_msg_network),
                    )
                } else {
                    val popupMessage = if (StringUtils.isNotNullOrEmpty(latitude) && StringUtils.isNotNullOrEmpty(longitude))
                        context.getString(R.string.sos_alert_with_location)
                    else
                        context.getString(R.string.sos_alert_sent_to_emergency_contact)

                    // Same refresh as the success path: personal numbers come from newResult,
                    // while government numbers and sosInfo are kept from the current state.
                    if (newResult != null) {
                        val personalNumbers = newResult.personalNumbers
                        val governmentNumbers = viewModel.sosData.value?.sosNumbers?.governmentNumbers
                        val sosInfo = viewModel.sosData.value?.sosNumbers?.sosInfo
                        val newSosData = SosDataResponse(SosNumbers(governmentNumbers, personalNumbers, sosInfo))
                        viewModel.sosData.value = newSosData

                        val primaryNumbers = newResult.personalNumbers?.filter { it.isPrimary.equals("1") }
                        val personalNumber = primaryNumbers?.firstOrNull()
                        if (personalNumber != null && requestType == AppConfig.callRequestType()) {
                            CallHelper.dial(context, personalNumber.emergencyContactMsisdn ?: "")
                        }
                    }

                    viewModel.showAlertSentPopup(
                        StringUtils.formatMsisdn(request.emergencyContactMsisdn),
                        popupMessage,
                    )
                    // handleSosResponse receives the failure's data, which may be null.
                    viewModel.handleSosResponse(context, newResult)

                    viewModel.logSosEvent(
                        type = requestType ?: AppConfig.defaultRequestType(),
                        stepOne = SosEventConstants.screenName(),
                        stepTwo = request.action ?: "",
                        stepThree = source,
                        stepFour = SosEventConstants.eventName(),
                        stepFive = "",
                        defaultButton = if (StringUtils.isNotNullOrEmpty(latitude)) SosEventConstants.positiveValue() else SosEventConstants.negativeValue(),
                        defaultPopupButton = SosEventConstants.positiveValue(),
                        defaultPopupMessage = SosEventConstants.successMessage(),
                    )
                }
            }
        }
    }
}
