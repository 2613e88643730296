/*
 * Turns each emission of an advance-request flow into UI effects: a loading indicator, a snackbar,
 * popup state on the view model, navigation and a success or failure report. emit hands every
 * value to handleResult, which switches on Loading, Success and Failure. Success is keyed on
 * responseState.responseCode and Failure on errorState.errorCode, but both run the same four-way
 * choice. Code 4000 activates the subscription, shows advance details and opens the dashboard;
 * 3100005 shows a recharge popup, 3000002 an info popup, and anything else a generic dialog.
 * Amounts come from the constructor's response, read according to advanceType, and every popup is
 * written by copying the view model's current popup state and setting it back.
 */
package com.galbenia.jazzworld.presentation.ui.screens.symebex

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.BaseResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger
import utils.NavigationHelper
import utils.StringUtils
import utils.SubscriptionManager
import snackbar.SnackbarHelper
import loader.LoadingIndicator
import recharge.RechargeDialogState
import dialog.DialogState
import popup.AdvanceDetails
import popup.DialogPopupData
import popup.InfoPopupData
import popup.RechargePopupData

/**
 * showLoading gates the loading indicator in every branch, while showError gates only the failure
 * snackbar. response supplies the amounts and fees and may be null; then loanAmount becomes empty
 * and the sums depend on how toFloatSafe handles null.
 */
class SymeBexResultCollector(
    private val showLoading: Boolean,
    private val showError: Boolean,
    private val advanceType: String,
    private val response: JazzAdvEligibilityResponse?,
    private val context: Context,
    private val viewModel: SymeBexViewModel
) : FlowCollector<ApiResources<BaseResponse>> {
    /**
     * Called by the flow for each value in emission order; handleResult is public, so the same
     * handling can also run without a flow.
     */
    override suspend fun emit(value: ApiResources<BaseResponse>) {
        handleResult(value)
    }

    /**
     * Dispatches on the result type. Success and Failure each compute loanAmount and loanPayback
     * first, then pick one branch by code. That branch sets exactly one popup field and sends one
     * report to the view model.
     */
    suspend fun handleResult(result: ApiResources<BaseResponse>) {

        AppLogger.log("api", "lunchApiRequest -> collect")
        when (result) {
            is ApiResources.Loading<*> -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                // Loading only shows the indicator; Success and Failure hide it under the same
                // flag, so show and hide stay paired.
                if (showLoading) {
                    LoadingIndicator.show()
                }
            }

            is ApiResources.Success<*> -> {
                if (showLoading) {
                    LoadingIndicator.hide()
                }
                // The isResponseFromApi flag is printed as a constant true here; in the Failure
                // branch it is derived from the error code.
                AppLogger.log(
                    "api",
                    "VIEWMODEL result -> ${result.data} \nisResponseFromApi ->${true} \n message ${result.responseState}"
                )
                // For advanceType "product" the bundle amount is used, for any other value the
                // plain loan amount; a null response or field gives an empty string.
                val loanAmount = if (advanceType == "product")
                    response?.bundle_loanAmount ?: ""
                else response?.loanAmount ?: ""

                // Payback is amount plus fee as floats, turned back into text. For example, if
                // toFloatSafe yields 100.0 for "100" and 10.0 for "10", the result is "110.0",
                // since Float.toString keeps the decimal part.
                val loanPayback = if (advanceType == "product")
                    (StringUtils.toFloatSafe(response?.bundle_loanAmount) +
                            StringUtils.toFloatSafe(response?.bundleFee)).toString()
                else
                    (StringUtils.toFloatSafe(response?.loanAmount) +
                            StringUtils.toFloatSafe(response?.loanFee)).toString()

                // Cases are tried in order and the first match wins; a null responseState makes
                // every comparison false, so it lands in else with the network error text.
                when {
                    // Response code 4000 means the advance was granted
                    result.responseState?.responseCode?.equals("4000", true) == true -> {
                        // Activation, the popup update, navigation and the success report run in
                        // this order within the same call.
                        SubscriptionManager.activate(context)
                        // Copying the current popup state changes only advanceDetails and keeps
                        // the other popup fields as they were. The product variant adds the bundle
                        // title and a fixed heading; the other variant puts the loan amount into
                        // the heading. returnAmount repeats the loanPayback computation.
                        // responseState is non-null here because the condition only holds when it
                        // is.
                        viewModel.setPopupState(
                            viewModel.getPopupStateFlow().value.copy(
                                advanceDetails = if (advanceType == "product")
                                    AdvanceDetails(
                                        showPopup = true,
                                        bundleTitle = response?.configurations?.bundleCardTitle,
                                        heading = context.getString(R.string.subscribed),
                                        amountTitle = context.getString(R.string.bundle_amount),
                                        amount = response?.bundle_loanAmount,
                                        returnAmountTitle = context.getString(R.string.return_amount),
                                        returnAmount = (StringUtils.toFloatSafe(response?.bundle_loanAmount) +
                                                StringUtils.toFloatSafe(response?.bundleFee)).toString(),
                                        resDesc = result.responseState.responseDesc
                                    )
                                else
                                    AdvanceDetails(
                                        showPopup = true,
                                        heading = context.getString(
                                            R.string.rs_received, response?.loanAmount
                                        ),
                                        amountTitle = context.getString(R.string.advance_amount),
                                        amount = response?.loanAmount,
                                        returnAmountTitle = context.getString(R.string.return_amount),
                                        returnAmount = (StringUtils.toFloatSafe(response?.loanAmount) +
                                                StringUtils.toFloatSafe(response?.loanFee)).toString(),
                                        resDesc = result.responseState.responseDesc
                                    )
                            )
                        )

                        NavigationHelper.navigate(context, "key_dashboard")
                        // itemName and configName both receive advanceType; loanAmount and
                        // loanPayback are the strings computed above, not read back from the
                        // popup.
                        viewModel.reportAdvanceSuccess(
                            itemName = advanceType,
                            loanAmount = loanAmount,
                            loanPayback = loanPayback,
                            response = response,
                            configName = advanceType
                        )
                    }

                    // Plain == here, unlike the ignoreCase check for 4000; the codes are digits,
                    // so the outcome is the same.
                    result.responseState?.responseCode == "3100005" -> {
                        val loanLimitMsg = context.getString(R.string.you_ve_reached_your_limit)
                        // A null description falls back to the network error text, and this same
                        // text becomes the failure reason, so the popup and the report agree.
                        val resDesc = result.responseState.responseDesc ?: context.getString(R.string.error_msg_network)
                        // Only rechargePopup changes; its state receives, in order, the limit
                        // message, the description, the recharge and cancel labels, and true.
                        viewModel.setPopupState(
                            viewModel.getPopupStateFlow().value.copy(
                                rechargePopup = RechargePopupData(
                                    showPopup = true, data = RechargeDialogState(
                                        loanLimitMsg,
                                        resDesc,
                                        context.getString(R.string.recharge_capital),
                                        context.getString(R.string.cancel_capital),
                                        true
                                    )
                                )
                            )
                        )
                        viewModel.reportAdvanceFailure(
                            itemName = advanceType,
                            loanAmount = loanAmount,
                            loanPayback = loanPayback,
                            failureReason = resDesc,
                            response = response,
                            configName = advanceType
                        )
                    }

                    result.responseState?.responseCode == "3000002" -> {
                        // Only advanceType "loan" gets the advance message; every other value,
                        // including "product", gets the offer message formatted with the bundle
                        // card title, which may be null.
                        val message = if (advanceType == "loan")
                            context.getString(R.string.not_eligible_for_jazz_advance)
                        else context.getString(
                            R.string.not_eligible_for_offer,
                            response?.configurations?.bundleCardTitle
                        )
                        val resDesc = result.responseState.responseDesc ?: context.getString(R.string.error_msg_network)
                        // Only infoPopup changes; message explains the ineligibility, and resDesc
                        // carries the server text or its fallback.
                        viewModel.setPopupState(
                            viewModel.getPopupStateFlow().value.copy(
                                infoPopup = InfoPopupData(
                                    showPopup = true,
                                    message = message,
                                    resDesc = resDesc,
                                )
                            )
                        )
                        viewModel.reportAdvanceFailure(
                            itemName = advanceType,
                            loanAmount = loanAmount,
                            loanPayback = loanPayback,
                            failureReason = resDesc,
                            response = response,
                            configName = advanceType
                        )
                    }

                    else -> {
                        // Any other code, or a missing responseState, ends here.
                        val resDesc = result.responseState?.responseDesc ?: context.getString(R.string.error_msg_network)
                        // Only the second DialogState argument carries text; the others are null
                        // except the trailing true.
                        val state = DialogState(null, resDesc, null, null, true)
                        viewModel.setPopupState(
                            viewModel.getPopupStateFlow().value.copy(
                                dialog = DialogPopupData(
                                    showPopup = true, data = state
                                )
                            )
                        )
                        // As in every failure case, the resDesc shown in the popup is also passed
                        // as failureReason.
                        viewModel.reportAdvanceFailure(
                            itemName = advanceType,
                            loanAmount = loanAmount,
                            loanPayback = loanPayback,
                            failureReason = resDesc,
                            response = response,
                            configName = advanceType
                        )
                    }
                }
            }

            is ApiResources.Failure<*> -> {
                // Hidden before any logging or popup work, so the indicator is gone whichever
                // branch follows.
                if (showLoading) {
                    LoadingIndicator.hide()
                }
                // Error code 1211 marks data served from cache, error code 1 marks safe mode
                if (result.data != null && result.errorState?.errorCode == "1211") {
                    // Cached data counts only when result.data is non-null. A 1211 code without
                    // data falls through to the safe-mode and snackbar checks.
                    AppLogger.log(
                        "api",
                        "data source is CACHE msg -> ${result.errorState?.errorMessage}"
                    )
                } else if (result.errorState?.errorCode == "1") {
                    // These three checks exclude one another: a cache or safe-mode result never
                    // shows the snackbar, even when showError is true.
                    AppLogger.log(
                        "api",
                        "data source is SafeMode On msg -> ${result.errorState?.errorMessage}"
                    )
                } else if (showError) {
                    // A null message falls back to the network error text in the snackbar.
                    SnackbarHelper.show(
                        false, result.errorState?.errorMessage ?: context.getString(R.string.error_msg_network)
                    )
                }

                // isResponseFromApi is true for every error code except 1211. A null code or
                // message prints as "null" because ResponseState receives their toString().
                AppLogger.log(
                    "api",
                    "VIEWMODEL result -> ${result.data} \nisResponseFromApi ->${
                        result.errorState?.errorCode != "1211"
                    } \n message ${
                        ResponseState(
                            result.errorState?.errorCode.toString(),
                            result.errorState?.errorMessage.toString()
                        )
                    }"
                )
                // Same amount and payback rules as in Success, recomputed from the unchanged
                // response.
                val loanAmount = if (advanceType == "product")
                    response?.bundle_loanAmount ?: ""
                else response?.loanAmount ?: ""
                val loanPayback = if (advanceType == "product")
                    (StringUtils.toFloatSafe(response?.bundle_loanAmount) +
                            StringUtils.toFloatSafe(response?.bundleFee)).toString()
                else
                    (StringUtils.toFloatSafe(response?.loanAmount) +
                            StringUtils.toFloatSafe(response?.loanFee)).toString()
                // This when runs whatever the logging above decided. A cache or safe-mode failure
                // therefore still produces a popup and a failure report; codes 1211 and 1 match no
                // named case and fall to else.
                when {
                    // A Failure carrying code 4000 is handled like a successful 4000 response,
                    // including activation and navigation.
                    result.errorState?.errorCode?.equals("4000", true) == true -> {
                        SubscriptionManager.activate(context)
                        // resDesc is built through ResponseState from the code and message
                        // strings. Here a null message becomes the text "null" through toString(),
                        // rather than the network fallback used in the other Failure cases.
                        viewModel.setPopupState(
                            viewModel.getPopupStateFlow().value.copy(
                                advanceDetails = if (advanceType == "product")
                                    AdvanceDetails(
                                        showPopup = true,
                                        bundleTitle = response?.configurations?.bundleCardTitle,
                                        heading = context.getString(R.string.subscribed),
                                        amountTitle = context.getString(R.string.bundle_amount),
                                        amount = response?.bundle_loanAmount,
                                        returnAmountTitle = context.getString(R.string.return_amount),
                                        returnAmount = (StringUtils.toFloatSafe(response?.bundle_loanAmount) +
                                                StringUtils.toFloatSafe(response?.bundleFee)).toString(),
                                        resDesc = ResponseState(
                                            result.errorState?.errorCode.toString(),
                                            result.errorState?.errorMessage.toString()
                                        ).responseDesc
                                    )
                                else
                                    AdvanceDetails(
                                        showPopup = true,
                                        heading = context.getString(
                                            R.string.rs_received, response?.loanAmount
                                        ),
                                        amountTitle = context.getString(R.string.advance_amount),
                                        amount = response?.loanAmount,
                                        returnAmountTitle = context.getString(R.string.return_amount),
                                        returnAmount = (StringUtils.toFloatSafe(response?.loanAmount) +
                                                StringUtils.toFloatSafe(response?.loanFee)).toString(),
                                        resDesc = ResponseState(
                                            result.errorState?.errorCode.toString(),
                                            result.errorState?.errorMessage.toString()
                                        ).responseDesc
                                    )
                            )
                        )
                        NavigationHelper.navigate(context, "key_dashboard")
                        // As in Success, itemName and configName are both advanceType.
                        viewModel.reportAdvanceSuccess(
                            itemName = advanceType,
                            loanAmount = loanAmount,
                            loanPayback = loanPayback,
                            response = response,
                            configName = advanceType
                        )
                    }

                    // The nullable code is compared with plain ==, so a null errorState skips this
                    // case.
                    result.errorState?.errorCode == "3100005" -> {
                        val loanLimitMsg = context.getString(R.string.you_ve_reached_your_limit)
                        // A null message is replaced by the network error text before the
                        // ResponseState is built.
                        val resDesc = ResponseState(
                            result.errorState?.errorCode.toString(),
                            result.errorState?.errorMessage ?: context.getString(R.string.error_msg_network)
                        ).responseDesc ?: context.getString(R.string.error_msg_network)
                        // Same recharge popup as on the Success path, with resDesc now taken from
                        // the error message.
                        viewModel.setPopupState(
                            viewModel.getPopupStateFlow().value.copy(
                                rechargePopup = RechargePopupData(
                                    showPopup = true, data = RechargeDialogState(
                                        loanLimitMsg,
                                        resDesc,
                                        context.getString(R.string.recharge_capital),
                                        context.getString(R.string.cancel_capital),
                                        true
                                    )
                                )
                            )
                        )
                        // The failure reason is the same resDesc that the recharge popup shows.
                        viewModel.reportAdvanceFailure(
                            itemName = advanceType,
                            loanAmount = loanAmount,
                            loanPayback = loanPayback,
                            failureReason = resDesc,
                            response = response,
                            configName = advanceType
                        )
                    }

                    // Mirrors the Success 3000002 case; only the source of resDesc differs.
                    result.errorState?.errorCode == "3000002" -> {
                        val message = if (advanceType == "loan")
                            context.getString(R.string.not_eligible_for_jazz_advance)
                        else context.getString(
                            R.string.not_eligible_for_offer,
                            response?.configurations?.bundleCardTitle
                        )
                        val resDesc = ResponseState(
                            result.errorState?.errorCode.toString(),
                            result.errorState?.errorMessage ?: context.getString(R.string.error_msg_network)
                        ).responseDesc ?: context.getString(R.string.error_msg_network)
                        // Only infoPopup changes, leaving the other popup fields as they were.
                        viewModel.setPopupState(
                            viewModel.getPopupStateFlow().value.copy(
                                infoPopup = InfoPopupData(
                                    showPopup = true,
                                    message = message,
                                    resDesc = resDesc,
                                )
                            )
                        )
                        viewModel.reportAdvanceFailure(
                            itemName = advanceType,
                            loanAmount = loanAmount,
                            loanPayback = loanPayback,
                            failureReason = resDesc,
                            response = response,
                            configName = advanceType
                        )
                    }

                    else -> {
                        // Same construction as above; a missing errorState or message gives the
                        // network error text.
                        val resDesc = ResponseState(
                            result.errorState?.errorCode.toString(),
                            result.errorState?.errorMessage ?: context.getString(R.string.error_msg_network)
                        ).responseDesc ?: context.getString(R.string.error_msg_network)
                        // Builds the same dialog as in Success, with only the description set.
                        val state = DialogState(null, resDesc, null, null, true)
                        viewModel.setPopupState(
                            viewModel.getPopupStateFlow().value.copy(
                                dialog = DialogPopupData(
                                    showPopup = true, data = state
                                )
                            )
                        )
                        // Every Failure ends with exactly one report: a success report for 4000
                        // and a failure report for any other code.
                        viewModel.reportAdvanceFailure(
                            itemName = advanceType,
                            loanAmount = loanAmount,
                            loanPayback = loanPayback,
                            failureReason = resDesc,
                            response = response,
                            configName = advanceType
                        )
                    }
                }
            }
        }
    }
}
