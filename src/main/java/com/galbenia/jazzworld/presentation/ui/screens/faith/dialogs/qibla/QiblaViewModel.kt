package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.qibla

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi
import com.galbenia.jazzworld.shared.libraries.qibladirection.engine.QiblaGPSTrackerEngine
import compass.CompassSensor
import config.AppConfig
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.flow.MutableStateFlow
import language.LanguageChecker
import app.util.AppLogger
import utils.PreferenceStore
import utils.StringUtils

/**
 * Holds the compass and GPS state for the Qibla dialog and exposes the pointer angles as flows.
 * initialize must run first, because loadFloatPref throws while prefs is null.
 */
class QiblaViewModel @Inject constructor() : ViewModel() {
    private var compassSensor: CompassSensor? = null
    private var prefs: SharedPreferences? = null
    private var gpsTracker: QiblaGPSTrackerEngine? = null

    private var lastAzimuth = 0f

    val directionState = MutableStateFlow(0f)
    val messageState = MutableStateFlow<Pair<Boolean, String>>(false to "")
    val qiblaAngleState = MutableStateFlow(0f)
    val alignedState = MutableStateFlow(false)

    private val alignRange = 250..270

    /**
     * The value shown lags one sample behind: the previous azimuth is emitted and the new one is
     * stored for the next call.
     */
    private fun updateDirection(azimuth: Float) {
        directionState.value = lastAzimuth
        lastAzimuth = azimuth
    }

    private fun updateQiblaAngle(azimuth: Float) {
        val kiblatSavedPref = loadFloatPref("kiblat_derajat")
        // Uses lastAzimuth before it is overwritten below. With a saved bearing of 290 and a
        // lastAzimuth of 30, the angle is (-30 + 290 + 260) % 360 = 160. Kotlin's % keeps the
        // sign, so -350 + 10 + 260 gives -80.
        val qiblaAngle = (-lastAzimuth + kiblatSavedPref + 260) % 360
        qiblaAngleState.value = qiblaAngle
        lastAzimuth = azimuth

        // Alignment is tested on the new raw azimuth, truncated to whole degrees, not on the
        // computed qiblaAngle.
        alignedState.value = alignRange.contains(azimuth.toInt())
    }

    private fun startGpsTracking(context: Context) {
        try {
            gpsTracker = QiblaGPSTrackerEngine(context)
            gpsTracker?.canGetLocation()
            if (gpsTracker?.canGetLocation()!!) {
                resetIfUnavailable()
                val latitude = gpsTracker!!.latitude
                val longitude = gpsTracker!!.longitude
                context.getString(R.string.your_location)
                val qiblaLatitude = 21.422487
                val qiblaLongitude = 39.826206
                // a position of (0, 0) means no fix was obtained
                if (abs(latitude) < 0.001 && abs(longitude) < 0.001) {
                    onLocationUnavailable()
                } else {
                    // initial bearing from the current position towards the Kaaba
                    val kiblatLat = Math.toRadians(qiblaLatitude)
                    val currentLat = Math.toRadians(latitude)
                    val longDiff = Math.toRadians(qiblaLongitude - longitude)
                    val y = sin(longDiff) * cos(kiblatLat)
                    val x = cos(currentLat) * sin(kiblatLat) - sin(currentLat) * cos(kiblatLat) * cos(longDiff)
                    val angle = atan2(y, x)
                    // atan2 returns -180..180 degrees, so this shifts the bearing into 0..360. For
                    // example, -90 becomes 270.
                    val qibla = (Math.toDegrees(angle) + 360) % 360
                    val kiblatDerajatPref = qibla.toFloat()

                    // Stores the bearing so that updateQiblaAngle can read it on every sensor
                    // event.
                    saveFloatPref("kiblat_derajat", kiblatDerajatPref)

                    resetIfUnavailable()
                    // send to API
                    shareLocation(gpsTracker, context)
                }
            } else {
                onLocationUnavailable()
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    private fun checkLocation(context: Context) {
        val kiblatSavedPref = loadFloatPref("kiblat_derajat")
        // 0 means no bearing is stored, because resetIfUnavailable writes 0 when location is
        // unavailable.
        if (kiblatSavedPref > 0.0001) {
            // saved value exists
            if (gpsTracker!!.location != null) {
                startGpsTracking(context)
                resetIfUnavailable()
            } else {
                onLocationUnavailable()
            }
            resetIfUnavailable()
        }else{
            startGpsTracking(context)
        }
    }

    private fun loadFloatPref(judul: String): Float {
        // Returns 0 when the key is absent.
        return prefs?.getFloat(judul, 0f)!!
    }

    private fun saveFloatPref(judul: String, bbb: Float) {
        prefs?.edit()?.putFloat(judul, bbb)?.apply()
    }

    private fun shareLocation(location: QiblaGPSTrackerEngine?, context: Context) {
        try {
            val locationTime = PreferenceStore.getLocationShareTime(context)

            if (StringUtils.isValidString(locationTime)) {
                val lastSharedTime = StringUtils.parseLong(locationTime)
                if (lastSharedTime != -1L) {
                    val currentTime = System.currentTimeMillis()
                    val diff = currentTime - lastSharedTime
                    // Sharing is throttled to once per 30 minutes (1,800,000 ms) after the last
                    // success.
                    if (diff <= 1800000L) {
                        return
                    }
                }
            }

            ShareLocationApi.requestNetworkStatus(
                context,
                AppConfig.getLocationShareParam(),
                location?.latitude.toString(),
                location?.longitude.toString(),
                LocationShareListener(context)
            )
        } catch (e: Exception) {
            AppLogger.logError("Exception", e?.message ?: "")
        }

    }

    class LocationShareListener(private val context: Context) : ShareLocationApi.OnLocationShareListener {
        override fun onlocationShareSuccess(result: LocationShareResponse) {
            // The timestamp is written only on success, so a failed share is retried on the next
            // fix.
            PreferenceStore.setLocationShareTime(context, System.currentTimeMillis().toString())
        }

        override fun onlocationShareFailure(erroCodeString: String) {
            AppLogger.log("onLocationSharedFail", erroCodeString)
        }

    }

    private fun onAzimuthChanged(azimuth: Float) {
        updateDirection(azimuth)
        updateQiblaAngle(azimuth)
    }

    private fun resetIfUnavailable() {
        try {
            if (gpsTracker?.canGetLocation() == null || gpsTracker?.canGetLocation() == false) {
                // Clearing the saved bearing means the next checkLocation recalculates it instead
                // of reusing a stale value.
                saveFloatPref("kiblat_derajat", 0f)

                onLocationUnavailable()
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    private fun onLocationUnavailable() {
    }

    private fun showCompatibilityMessage(context: Context) {
        if (LanguageChecker.isEnglishSelected(context)) {
            messageState.value = true to context.getString(R.string.device_qibla_direction_compatible)
        } else {
            messageState.value = true to context.getString(R.string.device_qibla_direction_compatible_urdu)
        }
    }

    fun initialize(context: Context) {
        // Must be set before checkLocation, which reads the saved bearing through prefs.
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE)
        gpsTracker = QiblaGPSTrackerEngine(context)
        checkLocation(context)
        resetIfUnavailable()
        compassSensor = CompassSensor(context).apply {
            setListener { azimuth -> onAzimuthChanged(azimuth) }
        }
        compassSensor?.let {
            it.start(context)
            if (!it.isAvailable(context)) {
                showCompatibilityMessage(context)
            }else{
                if (gpsTracker == null)
                    gpsTracker = QiblaGPSTrackerEngine(context)
                checkLocation(context)
            }
        }
    }

    /**
     * Stops the compass so it no longer calls back into this cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        compassSensor?.stop()
    }
}
