/*
 * Builds provisioning and eligibility requests from an eligibility response and runs each on a new
 * IO-dispatcher coroutine. Each flow's emissions go to collector objects that also receive this
 * view model and the context. A popup state is exposed as a read-only flow that callers replace
 * through setPopupState. The two log methods parse the response's bundle description into items
 * and send one analytics event. They fill bundle fields only when items were parsed and the
 * transaction type is "product"; otherwise every bundle field is "-".
 */
package com.galbenia.jazzworld.presentation.ui.screens.symebex

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.appmodels.symebex.SymeBexProvisionRequest
import com.galbenia.jazzworld.data.network.genericapis.symebex.SymeBexRepo
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import app.util.AppLogger
import m5.StringUtils

import u2.BundleEntry

import w2.SymeBexPopupData

import x4.Analytics

@StabilityInferred(parameters = 0)
class SymeBexViewModel (private val repo: SymeBexRepo) :
    BaseViewModel() {

    /**
     * Backing state for the popup; in this class only setPopupState writes it, and popupStateFlow
     * exposes the same instance typed as a read-only StateFlow.
     */
    private val popupState =
        MutableStateFlow(SymeBexPopupData())
    val popupStateFlow: StateFlow<SymeBexPopupData> =
        popupState

    fun requestProvisioning (context: Context, model: JazzAdvEligibilityResponse?, transactionType: String){

        AppLogger.log("provisioning","model"+model.toString())


        // Copies the nullable response field for field into the request; when model is null every
        // copied field is null and only transactionType and the empty category are set.
        val requestModel = SymeBexProvisionRequest(
            category = "",
            transactionType = transactionType,
            amount = model?.loanAmount,
            equipment = model?.loanFee,
            refillId = model?.loan_refill_id,
            amount_bundle = model?.bundle_loanAmount,
            quipment_bundle = model?.bundleFee,
            refillId_bundle = model?.bundle_refill_id,
            bundle_code = model?.bundle_code,
            bundle_description = model?.bundle_description,
            oc_bundleID = model?.oc_bundleID
        )

        AppLogger.log("provisioning","requestModel"+requestModel.toString())

        // A new scope is made on each call, so the function returns at once and the outcome
        // reaches the app only through the collector, which gets the transaction type, response
        // and context.
        CoroutineScope(Dispatchers.IO).launch {
            repo.provisioning(requestModel)
                .onStart {
                    AppLogger.debug(
                        "api",
                        "lunchApiRequest -> execute.onStart"
                    )
                }.collect(
                    SymeBexResultCollector(
                        true,
                        false,
                        transactionType = transactionType,
                        eligibilityResponse = model,
                        context = context,
                        viewModel = this@SymeBexViewModel

                    )
                )
        }
    }

    /**
     * onResponse is handed to the collector together with the context and this view model; the
     * function returns before the request completes.
     */
    fun checkEligibility (context: Context, sourceScreen: String, onResponse: (resource: Resource<JazzAdvEligibilityResponse>?) -> Unit){
        CoroutineScope(Dispatchers.IO).launch {
            repo.checkEligibility(sourceScreen = sourceScreen)
                .onStart(LunchStartCollector())
                .collect(
                    LunchResourceCollector(
                        true,
                        false,
                        context,
                        this@SymeBexViewModel,
                        onResponse
                    )
                )
        }
    }

    /**
     * Replaces the whole popup value; MutableStateFlow does not re-emit a value equal to the
     * current one, so setting the same data again notifies no collector.
     */
    fun setPopupState(newState: SymeBexPopupData) {
        popupState.value = newState
    }


    internal fun logAdvanceFailure(
        action: String,
        amount: String,
        returnAmount: String,
        errorMsg: String,
        model: JazzAdvEligibilityResponse?,
        transactionType: String
    ) {
        // A null description is replaced by an empty string before parsing; when parsing yields no
        // items, isBundle is false and every bundle field below becomes "-".
        val bundleItems =
            StringUtils.parseBundleDescription(
                model?.bundle_description
                    ?: ""
            )
        val isBundle =
            bundleItems.isNotEmpty() && transactionType == "product"

        // The failure path picks items by position (indices 0, 2, 1 and 4). getOrNull returns null
        // for a short list, so a three-item parse leaves daysValidity as "-".
        val dataMb = if (isBundle) bundleItems.getOrNull(0)?.value ?: "-" else "-"
        val dataMins = if (isBundle) bundleItems.getOrNull(2)?.value ?: "-" else "-"
        val smsCount = if (isBundle) bundleItems.getOrNull(1)?.value ?: "-" else "-"
        val daysValidity = if (isBundle) bundleItems.getOrNull(4)?.value ?: "-" else "-"
        // Joins the last item's value and type with a space, so value "30" with type "Days" gives
        // "30 Days"; a null type leaves a trailing space.
        val lastItem =
            if (isBundle) (bundleItems.lastOrNull()?.value
                ?: "-") + " " + (bundleItems.lastOrNull()?.type ?: "") else "-"

        Analytics.logAdvance(
            actionName = action,
            clusterName = if (isBundle) amount else amount,
            equipmentErrorAmount = if (isBundle) returnAmount else returnAmount,
            success = "False",
            message = errorMsg,
            dataMB = dataMb,
            dataMINS = dataMins,
            smsCount = smsCount,
            dataValidity = daysValidity,
            vipPackageName = lastItem
        )
    }

    /**
     * Unlike the failure path, this one looks up items by a case-insensitive substring of their
     * type, so item order does not matter. find takes the first match, and an item with a null
     * type never matches.
     */
    internal fun logAdvanceSuccess(
        action: String,
        amount: String,
        returnAmount: String,
        model: JazzAdvEligibilityResponse?,
        transactionType: String
    ) {
        val bundleItems = StringUtils.parseBundleDescription(model?.bundle_description ?: "")
        val isBundle = bundleItems.isNotEmpty() && transactionType == "product"

        val dataMb = if (isBundle) {
            bundleItems.find { it.type?.contains("data", true) == true }?.value ?: "-"
        } else "-"

        val dataMins = if (isBundle) {
            bundleItems.find { it.type?.contains("on-net", true) == true }?.value ?: "-"
        } else "-"

        val offNetMins = if (isBundle) {
            bundleItems.find { it.type?.contains("off-net", true) == true }?.value ?: "-"
        } else "-"

        val smsCount = if (isBundle) {
            bundleItems.find { it.type?.contains("sms", true) == true }?.value ?: "-"
        } else "-"

        // Built the same way as in logAdvanceFailure; "-" alone is used only when isBundle is
        // false.
        val lastItem = if (isBundle) {
            (bundleItems.lastOrNull()?.value ?: "-") + " " +
                    (bundleItems.lastOrNull()?.type ?: "")
        } else "-"

        // Log success analytics
        Analytics.logAdvance(
            actionName = action,
            clusterName = amount,
            equipmentErrorAmount = returnAmount,
            success = "True",
            message = "Success",
            dataMB = dataMb,
            dataMINS = offNetMins,
            smsCount = dataMins,
            dataValidity = smsCount,
            vipPackageName = lastItem
        )
    }


}
