package qibla

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.analytics.AppConfig
import checker.GpsStatusChecker
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi
import com.galbenia.jazzworld.shared.libraries.qibladirection.engine.QiblaGPSTrackerEngine
import compass.CompassSensor
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.flow.MutableStateFlow

class QiblaViewModel
    @Inject
    constructor() :
    ViewModel() {
        private val mutableAngle = MutableStateFlow(0f)
        val angle: MutableStateFlow<Float> get() = mutableAngle

        private val mutableCompatibility = MutableStateFlow<Pair<Boolean, String>>(false to "")
        val compatibility: MutableStateFlow<Pair<Boolean, String>> get() = mutableCompatibility

        private val mutableOffset = MutableStateFlow(0f)
        val kiblatOffset: MutableStateFlow<Float> get() = mutableOffset

        private val mutableInQibla = MutableStateFlow(false)
        val inQibla: MutableStateFlow<Boolean> get() = mutableInQibla

        private var previousAngle = 0f
        private var sharedPreferences: SharedPreferences? = null
        private var gpsEngine: QiblaGPSTrackerEngine? = null
        private var sensor: CompassSensor? = null
        private val qiblaRange = 250..270

        private fun refreshLocation(context: Context) {
            // A stored bearing near zero means none has been computed yet, or it was cleared when
            // location went off.
            if (readPref("kiblat_derajat") > 0.0001) {
                if (gpsEngine!!.location != null) {
                    startLocationTracking(context)
                    checkLocationEnabled()
                } else {
                    clearQibla()
                }
                checkLocationEnabled()
            } else {
                startLocationTracking(context)
            }
        }

        fun initialize(context: Context) {
            sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
            gpsEngine = QiblaGPSTrackerEngine(context)
            refreshLocation(context)
            checkLocationEnabled()
            sensor = CompassSensor(context)
            sensor!!.setOnAngleChangeListener(CompassSensor.OnAngleChangeListener { angle -> updateAngles(angle) })
            if (sensor != null) {
                sensor!!.start(context)
                if (!sensor!!.isSupported(context)) {
                    setCompatibilityMessage(context)
                } else {
                    if (gpsEngine == null) {
                        gpsEngine = QiblaGPSTrackerEngine(context)
                    }
                    refreshLocation(context)
                }
            }
        }

        // Throws if called before initialize sets the preferences; a missing key reads as 0.
        private fun readPref(key: String): Float = sharedPreferences?.getFloat(key, 0f)!!

        private fun writePref(
            key: String,
            value: Float,
        ) {
            sharedPreferences?.edit()?.apply {
                putFloat(key, value)
                apply()
            }
        }

        // The published angle lags one reading behind: it takes the previous value, and the new
        // one is kept for the next call.
        private fun pushAngle(value: Float) {
            mutableAngle.value = previousAngle
            previousAngle = value
        }

        // Runs after pushAngle, so previousAngle already holds this reading. Example: reading 100,
        // stored bearing 40 gives (-100 + 40 + 260) % 360 = 200.
        private fun updateQiblaAngle(newAngle: Float) {
            val offset = readPref("kiblat_derajat")
            mutableOffset.value = ((-previousAngle + offset + 260f) % 360)
            previousAngle = newAngle
            // The fractional part is dropped before the range check, so 249.9 counts as 249 and
            // falls outside 250..270.
            mutableInQibla.value = qiblaRange.contains(newAngle.toInt())
        }

        private fun clearQibla() {}

        private fun setCompatibilityMessage(context: Context) {
            if (GpsStatusChecker.isEnglish(context)) {
                val message = context.getString(R.string.device_qibla_direction_compatible)
                mutableCompatibility.value = true to message
            } else {
                val message = context.getString(R.string.device_qibla_direction_compatible_urdu)
                mutableCompatibility.value = true to message
            }
        }

        private fun startLocationTracking(context: Context) {
            try {
                gpsEngine = QiblaGPSTrackerEngine(context)
                gpsEngine?.canGetLocation()
                if (gpsEngine?.canGetLocation()!!) {
                    checkLocationEnabled()
                    val latitude = gpsEngine!!.latitude
                    val longitude = gpsEngine!!.longitude
                    @Suppress("UNUSED_VARIABLE") val locationLabel = context.getString(R.string.your_location)

                    // A fix of roughly 0,0 is treated as no location rather than a real position.
                    if (abs(latitude) < 0.001 && abs(longitude) < 0.001) {
                        clearQibla()
                        return
                    }

                    // Great-circle bearing from the current position to the Kaaba
                    val targetLatRad = Math.toRadians(21.422487)
                    val currentLatRad = Math.toRadians(latitude)
                    val deltaLngRad = Math.toRadians(39.826206 - longitude)

                    var bearing =
                        Math.toDegrees(
                            atan2(
                                sin(deltaLngRad) * cos(targetLatRad),
                                cos(currentLatRad) * sin(targetLatRad) -
                                    sin(currentLatRad) * cos(targetLatRad) * cos(deltaLngRad),
                            ),
                        )
                    // atan2 yields -180..180 degrees; this maps it to 0..360, so -30 becomes 330.
                    bearing = (bearing + 360) % 360
                    // Stored so later readings can use the bearing without a new fix, and so
                    // refreshLocation can tell one exists.
                    writePref("kiblat_derajat", bearing.toFloat())

                    checkLocationEnabled()
                    shareLocation(gpsEngine, context)
                } else {
                    clearQibla()
                }
            } catch (ex: Exception) {
                AppLogger.error("Exception", ex.message ?: "")
            }
        }

        private fun updateAngles(angle: Float) {
            pushAngle(angle)
            updateQiblaAngle(angle)
        }

        private fun shareLocation(
            engine: QiblaGPSTrackerEngine?,
            context: Context,
        ) {
            try {
                // Skip sharing if the location was shared within the last 30 minutes
                val maxtime = 1800000L
                val dx = PrefUtils.getQiblaLocationTime(context)
                if (AppUtils.isNotEmptyString(dx)) {
                    val parsedLong = AppUtils.parseLongSafe(dx)
                    // A stored time that fails to parse gives -1 and does not block sharing.
                    if (parsedLong != -1L) {
                        if (System.currentTimeMillis() - parsedLong <= maxtime) {
                            return
                        }
                    }
                }
                ShareLocationApi.requestNetworkStatus(
                    context,
                    AppConfig.getLocationShareParam(),
                    engine?.latitude.toString(),
                    engine?.longitude.toString(),
                    QiblaLocationListener(context),
                )
            } catch (ex: Exception) {
                AppLogger.error("Exception", ex.message ?: "")
            }
        }

        private fun checkLocationEnabled() {
            try {
                // A missing engine counts as location being unavailable, the same as a false
                // result.
                if (gpsEngine?.canGetLocation() == null || gpsEngine?.canGetLocation() == false) {
                    // Resetting to zero makes refreshLocation start tracking again on the next run
                    // instead of reusing a stale bearing.
                    writePref("kiblat_derajat", 0f)
                    clearQibla()
                }
            } catch (ex: Exception) {
                AppLogger.error("Exception", ex.message ?: "")
            }
        }

        // Stops the compass listener, so no readings arrive after the view model is gone.
        override fun onCleared() {
            super.onCleared()
            sensor?.stop()
        }
    }
