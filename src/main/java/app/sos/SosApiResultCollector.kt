/*
 * Handles each result of an SOS send request emitted into this FlowCollector. A Loading result
 * shows the loader. Success and Failure results are both turned into a response code and
 * description. Those two branches then follow the same route: when AppUtils.isSpecialCode returns
 * false, the error path shows a snackbar and reports the alert. Otherwise the success path
 * refreshes the view model's selected numbers, may dial the primary contact, shows a dialog,
 * updates the cache and reports the alert.
 */
package app.sos

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.analytics.AppConfig
import app.analytics.ScreenSource
import app.startup.hideLoading
import app.startup.showLoading
import app.ui.common.dialPhone
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.request.SendSosSmsModel
import com.galbenia.jazzworld.data.appmodels.sos.response.SaveSosResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosNumbers
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The showLoader flag gates every showLoading and hideLoading call, so the loader's show and hide
 * stay paired. The showErrorToast flag gates only the first Failure snackbar. contactMsisdn and
 * locationValue choose the message text and one status argument.
 */
class SosApiResultCollector(
    private val showLoader: Boolean,
    private val showErrorToast: Boolean,
    private val contactMsisdn: String?,
    private val locationValue: String?,
    private val context: Context,
    private val viewModel: SosViewModel,
    private val request: SendSosSmsModel,
    private val emergencyType: String?,
    private val alertMessage: String
) : FlowCollector<ApiResources<*>> {
    /**
     * Each emission is handled on its own, and no state is kept between calls. Result types other
     * than Loading, Success and Failure fall through every branch and do nothing.
     */
    override suspend fun emit(result: ApiResources<*>) {
        AppLogger.debug("api", "lunchApiRequest -> collect")

        if (result is ApiResources.Loading) {

            AppLogger.debug("api", "lunchApiRequest -> Loading....")
            if (showLoader) {
                showLoading()
            }
        }
        else if (result is ApiResources.Success) {
            if (showLoader) {
                hideLoading()
            }
            // This flag is fixed at true and is only written to the log.
            val isResponseFromApi = true

            val data = result.data
            val responseStateS = result.responseState

            // The let block runs even when data is null, because the block reads data rather than
            // it.
            data.let {
                // The data must be null or a SaveSosResponse; any other type makes this cast throw
                // ClassCastException.
                val response = data as SaveSosResponse?
                AppLogger.info("api", "viewmodel  isResponseFromApi-> " + isResponseFromApi + " result ->" + response + " message-> " + responseStateS)
                // Only a false result from isSpecialCode selects the error path; any other result
                // falls to the success path. Example: code "144" gets the warning colour, while a
                // code such as "500" gets red.
                if (AppUtils.isSpecialCode(responseStateS?.responseCode, responseCode = responseStateS?.responseCode) == false) {
                    // Error response
                    // Special-case: warning color for code 144, red for others
                    val errorColor = if (responseStateS?.responseCode == "144") ColorPalette.getWarningColor() else Color.Red
                    // The message is empty when there is no response state or it has no
                    // description.
                    setSnackStateWithDefaults(message = responseStateS?.responseDesc ?: "", backgroundColor = errorColor, duration = -1)
                    // In the error-path report, the action falls back to the default action, the
                    // status is the contact source, and the last argument is the server
                    // description or else the network-error string.
                    viewModel.sendEmergencyAlert(
                        emergencyType ?: AppConfig.getDefaultEmergencyType(),
                        ScreenSource.getSosSource(),
                        request.action ?: ScreenSource.getDefaultAction(),
                        alertMessage,
                        ScreenSource.getSourceLabel(),
                        "",
                        if (AppUtils.isNotEmptyString(contactMsisdn)) ScreenSource.getSuccessStatus() else ScreenSource.getContactSource(),
                        ScreenSource.getContactSource(),
                        responseStateS?.responseDesc ?: context.getString(R.string.error_msg_network)
                    )
                } else {
                    // Success response
                    val messageBody = if (AppUtils.isNotEmptyString(contactMsisdn) && AppUtils.isNotEmptyString(locationValue)) {
                        // The location text is used only when both contactMsisdn and locationValue
                        // are non-empty. If either one is empty, the plain contact text is used.
                        context.getString(R.string.sos_alert_with_location)
                    } else {
                        context.getString(R.string.sos_alert_sent_to_emergency_contact)
                    }

                    if (response != null) {
                        val pnum = response.personalNumbers
                        // The new value keeps the government numbers and sosInfo from the current
                        // selection and replaces only the personal numbers. If the current value
                        // is null, the kept parts become null.
                        val govnum = viewModel._selectedNumber.value?.sosNumbers?.governmentNumbers
                        val SosAPi = viewModel._selectedNumber.value?.sosNumbers?.sosInfo
                        val gn = SosNumbers(govnum, pnum, SosAPi)
                        val SosDataResponse = SosDataResponse(gn)
                        viewModel._selectedNumber.value = SosDataResponse
                        // Primary is marked by the string "1". For example, with entries whose
                        // isPrimary values are "0" and "1", the second entry is chosen.
                        val selectedNumber = response.personalNumbers?.filter { it.isPrimary == "1" }
                        // A call is placed only when a primary contact exists and emergencyType
                        // equals the emergency-contact type.
                        if (selectedNumber?.firstOrNull() != null && emergencyType == AppConfig.getEmergencyContactType()) {
                            val msisdn = selectedNumber.firstOrNull()?.emergencyContactMsisdn ?: ""
                            context.dialPhone(msisdn)
                        }
                    }
                    // The dialog shows the request's emergencyContactMsisdn, not the contactMsisdn
                    // given to the constructor.
                    viewModel.showMessageDialog(AppUtils.formatMsisdnSpaced(request.emergencyContactMsisdn),messageBody)
                    // The cache update runs even when the response is null.
                    viewModel.updateSosCache(context = context, response = response)
                    // On the success path the action falls back to an empty string, not the
                    // default action, and the success status is passed.
                    viewModel.sendEmergencyAlert(
                        emergencyType ?: AppConfig.getDefaultEmergencyType(),
                        ScreenSource.getSosSource(),
                        request.action ?: "",
                        alertMessage,
                        ScreenSource.getSourceLabel(),
                        "",
                        if (AppUtils.isNotEmptyString(contactMsisdn)) ScreenSource.getSuccessStatus() else ScreenSource.getContactSource(),
                        ScreenSource.getSuccessStatus(),
                        ScreenSource.getAlertSource()
                    )
                }
            }
        }
        else if (result is ApiResources.Failure) {
            if (showLoader) {
                hideLoading()
            }
            // Code "1211" counts as a cache result only when data is present. A "1211" without
            // data falls through to the showErrorToast check. Code "1" is only logged.
            if (result.data != null && result.errorState?.errorCode == "1211") {
                AppLogger.debug("api", "data source is CACHE msg -> " + result.errorState?.errorMessage)
            } else if (result.errorState?.errorCode == "1") {
                AppLogger.debug("api", "data source is SafeMode On msg -> " + result.errorState?.errorMessage)
            } else if (showErrorToast) {
                // A null errorMessage becomes the text "null" here.
                setSnackStateWithDefaults(message = result.errorState?.errorMessage.toString())
            }
            val data = result.data
            // This value is false only for code "1211", and it is only logged.
            val isRes = !(result.errorState?.errorCode == "1211")
            // errorCode goes through toString(), so a missing code yields the text "null"; a
            // missing errorMessage falls back to the network-error message.
            val responseState = ResponseState(result.errorState?.errorCode.toString(), result.errorState?.errorMessage ?: context.getString(R.string.error_msg_network))

            data.let {
                // The same cast rule as the Success branch applies to failure data.
                val response = data as SaveSosResponse?
                AppLogger.info("api", "viewmodel  isResponseFromApi-> " + isRes + " result ->" + response + " message-> " + responseState)
                // Whenever isSpecialCode does not return false for the error code, a Failure goes
                // through the full success path, including dialing, the dialog and the cache
                // update.
                if (AppUtils.isSpecialCode(responseState.responseCode, responseCode = responseState.responseCode) == false) {
                    // Error response
                    // Special-case: warning color for code 144, red for others
                    val errorColor = if (responseState.responseCode == "144") ColorPalette.getWarningColor() else Color.Red
                    // This snackbar ignores showErrorToast, so a single failure can show two
                    // snackbars in a row.
                    setSnackStateWithDefaults(message = responseState.responseDesc ?: "", backgroundColor = errorColor, duration = -1)
                    // The arguments match the Success branch's error report, built here from the
                    // synthesized ResponseState.
                    viewModel.sendEmergencyAlert(
                        emergencyType ?: AppConfig.getDefaultEmergencyType(),
                        ScreenSource.getSosSource(),
                        request.action ?: ScreenSource.getDefaultAction(),
                        alertMessage,
                        ScreenSource.getSourceLabel(),
                        "",
                        if (AppUtils.isNotEmptyString(contactMsisdn)) ScreenSource.getSuccessStatus() else ScreenSource.getContactSource(),
                        ScreenSource.getContactSource(),
                        responseState.responseDesc ?: context.getString(R.string.error_msg_network)
                    )
                } else {
                    // Success response
                    val description = if (AppUtils.isNotEmptyString(contactMsisdn) && AppUtils.isNotEmptyString(locationValue)) {
                        context.getString(R.string.sos_alert_with_location)
                    } else {
                        context.getString(R.string.sos_alert_sent_to_emergency_contact)
                    }

                    // From here the steps match the Success branch: rebuild the selected numbers,
                    // dial the primary contact if it applies, show the dialog, update the cache
                    // and report the alert.
                    if (response != null) {
                        val pnum = response.personalNumbers
                        val govnum = viewModel._selectedNumber.value?.sosNumbers?.governmentNumbers
                        val SosAPi = viewModel._selectedNumber.value?.sosNumbers?.sosInfo
                        val gn = SosNumbers(govnum, pnum, SosAPi)
                        val SosDataResponse = SosDataResponse(gn)
                        viewModel._selectedNumber.value = SosDataResponse
                        val selectedNumber = response.personalNumbers?.filter { it.isPrimary == "1" }
                        if (selectedNumber?.firstOrNull() != null && emergencyType == AppConfig.getEmergencyContactType()) {
                            val msisdn = selectedNumber.firstOrNull()?.emergencyContactMsisdn ?: ""
                            context.dialPhone(msisdn)
                        }
                    }
                    viewModel.showMessageDialog(AppUtils.formatMsisdnSpaced(request.emergencyContactMsisdn),description)
                    viewModel.updateSosCache(context = context, response = response)
                    // As on the success path, the action falls back to an empty string and the
                    // success status is passed.
                    viewModel.sendEmergencyAlert(
                        emergencyType ?: AppConfig.getDefaultEmergencyType(),
                        ScreenSource.getSosSource(),
                        request.action ?: "",
                        alertMessage,
                        ScreenSource.getSourceLabel(),
                        "",
                        if (AppUtils.isNotEmptyString(contactMsisdn)) ScreenSource.getSuccessStatus() else ScreenSource.getContactSource(),
                        ScreenSource.getSuccessStatus(),
                        ScreenSource.getAlertSource()
                    )
                }
            }
        }
    }

}
