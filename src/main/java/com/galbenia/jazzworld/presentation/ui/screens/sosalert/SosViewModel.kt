/*
 * Holds the SOS screen's state and starts its network, location and analytics work. UI state, OTP
 * state and one-off welcome events are kept in private mutable flows and exposed read-only, and
 * screens replace state through the setters. Repository calls that load, save or delete contacts
 * or send the alert SMS run on the IO dispatcher and show progress through CallBacks when the flow
 * starts. Each hands every emission to its own collector, and save and delete log analytics after
 * collection ends. Location requests first check GPS and prompt the user when it is off.
 */
package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger
import android.content.Context
import android.location.Location
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.appmodels.sos.request.SendSosSmsModel
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserModel
import com.galbenia.jazzworld.data.appmodels.sos.response.PersonalNumber
import com.galbenia.jazzworld.data.appmodels.sos.response.SaveSosResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosNumbers
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.data.network.genericapis.sos.SosRepository
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiState
import welcome.WelcomeEvent
import snackbar.SnackbarHelper
import device.LanguageChecker
import gps.GpsPrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import util.CacheKeys
import utils.StringUtils
import app.ui.theme.ByobColors
import analytics.ViewModelAnalytics
import app.analytics.AppConfig
import analytics.SosActionNames

/**
 * Writes one verbose "api" log line each time invoke runs, marking the start of a request.
 */
class SosRequestStartLogger {

    suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.verbose(
            tag = "api",
            message = "lunchApiRequest -> execute.onStart"
        )

    }

}

class SosViewModel(
    private val repository: SosRepository
) : ViewModel() {
    /**
     * Private mutable source behind uiStateFlow; within this class only setUiState writes it.
     */
    private var _uiState = MutableStateFlow(UIStateHandle())
    val uiStateFlow: StateFlow<UIStateHandle> = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects eventsFlow is
     * dropped.
     */
    private val _events = MutableSharedFlow<WelcomeEvent>()
    val eventsFlow: SharedFlow<WelcomeEvent> = _events

    private val _otpUiState = MutableStateFlow(OtpUiState())
    val otpUiStateFlow: StateFlow<OtpUiState> = _otpUiState.asStateFlow()




    // Generate OTP for SOS flow
    fun generateOtp(
        context: Context,
        msisdn: String,
        useCase: String,
        facebookID: String = "",
        sosMsisdn: String,
    ) {
        // Loading is emitted before the request so the screen can react at once. The number is
        // normalized before it is sent, and the result comes back through GenerateOtpCallback with
        // the use case attached.
        viewModelScope.launch {
            _events.emit(WelcomeEvent.Loading)
            val normalizedMsisdn = StringUtils.normalizeMsisdn(msisdn)
            GenerateOTPApi.requestGenerateOTP(
                context = context,
                msisdn = normalizedMsisdn,
                usecase = useCase,
                facebookID = facebookID,
                sourceForAnalytics = AppConfig.getSosSource(),
                sosMsisdn = sosMsisdn,
                listener = GenerateOtpCallback(this@SosViewModel, useCase)
            )
        }
    }

    private fun handleVerifyNumber(useCase: String, verifyResponse: VerifyNumberResponse) {
        viewModelScope.launch {
            VerifyNumberResultHandler(
                verifyResponse = verifyResponse,
                sosViewModel = this@SosViewModel
            )
        }
    }

    /**
     * Flags and data for the SOS screen's dialogs and screens, all false or null by default;
     * change one field with copy and pass the result to setUiState.
     */
    data class UIStateHandle(
        var sendEmergencyAlertDialog: Boolean = false,
        var showDeletedConformation: Boolean = false,
        var showAddNewNumberScreen: Boolean = false,
        var showNumberAddedSuccessDialog: Boolean = false,
        var personalNumber: PersonalNumber? = null,
        var successMessage: String? = null,
        var sosSaveUserModel: SosSaveUserModel? = null,

        )

    /**
     * Replaces the whole state; any field not copied from the current value falls back to its
     * default.
     */
    fun setUiState(uiStateHandle: UIStateHandle) {
        _uiState.value = uiStateHandle
    }

    fun setOtpUiState(otpUiData: OtpUiState) {
        _otpUiState.value = otpUiData
    }

    // Fetch saved SOS contacts.
    fun loadSosData() {
        // Runs in a new scope on the IO dispatcher, not viewModelScope, so clearing the ViewModel
        // does not cancel it. onStart shows progress before the first value when a callback is
        // registered, and FetchSosResultCollector receives each result.
        CoroutineScope(Dispatchers.IO).launch {
            repository.getSosData().onStart {
                CallBacks.callback?.showProgress()
            }.collect(FetchSosResultCollector(true, true,sosViewModel = this@SosViewModel))
        }
    }

    private val _pendingAction = MutableStateFlow<Any?>(null)
    val pendingActionFlow = _pendingAction.asStateFlow()

    // Map the contact action to its analytics name
    private fun logSosAnalytics(
        sosSource: String,
        msisdn: String,
        action: String
    ) {
        // Unknown actions map to an empty name that is still sent; for example "make_primary"
        // becomes SosActionNames.makePrimary(), while an action such as "archive" becomes "".
        val resolvedAction = when (action) {
            "add" -> SosActionNames.add()
            "edit" -> SosActionNames.edit()
            "delete" -> SosActionNames.delete()
            "make_primary" -> SosActionNames.makePrimary()
            else -> ""
        }

        ViewModelAnalytics.sosContactAction(resolvedAction, sosSource, msisdn)
    }
    fun saveUserData(context: Context, sosSaveUserModel: SosSaveUserModel) {
        AppLogger.log("api", "viewmodel  saveUserData-> ${sosSaveUserModel.action}")
        sosSaveUserModel.action?.let { logging.DebugTracker.track(it, "azzz.action") }
        CoroutineScope(Dispatchers.IO).launch {

            // collect suspends until the save flow completes, so the analytics below are logged
            // only after every result has been handled by ApiResourceCollector.
            repository.saveSosUserData(sosSaveUserModel).onStart {
                CallBacks.callback?.showProgress()
            }.collect(
                ApiResourceCollector(
                    true, true,
                    sosSaveUserModel, this@SosViewModel, context,
                )
            )

            // Add and edit report the edit source; any other action, including null, reports the
            // general SOS source.
            val sosSource =
                if (sosSaveUserModel.action == "add" || sosSaveUserModel.action == "edit") {
                    AppConfig.getSosSourceForEdit()
                } else {
                    AppConfig.getSosSource()
                }

            logSosAnalytics(
                sosSource = sosSource,
                msisdn = sosSaveUserModel.emergencyContactMsisdn ?: "",
                action = sosSaveUserModel.action ?: ""
            )
        }
    }
    // Send the SOS alert SMS.
    fun sendSosSms(
        context: Context,
        sendSosSmsModel: SendSosSmsModel,
        msisdn: String?,
        useCase: String?,
        facebookID: String?,
        userSMSCount: String,
    ) {
        // Runs on the IO dispatcher outside viewModelScope; both SMS flags are passed as true, and
        // the caller's number, use case, Facebook ID and SMS count travel with the collector.
        CoroutineScope(Dispatchers.IO).launch {
            repository.sendSosSms(sendSosSmsModel).onStart {
                CallBacks.callback?.showProgress()
            }.collect(
                SosAlertResponseCollector(
                    isSMSWithLocation = true,
                    isSMSWithoutLocation = true,
                    msisdn = msisdn,
                    useCase = useCase,
                    context = context,
                    sosViewModel = this@SosViewModel,
                    sosSmsRequestModel = sendSosSmsModel,
                    facebookID = facebookID,
                    userSMSCount = userSMSCount
                )
            )
        }
    }


    private fun buildAndShowDialog(title: String, msg: String) {
        // Bold title on the first line and normal-weight message on the second, shown as one
        // snackbar with duration -1 on the primary colour.
        val combinedMessage = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(title)
            }
            append("\n")
            withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) {
                append(msg)
            }
        }
        SnackbarHelper.showSnackbar(
            message = combinedMessage, duration = -1, bgColor = ByobColors.primary(),

        )
    }

    // Replace the cached personal numbers with those from the save response.
    private fun cacheSosData(context: Context, sosResponse: SaveSosResponse?) {
        // Works only on an existing entry: when getCacheData returns nothing for this key and
        // 30-minute cache time, no entry is written.
        val cacheTimeMs = CacheUtils.CacheTime.TIME_30_MINUTES

        val storedSos = NetworkCacheManager.getCacheData(
            context,
            SosDataResponse::class.java,
            CacheKeys.get(context, "key_sos_data"),
            cacheTimeMs,
            0L
        )

        if (storedSos != null) {
            // Cached data must be a SosDataResponse or this cast throws.
            val currentSosCache = storedSos.data as SosDataResponse

            // The response's personal numbers replace the cached ones entirely, and a null
            // response or list leaves an empty list; government numbers and SOS info stay as
            // cached.
            val updatedPersonalNumbers = mutableListOf<PersonalNumber?>().apply {
                addAll(sosResponse?.personalNumbers.orEmpty())
            }

            val updatedSosData = SosDataResponse(
                sosNumbers = SosNumbers(
                    governmentNumbers = currentSosCache.sosNumbers?.governmentNumbers,
                    personalNumbers = updatedPersonalNumbers,
                    sosInfo = currentSosCache.sosNumbers?.sosInfo
                )
            )
            // The stored entry's oldTime is passed as the cache timestamp, so the rewritten entry
            // keeps its earlier time.
            NetworkCacheManager.setCacheData(
                context = context,
                data = updatedSosData,
                returnType = SosDataResponse::class.java,
                key = CacheKeys.get(context, "key_sos_data"),
                cacheTimeStamp = storedSos.oldTime
            )
        }
    }

    // Delete an emergency contact on the server, then log the action.
    fun deleteSosContact(
        context: Context,
        sosId: String,
        emergencyContactMsisdn: String,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The delete result goes to SaveSosResultCollector along with the contact number, and
            // the "delete" analytics event is logged only once collection finishes.
            repository.deleteSosUserData(sosId, emergencyContactMsisdn).onStart {
                CallBacks.callback?.showProgress()
            }.collect(SaveSosResultCollector(true, true, this@SosViewModel, emergencyContactMsisdn, context))

            // ✅ DELETE analytics
            logSosAnalytics(
                sosSource = AppConfig.getSosSource(),
                msisdn = emergencyContactMsisdn,
                action = "delete"
            )
        }
    }

    private fun requestLastLocation(
        fusedLocationClient: FusedLocationProviderClient,
        locationRequest: LocationRequest,
        onLocationReceived: (Location) -> Unit
    ) {
        // Asks for the last known location; the callback given to SosLocationRequester calls
        // onLocationReceived only for a non-null location, so a null result never reaches it
        // through this lambda.
        fusedLocationClient.lastLocation
            .addOnSuccessListener(SosLocationRequester(
               { location -> location?.let(onLocationReceived) },
                fusedLocationClient,
                locationRequest
                )
            )
    }


    /**
     * High accuracy with a 10000 ms interval and updates no faster than every 5000 ms; it is built
     * once per ViewModel and shared by every location request.
     */
    private val locationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000).apply {
            setMinUpdateIntervalMillis(5000)
        }.build()
   // Check GPS state and proceed to location acquisition.
    fun checkGpsAndRequestLocation(
        context: Context,
        launchPromptGps: ManagedActivityResultLauncher<*, *>?,
        onLocationReceived: (Location) -> Unit
    ) {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        // With GPS on, the location is requested straight away; otherwise GpsPrompt gets the
        // wrapped launcher and a lambda that makes the same request.
        if (LanguageChecker.isGPSEnabled(context)) {
            requestLastLocation(fusedLocationClient, locationRequest, onLocationReceived)
        } else {
            GpsPrompt.promptGps(
                context,
                SosIntentSenderLauncher(launchPromptGps)
            ) {
                requestLastLocation(fusedLocationClient, locationRequest, onLocationReceived)
            }
        }
    }

    // Analytics for an SOS alert.
    fun logSosAlert(
        alertMode: String,
        action: String,
        contactDescription: String,
        type: String,
    ) {
        // The source always comes from the general SOS source. sosAlert takes type before action,
        // so the arguments are reordered relative to this method's parameters.
        val loppAndroidLaunchedSoucre = AppConfig.getSosSource()
        ViewModelAnalytics.sosAlert(loppAndroidLaunchedSoucre, type, action, alertMode, contactDescription)
    }

    // Detailed SOS alert analytics, including location and result.
    private fun logSosAlertDetails(
        source: String,
        action: String,
        type: String,
        userCount: String,
        alertMode: String,
        contactDescription: String,
        location: String,
        success: String,
        failureReason: String
    ) {

        // Arguments follow sosAlertDetails' order of source, type, userCount, action and then the
        // rest, which differs from this method's parameter order.
        ViewModelAnalytics.sosAlertDetails(
            source,
            type,
            userCount,
            action,
            alertMode,
            contactDescription,
            location,
            success,
            failureReason
        )
    }
}
