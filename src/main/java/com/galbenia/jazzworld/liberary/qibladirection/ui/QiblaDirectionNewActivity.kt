/*
 * Shows a compass screen that turns a dial with the device heading and points an indicator toward
 * a fixed bearing worked out from the user's GPS position. init applies the toolbar and
 * extras-driven styling, then setupCompass checks the saved permission flag against the runtime
 * permission and either computes the bearing or asks for location access, and it installs the
 * sensor listener. fetch_GPS reads the position, computes a great-circle bearing, stores it in
 * preferences under "kiblat_derajat" and shows it as text. Each sensor callback reads that stored
 * bearing back to rotate the indicator and chooses which views to show. Lifecycle callbacks start
 * and stop the sensor and location engine, and a fresh position may be shared over the network at
 * most once per 30 minutes.
 */
package com.galbenia.jazzworld.liberary.qibladirection.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.shared.libraries.qibladirection.engine.QiblaGPSTrackerEngine
import com.galbenia.jazzworld.liberary.qibladirection.util.QiblaFinderUtil
import com.galbenia.jazzworld.liberary.qibladirection.util.QiblaLocaleUtil
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import compass.CompassSensor

import config.DashboardIdentifiers
import contract.ActivityContract
import databinding.ActivityQiblaDirectionNewBinding

import java.util.Locale

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Screen activity that also acts as the binding's contract, so layout-driven callbacks such as
 * onBackButtonClick land here.
 */
class QiblaDirectionNewActivity : BaseActivityBottomGrid<ActivityQiblaDirectionNewBinding>(), ActivityContract {
    /**
     * Created lazily in setupCompass; init relies on it being non-null right after that call.
     */
    var compass: CompassSensor? = null
    /**
     * Last heading passed to the animations, used as the start angle of the next rotation so each
     * animation continues from where the previous one ended.
     */
    var currentAzimuth = 0f
    /**
     * Location engine; onStop stops and clears it, and getBearing, onResume and fetch_GPS recreate
     * it when needed.
     */
    var gps: QiblaGPSTrackerEngine? = null
    /**
     * Holds the permission flag and the computed bearing; GetBoolean and GetFloat dereference it
     * with !!, so it must be assigned before either is called.
     */
    var prefs: SharedPreferences? = null
    private var qiblaDirectionViewModel:QiblaDirectionViewModel? = null

    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    var RC_Permission = 1221

    /**
     * Tag passed to QiblaFinderUtil.showLog.
     */
    var fromClass = "QiblaDirectionActivity"

    /**
     * Order matters here: prefs is assigned before setupCompass reads the permission flag, and
     * setupCompass runs before the compass!! check below.
     */
    override fun init(savedInstanceState: Bundle?) {
        qiblaDirectionViewModel = ViewModelProviders.of(this).get(QiblaDirectionViewModel::class.java)
        // Hands this activity to the binding as its contract.
        mDataBinding?.contract = this

        setBackgroundImageFromUrl()
        setToolbarTitle()
        if (QiblaFinderUtil.isEnglishSelected(applicationContext)) {
            findViewById<Toolbar>(R.id.toolbar)?.findViewById<AppCompatImageView>(R.id.back_img)?.setImageResource(R.drawable.ic_back)
        } else {
            findViewById<Toolbar>(R.id.toolbar)?.findViewById<AppCompatImageView>(R.id.back_img)?.setImageResource(R.drawable.ic_back_urdu)
        }

        setUserChanges(intent)

        // Must come before setupCompass and initUIEvents, because both read the saved permission
        // flag through GetBoolean.
        prefs = getSharedPreferences("", Context.MODE_PRIVATE)

        gps = QiblaGPSTrackerEngine(this@QiblaDirectionNewActivity)
        // Starts from the GPS error state; setupCompass switches to the compass views only when
        // permission and location are already available.
        showErrorViews()
        setupCompass()
        initUIEvents()

        // Safe to dereference because setupCompass always creates the sensor when it is null; an
        // unsupported device replaces every other view with the compatibility message.
        if (!compass!!.isSupported(this)) {
            showErrorViewsForDeviceCompatibility()
        }
        try{
            // Log the screen view event
            QiblaLocaleUtil.logScreenViewEvent()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The saved flag and the live permission check must both pass before the bearing is computed;
     * otherwise placeholder text is shown and permission is requested, with fetch_GPS tried
     * directly below API 23, where runtime prompts do not exist.
     */
    private fun setupCompass() {
        if (GetBoolean("permission_granted") && checkPermission()) {
            getBearing()
            showCompassViews()

        } else {
            findViewById<TextView>(R.id.angle)!!.text =
                resources.getString(R.string.msg_permission_not_granted_yet)
            findViewById<TextView>(R.id.your_location)!!.text =
                resources.getString(R.string.msg_permission_not_granted_yet)
            showErrorViews()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RequestPermissionFromUser()
            } else {
                fetch_GPS()
            }
        }

        // The sensor is created at most once; later calls only replace its listener.
        if (compass == null) {
            compass = CompassSensor(this)
        }
        // Each heading change turns the dial first and the Qibla indicator second, with both
        // reading the shared currentAzimuth.
        compass!!.setListener(object : CompassSensor.OnAngleChangeListener {
            override fun onAngleChanged(azimuth: Float) {
                adjustGambarDial(azimuth)
                adjustArrowQiblat(azimuth)
            }
        })
    }

    /**
     * Sets the localized label on the location button and wires its click and the toolbar back
     * arrow.
     */
    private fun initUIEvents() {
        if (QiblaFinderUtil.isEnglishSelected(applicationContext)) {
            findViewById<JazzButton>(R.id.gps_turn_on_button)!!.text = applicationContext.getString(R.string.grant_location_btn_txt)
        } else {
            findViewById<JazzButton>(R.id.gps_turn_on_button)!!.text = applicationContext.getString(R.string.grant_location_btn_txt_urdu)
        }
        // Three cases: with the flag and permission both present, use GPS or open the location
        // settings; with neither present, rerun setupCompass to request permission; any other mix,
        // including API below 23, uses GPS or opens settings without rechecking.
        findViewById<JazzButton>(R.id.gps_turn_on_button)!!.setOnClickListener { v ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && GetBoolean("permission_granted") && checkPermission()) {
                if (QiblaFinderUtil.isGPSEnabled(this@QiblaDirectionNewActivity)) {
                    getBearing()

                } else {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GetBoolean("permission_granted") && !checkPermission()) {

                // Both the flag and the permission are missing here, so setupCompass ends up
                // calling RequestPermissionFromUser.
                setupCompass()
            } else {
                if (QiblaFinderUtil.isGPSEnabled(this@QiblaDirectionNewActivity)) {
                    getBearing()
                } else {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
        }
        findViewById<View>(R.id.jazz_toolbar)!!.findViewById<AppCompatImageView>(R.id.back_img)!!.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * val_key is force-unwrapped, so a null value throws. apply updates the in-memory preferences
     * at once and writes to disk in the background, so GetBoolean sees the change immediately.
     */
    fun SaveBoolean(key: String?, val_key: Boolean?) {
        val editor = prefs?.edit()
        editor?.putBoolean(key, val_key!!)
        editor?.apply()
    }

    /**
     * Returns false when the key has never been saved, which setupCompass treats as permission not
     * yet granted.
     */
    private fun GetBoolean(key: String): Boolean {
        return prefs!!.getBoolean(key, false)
    }

    private fun SaveFloat(key: String, value: Float) {
        val editor = prefs?.edit()
        editor?.putFloat(key, value)
        editor?.apply()
    }

    /**
     * The default of 0 means no bearing has been computed; getBearing and adjustArrowQiblat both
     * read a value of 0 or less as unset.
     */
    private fun GetFloat(key: String): Float {
        return prefs!!.getFloat(key, 0f)
    }

    /**
     * The result arrives in onRequestPermissionsResult under RC_Permission.
     */
    private fun RequestPermissionFromUser() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), RC_Permission
        )
    }

    /**
     * Either fine or coarse location is enough to count as granted.
     */
    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Uses safe calls, so views missing from the layout are skipped instead of throwing.
     */
    private fun showErrorViews() {
        findViewById<View>(R.id.compass_view_holder)?.visibility = View.GONE
        findViewById<View>(R.id.device_not_compatible_text)?.visibility = View.GONE
        findViewById<View>(R.id.gps_error_views_holder)?.visibility = View.VISIBLE
        if (QiblaFinderUtil.isEnglishSelected(applicationContext)) {
            findViewById<JazzRegularTextView>(R.id.gps_error_text)?.text =
                applicationContext.getString(R.string.please_turn_on_your_location)
        } else {
            findViewById<JazzRegularTextView>(R.id.gps_error_text)?.text =
                applicationContext.getString(R.string.please_turn_on_your_location_urdu)
        }
    }

    /**
     * Unlike showErrorViews, these lookups use !!, so a missing view throws a
     * NullPointerException.
     */
    private fun showErrorViewsForDeviceCompatibility() {
        findViewById<View>(R.id.compass_view_holder)!!.visibility = View.GONE
        findViewById<View>(R.id.device_not_compatible_text)!!.visibility = View.VISIBLE
        findViewById<View>(R.id.gps_error_views_holder)!!.visibility = View.GONE
        if (QiblaFinderUtil.isEnglishSelected(applicationContext)) {
            findViewById<JazzRegularTextView>(R.id.device_not_compatible_text)!!.text =
                applicationContext.getString(R.string.device_qibla_direction_compatible)
        } else {
            findViewById<JazzRegularTextView>(R.id.device_not_compatible_text)!!.text =
                applicationContext.getString(R.string.device_qibla_direction_compatible_urdu)
        }
    }

    /**
     * If the engine is missing or cannot locate, the stored bearing is reset to 0, which makes the
     * next sensor callback in adjustArrowQiblat keep the error views up.
     */
    private fun showCompassViews() {
        try {
            if (gps == null || gps != null && !gps!!.canGetLocation()) {
                SaveFloat("kiblat_derajat", 0f)
                showErrorViews()
            } else {
                findViewById<ImageView>(R.id.qibla_indicator)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.dial)?.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.compass_view_holder)?.visibility = View.VISIBLE
                findViewById<JazzRegularTextView>(R.id.device_not_compatible_text)?.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.gps_error_views_holder)?.visibility = View.GONE
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Rotates the dial by the negative heading around its centre, so the dial's north mark keeps
     * pointing north; for example, moving from heading 10 to 30 animates the dial from -10 to -30
     * degrees.
     */
    private fun adjustGambarDial(azimuth: Float) {

        val ra = RotateAnimation(
            -currentAzimuth,
            -azimuth,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        currentAzimuth = azimuth
        ra.duration = 500
        ra.repeatCount = 0
        // fillAfter keeps the final angle on screen, because a view animation does not change the
        // view's own rotation property.
        ra.fillAfter = true
        findViewById<ImageView>(R.id.dial)!!.startAnimation(ra)
    }

    /**
     * Adds the stored bearing to the negated heading; with a bearing of 291 and a heading of 30,
     * the indicator ends at -30 + 291 = 261 degrees on screen.
     */
    private fun adjustArrowQiblat(azimuth: Float) {
        val kiblatAngel = GetFloat("kiblat_derajat")
        val ra = RotateAnimation(
            -currentAzimuth + kiblatAngel,
            -azimuth + kiblatAngel,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        currentAzimuth = azimuth
        ra.duration = 500
        ra.repeatCount = 0
        ra.fillAfter = true
        findViewById<ImageView>(R.id.qibla_indicator)!!.startAnimation(ra)

        // Visibility is re-evaluated on every sensor update, so compass views appear only while a
        // positive bearing is stored and permission is held.
        if (kiblatAngel > 0) {
            if (checkPermission()) {
                showCompassViews()
            } else {

                showErrorViews()
            }
        } else {
            showErrorViews()
        }
    }

    /**
     * Stops sensor updates while the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        compass?.stop()
    }

    /**
     * Restarts the sensor and, when permission allows, recreates the location engine and refreshes
     * the bearing, since onStop cleared both.
     */
    override fun onResume() {
        super.onResume()
        // Nothing here runs when the sensor has not been created yet.
        if (compass != null) {
            compass!!.start(this)

            //check if device is compatible with compass or not
            if (!compass!!.isSupported(this)) {
                showErrorViewsForDeviceCompatibility()
            } else {
                // From API 23 on, the saved flag and the live permission must both be present;
                // below that, install-time permissions are assumed and the bearing is refreshed
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (GetBoolean("permission_granted") && checkPermission()) {
                        if(gps==null){
                            gps = QiblaGPSTrackerEngine(this@QiblaDirectionNewActivity)
                        }
                        getBearing()
                    } else {
                        showErrorViews()
                    }
                } else {
                    if(gps==null){
                        gps = QiblaGPSTrackerEngine(this@QiblaDirectionNewActivity)
                    }
                    getBearing()
                }
            }
        }

        // Constructs a MessageDialog for this screen's identifier only while the activity is
        // alive; any exception is ignored.
        try {
            if (Tools.isActivityAlive(this)) {
                MessageDialog(
                    this@QiblaDirectionNewActivity,
                    DashboardIdentifiers.qiblaDirectionIdentifier()
                )
            }
        }catch (e:Exception){

        }



    }

    /**
     * Both branches call fetch_GPS, so the bearing is recomputed from a fresh position whenever a
     * location is available. A stored bearing only decides whether the engine is first checked for
     * an existing location.
     */
    private fun getBearing() {
        // The 0.0001 threshold treats the default 0 and tiny float values as no bearing stored.
        if (GetFloat("kiblat_derajat") > 0.0001) {

            // onStop clears gps, so it is recreated here when missing.
            if (gps == null) {
                gps = QiblaGPSTrackerEngine(this@QiblaDirectionNewActivity)
            }
            // With no cached location, the error views go up, but the showCompassViews call below
            // runs anyway and re-checks canGetLocation itself.
            if (gps!!.location != null) {
                fetch_GPS()

                showCompassViews()
            } else {
                showErrorViews()
            }
            showCompassViews()

        } else {
            // No bearing stored yet, so one is computed from scratch.
            fetch_GPS()
        }
    }

    /**
     * Releases the sensor and the location engine; gps is nulled so every later user recreates it.
     */
    override fun onStop() {
        super.onStop()
        QiblaFinderUtil.showLog("stop compass:::", fromClass)
        compass?.stop()
        if (gps != null) {
            gps!!.stopUsingGPS()
            gps = null
        }
    }

    /**
     * Reads the position, then derives and stores the bearing. Early returns, for disabled
     * location, a (0, 0) position within 0.001 degrees, or an engine exception, leave any
     * previously stored bearing unchanged.
     */
    private fun fetch_GPS() {
        var longitude = 0.0
        var latitude = 0.0
        try {
            // A fresh engine is built on every call and replaces whatever gps held before.
            gps = QiblaGPSTrackerEngine(this@QiblaDirectionNewActivity)
            if (gps!!.canGetLocation()) {
                showCompassViews()
                latitude = gps!!.latitude
                longitude = gps!!.longitude
                val mStrLatLon =
                    resources.getString(R.string.your_location) + " " + latitude + ", " + longitude
                findViewById<TextView>(R.id.your_location)?.text = mStrLatLon

                QiblaFinderUtil.showLog("GPS is on:::", fromClass)
                // A position at (0, 0) means no fix has been obtained yet
                if (Math.abs(latitude) < 0.001 && Math.abs(longitude) < 0.001) {
                    showErrorViews()
                    findViewById<TextView>(R.id.angle)?.text = resources.getString(R.string.location_not_ready)
                    findViewById<TextView>(R.id.your_location)?.text = resources.getString(R.string.location_not_ready)
                    return
                }

            } else {
                findViewById<TextView>(R.id.angle)?.text =
                    resources.getString(R.string.pls_enable_location)
                findViewById<TextView>(R.id.your_location)?.text =
                    resources.getString(R.string.pls_enable_location)
                showErrorViews()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // The code below is the standard initial great-circle bearing, atan2(sin dLon cos lat2,
        // cos lat1 sin lat2 - sin lat1 cos lat2 cos dLon), measured clockwise from true north.
        var qibla = 0.0 //qibla is the result
        // Fixed target latitude and longitude in degrees.
        val kaabaSehir = 21.422487
        val kaabaUzun = 39.826206
        val sehirUzun = longitude
        val sehirGen = latitude
        //OUTPUT IN DEGREES
        val dUzun = kaabaUzun - sehirUzun
        // Example: at latitude 0, longitude 129.826206, dUzun is -90, so y = -cos(21.42) = -0.931
        // and x = sin(21.42) = 0.365, giving atan2 = -68.6 degrees.
        val dUzun_rad = Math.toRadians(dUzun)
        val kaabaSehir_rad = Math.toRadians(kaabaSehir)
        val sehirGen_rad = Math.toRadians(sehirGen)
        val y = sin(dUzun_rad) * cos(kaabaSehir_rad)
        val x = cos(sehirGen_rad) * sin(kaabaSehir_rad) - sin(sehirGen_rad) * cos(kaabaSehir_rad) * cos(dUzun_rad)
        qibla = Math.toDegrees(atan2(y, x))
        // atan2 returns values from -180 to 180, so this maps them into [0, 360); in the example,
        // -68.6 becomes 291.4.
        qibla = (qibla + 360.0) % 360
        try {
            val kiblat_derajat = qibla.toFloat()
            SaveFloat("kiblat_derajat", kiblat_derajat)
            // Locale.ENGLISH keeps ASCII digits and no decimals, so 291.4 displays as "291"
            // followed by the degree word and the compass direction text.
            var your_angle = String.format(Locale.ENGLISH, "%.0f", kiblat_derajat)
            your_angle += " " + resources.getString(R.string.degree) + " " + QiblaFinderUtil.getDirectionString(kiblat_derajat)
            findViewById<TextView>(R.id.angle)?.text = your_angle

            showCompassViews()
            // Shares only positions that produced a bearing.
            saveLocationApi(gps)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //shares the current location, at most once every 30 minutes
    private fun saveLocationApi(location: QiblaGPSTrackerEngine?) {
        // Shares the position unless the last successful share was recorded within the past 30
        // minutes.
        try {
            val lastLocationSavedDate = PrefUtils.getQiblaLocationTime(this@QiblaDirectionNewActivity)
            // Defaults to sending, so a missing or unparseable timestamp never blocks the request.
            var isLocationPalced = true

            if (Tools.isValidValue(lastLocationSavedDate)) {
                val lastLocationSavedDateMills = Tools.parseLongSafe(lastLocationSavedDate)
                if (lastLocationSavedDateMills != -1L) {
                    val currentDateMillis = System.currentTimeMillis()
                    val diff = currentDateMillis - lastLocationSavedDateMills
                    // 1000 * 60 * 30 = 1,800,000 ms; for example, a share 20 minutes ago gives a
                    // diff of 1,200,000, which is within the window, so the request is skipped.
                    val hourInMill = 1000 * 60 * 30
                    if (diff <= hourInMill) {
                        isLocationPalced = false
                    }
                }
            }

            if (isLocationPalced) {
                ShareLocationApi.requestNetworkStatus(this@QiblaDirectionNewActivity,
                    AnalyticsEvents2.locationShareSource(),
                    location?.latitude.toString(),
                    location?.longitude.toString(),
                    object : ShareLocationApi.OnLocationShareListener {
                        // The timestamp is written only on success, so a failed share is retried
                        // on the next bearing computation.
                        override fun onlocationShareSuccess(result: LocationShareResponse) {
                            val currentDate = (System.currentTimeMillis()).toString()
                            PrefUtils.saveQiblaLocationTime(this@QiblaDirectionNewActivity, currentDate)
                        }

                        override fun onlocationShareFailure(erroCodeString: String) {
                        }
                    })
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Contract callback; it closes the screen directly.
     */
    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Stores the outcome as the "permission_granted" flag that setupCompass, onResume and the
     * button handler read back.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == RC_Permission) {
            // Either result (fine or coarse location) counts as granted. An empty result, as when the
            // request is interrupted, falls to the last branch and is stored as not granted.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {

                // Saved before fetch_GPS so later checks in getBearing and onResume see the grant.
                SaveBoolean("permission_granted", true)

                fetch_GPS()

            } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // This branch and the next both store false and show the error views.
                showErrorViews()

                SaveBoolean("permission_granted", false)

            } else {
                showErrorViews()
                SaveBoolean("permission_granted", false)
            }
        }
    }

    /**
     * Inflates the layout that every findViewById in this class depends on.
     */
    override fun setLayout() {
        setContentView(R.layout.activity_qibla_direction_new)
    }

    /*
* set toolbar title text*/
    private fun setToolbarTitle(){
        // Sets the title only when the layout has that view; any exception is ignored.
        try {
            if (findViewById<JazzBoldTextView>(R.id.toolbar_title)!=null){
                findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
                    QiblaFinderUtil.getPageTitle(applicationContext)
            }
        }catch (e:Exception){
        }
    }

    /**
     * Customizes the toolbar, colours, drawables and visibility from optional intent extras.
     * Everything runs in one try block, so an exception, such as a null intent or a colour string
     * Color.parseColor rejects, skips every step after it and leaves those views as inflated.
     */
    private fun setUserChanges(intent: Intent?) {
        try {
            val extra = intent!!.extras

            // Falls back to the app name when no title extra is passed.
            findViewById<Toolbar>(R.id.libraryToolbar)!!.title = if (extra != null && extra.containsKey("toolbar_title")) {
                extra.getString("toolbar_title")
            } else {
                getString(R.string.app_name)
            }

            // The fallback builds "#AARRGGBB" from the resource's ARGB int; white, 0xFFFFFFFF,
            // becomes "#ffffffff", which parseColor accepts.
            findViewById<Toolbar>(R.id.libraryToolbar)!!.setTitleTextColor(Color.parseColor(
                if (extra != null && extra.containsKey("toolbar_title_color")) {
                    extra.getString("toolbar_title_color")
                } else {
                    "#${Integer.toHexString(
                        ContextCompat.getColor(
                            this,
                            android.R.color.white
                        )
                    )}"
                }
            ))

            findViewById<Toolbar>(R.id.libraryToolbar)!!.setBackgroundColor(Color.parseColor(
                if (extra != null && extra.containsKey("toolbar_bg_color")) {
                    extra.getString("toolbar_bg_color")
                } else {
                    "#${Integer.toHexString(ContextCompat.getColor(this, R.color.colorPinkishRed))}"
                }
            ))

            findViewById<TextView>(R.id.angle)!!.setTextColor(Color.parseColor(
                    if (extra != null && extra.containsKey("angle_text_color")) {
                        extra.getString("angle_text_color")
                    } else {
                        "#${Integer.toHexString(
                            ContextCompat.getColor(
                                this,
                                android.R.color.white
                            )
                        )}"
                    }
                )
            )

            // Drawable extras are read as resource ids with getInt.
            findViewById<ImageView>(R.id.dial)!!.setImageResource(
                if (extra != null && extra.containsKey("drawable_dial")) {
                    extra.getInt("drawable_dial")
                } else {
                    R.drawable.compass_new
                }
            )

            findViewById<ImageView>(R.id.qibla_indicator)!!.setImageResource(
                if (extra != null && extra.containsKey("drawable_qibla")) {
                    extra.getInt("drawable_qibla")
                } else {
                    R.drawable.qibla_new
                }
            )

            // The extra is used directly as a visibility value, so it must be one of View.VISIBLE
            // (0), INVISIBLE (4) or GONE (8).
            findViewById<ImageView>(R.id.footer_image)!!.visibility = if (extra != null && extra.containsKey("bottom_image_visible")) {
                extra.getInt("bottom_image_visible")
            } else {
                View.VISIBLE
            }
            findViewById<TextView>(R.id.your_location)!!.visibility = if (extra != null && extra.containsKey("location_text_visible")) {
                extra.getInt("location_text_visible")
            } else {
                View.VISIBLE
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delegates to QiblaFinderUtil, passing the launching intent and the background image view.
     */
    private fun setBackgroundImageFromUrl() {
        QiblaFinderUtil.setQiblaBackgroundImageFromIntent(applicationContext, intent, findViewById(R.id.background_image_view))
    }
}
