/*
 * Runs the SOS emergency-contact screen. It exposes UI flags, OTP data, the selected SOS numbers
 * and the typed mobile number as read-only StateFlows, and verify-number events as a SharedFlow.
 * Load, save, delete and SMS calls each collect a repository flow on an IO coroutine, using
 * collector objects that are handed this view model, so results come back through its internal
 * flows and helpers. Save and delete send an analytics event only after their flow finishes.
 * Location is read from the fused provider after a settings check, and updateSosCache rewrites the
 * cached SOS data with a new personal-number list.
 */
package app.sos

import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.analytics.SosAlertStrings
import android.content.Context
import android.location.Location
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewModelScope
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
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import common.CommonUtils
import app.location.isLocationEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.location.observeLocationSettings
import app.dailyreward.events.VerifyNumberState
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.util.buildParentCacheKey
import app.widgets.setSnackStateWithDefaults

/**
 * The mutable flows are internal rather than private so that the collector and lambda objects
 * built with this@SosViewModel can write results back into them.
 */
class SosViewModel(internal val sosRepository: SosRepository) : MainViewModel2() {
    /**
     * Asks for high-accuracy fixes every 10,000 ms, accepting them as often as every 5,000 ms. It
     * is used only when the provider has no last known location.
     */
    private val locationRequest: com.google.android.gms.location.LocationRequest =
        LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            10_000L
        ).apply {
            setMinUpdateIntervalMillis(5000L)
        }.build()

    /**
     * Holds every dialog flag in one value. setUiState replaces it whole, so a caller changing one
     * flag must copy the current state.
     */
    internal var _uiState = MutableStateFlow(
        UIStateHandle()
    )
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * This SharedFlow has no replay or buffer, so an event emitted while nothing collects is lost.
     */
    internal val _events: MutableSharedFlow<VerifyNumberState> =
        MutableSharedFlow<VerifyNumberState>()
    val events: SharedFlow<VerifyNumberState> = _events

    private val _otpUiState = MutableStateFlow(
        OtpUiData()
    )
    val otpUiStateFlow = _otpUiState.asStateFlow()

    /**
     * The SOS numbers last fetched or saved; null until the first fetch.
     */
    internal val _selectedNumber = MutableStateFlow<SosDataResponse?>(null)
    val selectedNumberFlow = _selectedNumber.asStateFlow()

    private val _sosMobileNumber = MutableStateFlow("")
    val sosMobileNumberFlow = _sosMobileNumber.asStateFlow()

    /**
     * With every default false or null, no dialog is shown and no number or save model is pending.
     */
    data class UIStateHandle(
        val sendEmergencyAlertDialog: Boolean = false,
        val showDeletedConformation: Boolean = false,
        val showAddNewNumberScreen: Boolean = false,
        val showNumberAddedSuccessDialog: Boolean = false,
        val personalNumber: PersonalNumber? = null,
        val successMessage: String? = null,
        val sosSaveUserModel: SosSaveUserModel? = null,
    )

    fun deleteSosUser(
        context: Context,
        sosId: String,
        emergencyContactMsisdn: String,
    ) {
        // This coroutine runs in its own IO scope, not viewModelScope, so clearing the view model
        // does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            sosRepository.deleteSosUserData(sosId, emergencyContactMsisdn)
                .onStart(ApiRequestStartLambda())
                .collect(
                    SaveSosResultCollector(
                        true, true,
                        this@SosViewModel, emergencyContactMsisdn, context
                    )
                )

            // This runs only after collect returns, once the delete flow completes. If the flow
            // throws, the exception leaves the coroutine and no analytics event is sent.
            sendSosAction(
                AppConfig.primaryMsisdn(),
                emergencyContactMsisdn, "delete"
            )
        }
    }

    fun loadSosData() {
        CoroutineScope(Dispatchers.IO).launch {
            sosRepository.getSosData()
                .onStart(SosFetchStartLambda())
                .collect(
                    SosDataResultCollector(
                        true, true, this@SosViewModel
                    )
                )
        }
    }

    /**
     * Maps the action string to a label. Any other action, such as null turned into "", gives an
     * empty label, and the event is still tracked with it.
     */
    internal fun sendSosAction(
        msisdn: String,
        number: String,
        action: String
    ) {
        val actionLabel = when (action) {
            "add" -> SosAlertStrings.addLabel()
            "edit" -> SosAlertStrings.editLabel()
            "delete" -> SosAlertStrings.deleteLabel()
            "make_primary" -> SosAlertStrings.makePrimaryLabel()
            else -> ""
        }

        AnalyticsTracker.trackMsisdnEvent(actionLabel, msisdn, number)
    }

    /**
     * The arguments are reordered on the way through: separeteMSISDN goes in after action, ahead
     * of the size, call-count, response, duration and flag values.
     */
    internal fun sendEmergencyAlert(
        msisdn: String,
        separeteMSISDN: String,
        type: String,
        action: String,
        sizeOfemergencyMsisdn: String,
        totalApiCall: String,
        apiResponse: String,
        duration: String,
        flag: String
    ) {

        AnalyticsTracker.trackAlertFull(
            msisdn,
            type,
            action,
            separeteMSISDN,
            sizeOfemergencyMsisdn,
            totalApiCall,
            apiResponse,
            duration,
            flag
        )
    }

    fun sendEmergencyAlertMessage(
        alertMode: String,
        action: String,
        contactDescription: String,
        type: String
    ) {
        // Always attributes the alert to the primary msisdn, whatever the caller passes.
        AnalyticsTracker.trackAlertDetails(
            AppConfig.primaryMsisdn(),
            type,
            action,
            alertMode,
            contactDescription
        )

    }

    /**
     * Check GPS + fetch location
     */
    fun checkLocationAndFetch(
        context: Context,
        settingsLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>?,
        onLocationReceived: (Location?) -> Unit
    ) {
        // A new fused client is taken on every call and is shared by both branches below.
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        if (isLocationEnabled(context)) {
            requestCurrentLocation(fusedLocationClient, locationRequest, onLocationReceived)
        } else {
            // When location is off, the settings request is handed to settingsLauncher; if the
            // launcher is null, no prompt is shown. The location request is made only from
            // onEnabled.
            observeLocationSettings(
                context,
                onDisabled = { request ->
                    settingsLauncher?.launch(request)
                },
                onEnabled = {
                    requestCurrentLocation(fusedLocationClient, locationRequest, onLocationReceived)
                }
            )
        }
    }


    private fun requestCurrentLocation(
        client: com.google.android.gms.location.FusedLocationProviderClient,
        locationRequest: LocationRequest,
        onLocationReceived: (Location?) -> Unit
    ) {
        // A cached fix is delivered at once. A null fix falls through to live updates, so
        // onLocationReceived is only given a non-null location here.
        client.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) onLocationReceived(location)
            else {
                // No cached location yet, so ask for live updates
                val callback = LocationUpdateCallback(client, onLocationReceived)
                // The null looper argument leaves Play services to pick the callback thread from
                // the calling thread.
                client.requestLocationUpdates(locationRequest, callback, null)
            }

        }
    }


    fun requestOtp(
        context: Context,
        msisdn: String,
        useCase: String,
        facebookID: String = "",
        sosMsisdn: String
    ) {
        // Uses viewModelScope, and Loading is emitted before the OTP request so collectors can
        // show progress first.
        viewModelScope.launch {
            _events.emit(VerifyNumberState.Loading)
            // The OTP request is sent with the formatted number, an empty first argument and the
            // primary msisdn. Its result comes back through GenerateOtpCallback, which is given
            // this view model and the use case.
            val formattedMsisdn = AppUtils.toPakistaniNumber(msisdn)

            GenerateOTPApi.requestGenerateOTP(
                "",
                context,
                formattedMsisdn,
                useCase,
                facebookID,
                AppConfig.primaryMsisdn(),
                sosMsisdn,
                GenerateOtpCallback(this@SosViewModel, useCase)
            )
        }
    }

    internal fun handleVerifyNumber(useCase: String, response: VerifyNumberResponse) {
        // The launched block is a separate lambda object that holds the response and this view
        // model.
        viewModelScope.launch(block = VerifyNumberResultLambda(response, this))
    }

    fun saveSosUser(
        context: Context,
        sosSaveUserModel: SosSaveUserModel
    ) {
        AppLogger.log("api", "viewmodel  saveUserData-> " + sosSaveUserModel.action)
        // The explicit null check is what makes the non-null assertion below safe.
        if (sosSaveUserModel.action != null) {
            CommonUtils.logDebug(
                sosSaveUserModel.action!!,
                "azzz.action"
            )
        }

        CoroutineScope(Dispatchers.IO).launch {
            sosRepository.saveSosUserData(sosSaveUserModel)
                .onStart(ApiExecuteStartLambda())
                .collect(
                    SaveCollector(
                        true, true,
                        sosSaveUserModel, this@SosViewModel, context
                    )
                )

            // Add and edit are credited to the secondary msisdn. Delete, make_primary and a null
            // action are credited to the primary one; for example, action "edit" uses
            // secondaryMsisdn().
            val msisdn =
                if (sosSaveUserModel.action == "add" || sosSaveUserModel.action == "edit") AppConfig.secondaryMsisdn() else AppConfig.primaryMsisdn()
            val number = sosSaveUserModel.emergencyContactMsisdn.orEmpty()
            val action = sosSaveUserModel.action.orEmpty()

            sendSosAction(msisdn, number, action)
        }

    }

    fun sendSosSms(
        context: Context,
        sendSosSmsModel: SendSosSmsModel,
        useCase: String?,
        sosMsisdn: String?,
        message: String?,
        userSMSCount: String
    ) {
        // Unlike save and delete, no analytics event follows. All SMS context, including message
        // and userSMSCount, goes only to the collector.
        CoroutineScope(Dispatchers.IO).launch {
            sosRepository.sendSosSms(sendSosSmsModel)
                .onStart(StartLambda())
                .collect(
                    SosApiResultCollector(
                        true, true,
                        useCase, sosMsisdn, context,
                        this@SosViewModel, sendSosSmsModel, message, userSMSCount
                    )
                )
        }
    }

    /**
     * Replaces the whole state, so any flag not copied from the current value returns to its
     * default.
     */
    fun setUiState(uiStateHandle: UIStateHandle) {
        _uiState.value = uiStateHandle
    }

    override fun setOtpUiState(otpUiData: OtpUiData) {
        _otpUiState.value = otpUiData
    }

    fun setSosMobileNumber(number: String?) {
        CommonUtils.logDebug(number.toString(), "azzz.sosmobileNumber")
        // A null number is stored as an empty string. The log line above records it as the text
        // "null".
        _sosMobileNumber.value = number.orEmpty()
    }

    internal fun showMessageDialog(title: String, message: String) {
        // Builds a bold title and a normal-weight message joined by a newline. Only
        // styledMessage.text reaches the snackbar, so it receives the plain joined string.
        val styledMessage = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(title) }
            append("\n")
            withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                append(message)
            }
        }

        setSnackStateWithDefaults(
            backgroundColor = ColorPalette.snackBackgroundColor(),
            duration = -1,
            customMessage = styledMessage.text
        )
    }

    /**
     * If nothing is cached under the parent key built from "key_sos_data" within the 30-minute
     * window, result is null and the cache is left unchanged.
     */
    internal fun updateSosCache(
        context: Context,
        response: SaveSosResponse?
    ) {
        /*add new number on screen using cache data - start*/
        val result = NetworkCacheManager.getCacheData(
            context,
            SosDataResponse::class.java,
            context.buildParentCacheKey("key_sos_data"),
            CacheUtils.CacheTime.TIME_30_MINUTES, 0L
        )
        result?.let { cachedWrapper ->

            val oldSosResponse = cachedWrapper.data as SosDataResponse

            // Personal numbers are replaced, not merged. If the cache held 3 and the response
            // lists 4, the cache ends with those 4; a null response or list leaves 0.
            val updatedPersonalNumbers = mutableListOf<PersonalNumber>()
            response?.personalNumbers?.let { updatedPersonalNumbers.addAll(it) }

            // Government numbers and sosInfo are kept from the old cached copy, so only the
            // personal list changes.
            val newSosResponse = SosDataResponse(
                sosNumbers = SosNumbers(
                    governmentNumbers = oldSosResponse.sosNumbers?.governmentNumbers,
                    personalNumbers = updatedPersonalNumbers,
                    sosInfo = oldSosResponse.sosNumbers?.sosInfo
                )
            )

            // Passing the original cachedTime as oldTime keeps the entry's age rather than
            // starting a fresh 30-minute period.
            NetworkCacheManager.setCacheData(
                context = context,
                dataToCache = newSosResponse,
                clazz = SosDataResponse::class.java,
                key = context.buildParentCacheKey("key_sos_data"),
                oldTime = cachedWrapper.cachedTime
            )

        }
        /*add new number on screen using cache data - end*/
    }


}
