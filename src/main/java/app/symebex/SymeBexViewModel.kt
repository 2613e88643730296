/*
 * Keeps popup data in a StateFlow, runs eligibility checks and loan provisioning on coroutines
 * that hand repository flows to collector objects, and logs analytics for eligible and ineligible
 * outcomes. Each network call builds its own IO scope and passes this view model and the caller's
 * context to its collector. Both tracking methods parse the bundle description into titled entries
 * before logging one eligibility event.
 */
package app.symebex

import android.content.Context
import app.advance.popup.AdvancePopupData
import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.appmodels.symebex.SymeBexProvisionRequest
import com.galbenia.jazzworld.data.network.genericapis.symebex.SymeBexRepo
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SymeBexViewModel(
    internal val repo: SymeBexRepo
) : MainViewModel2() {

    /**
     * Mutable backing flow; popupData exposes it read-only, and StateFlow skips emitting a new
     * value equal to the current one.
     */
    private val _popupState = MutableStateFlow(AdvancePopupData())
    val popupData: StateFlow<AdvancePopupData> = _popupState
    fun setPopupData(symeBexPopupData: AdvancePopupData) {
        _popupState.value = symeBexPopupData
    }

    fun fetchEligibility(
        context: Context,
        sourceScreen: String,
        onResponse: (JazzAdvEligibilityResponse?) -> Unit
    ) {
        // A new scope is built on each call, so the collection runs apart from the view model's
        // own scope.
        CoroutineScope(Dispatchers.IO).launch {
            // The callback is not called here; it goes to EligibilityCollector together with this
            // view model.
            repo.checkEligibility(sourceScreen)
                .onStart(OnStartLambda())
                .collect(EligibilityCollector(true, false, context, this@SymeBexViewModel, onResponse))
        }
    }

    fun provisionLoan(context: Context, response: JazzAdvEligibilityResponse?, transactionType: String) {

        AppLogger.log("provisioning", "model${response}")
        // With a null response, every loan and bundle field is null and only transactionType
        // carries a value.
        val requestModel = SymeBexProvisionRequest(
            transactionId = "",
            transactionType = transactionType,
            loanAmount = response?.loanAmount,
            loanFee = response?.loanFee,
            loanRefillId = response?.loan_refill_id,
            bundleLoanAmount = response?.bundle_loanAmount,
            bundleFee = response?.bundleFee,
            bundleRefillId = response?.bundle_refill_id,
            bundleCode = response?.bundle_code,
            bundleDescription = response?.bundle_description,
            ocBundleID = response?.oc_bundleID,
        )
        AppLogger.log("provisioning", "requestModel$requestModel")
        CoroutineScope(Dispatchers.IO).launch {
            // LunchApiCollector gets both the transaction type and the original eligibility
            // response, not the request model.
            repo.provisioning(requestModel)
                .onStart {
                    AppLogger.logDebug(
                        "api",
                        "lunchApiRequest -> execute.onStart"
                    )
                }
                .collect(
                    LunchApiCollector(true, false, transactionType, response, context, this@SymeBexViewModel)
                )
        }

    }

    internal fun trackIneligible(
        screen: String,
        source: String,
        channel: String,
        msisdn: String,
        response: JazzAdvEligibilityResponse?,
        bundleType: String
    ) {
        var bundle_gb = "-";
        var bundle_minutes = "-"
        var bundle_sms = "-";
        var total_minutes = "-"
        var bundle_desc_ad = "-";
        // A null description becomes an empty string, so parsing still runs and the fields keep
        // their dashes if it yields no entries.
        val parsed = AppUtils.parseUsageString(response?.bundle_description ?: "")

        if (parsed.isNotEmpty()) {
            // Only the "product" bundle type fills the fields; any other type logs dashes.
            if (bundleType == "product") {

                // Values are read from fixed positions of the parsed description
                bundle_gb = parsed.getOrNull(0)?.data ?: "-"
                total_minutes = parsed.getOrNull(1)?.data ?: "-"
                bundle_minutes = parsed.getOrNull(2)?.data ?: "-"
                // Index 3 is skipped; with only three parsed entries, this lookup returns null and
                // the value stays "-".
                bundle_sms = parsed.getOrNull(4)?.data ?: "-"


                // Joins the last entry's data and title with a space, e.g. data "30" and title
                // "Days" give "30 Days".
                bundle_desc_ad =
                    "${parsed.lastOrNull()?.data ?: "-"} ${parsed.lastOrNull()?.title ?: ""}"
            }

        }

        // The ineligible event sends "False" and the subscriber's msisdn.
        Analytics.logEligibilityEvent(
            screen,
            source,
            channel,
            "False",
            msisdn,
            bundle_gb,
            bundle_minutes,
            total_minutes,
            bundle_sms,
            bundle_desc_ad,
        )
    }

    internal fun trackEligible(
        screen: String,
        source: String,
        channel: String,
        response: JazzAdvEligibilityResponse?,
        bundleType: String
    ) {

        var bundle_gb = "-";
        var bundle_minutes = "-"
        var bundle_sms = "-";
        var total_minutes = "-"
        var bundle_desc_ad = "-";
        val parsed = AppUtils.parseUsageString(response?.bundle_description ?: "")
        if (parsed.isNotEmpty()) {
            if (bundleType == "product" ) {
                // Looks up fields by case-insensitive title substring and takes the first match,
                // so a title "Mobile Data" fills bundle_gb whatever its position.
                bundle_gb =
                    parsed.find { (it.title ?: "").contains("data", true) }?.data ?: "-"
                bundle_minutes =
                    parsed.find { (it.title ?: "").contains("on-net", true) }?.data ?: "-"
                total_minutes =
                    parsed.find { (it.title ?: "").contains("off-net", true) }?.data ?: "-"
                bundle_sms =
                    parsed.find { (it.title ?: "").contains("sms", true) }?.data ?: "-"


                bundle_desc_ad =
                    "${parsed.lastOrNull()?.data ?: "-"} ${parsed.lastOrNull()?.title ?: ""}"
            }
        }



        // Passes "Success" in the slot where the ineligible event passes msisdn, and lists
        // total_minutes before bundle_minutes.
        Analytics.logEligibilityEvent(
            screen,
            source,
            channel,
            "True",
            "Success",
            bundle_gb,
            total_minutes,
            bundle_minutes,
            bundle_sms,
            bundle_desc_ad,
        )
        // Tracked after the eligibility event, and only from the eligible path.
        AnalyticsTracker.trackEvent("af_Jazz_Advance_Subscription")
    }


}
