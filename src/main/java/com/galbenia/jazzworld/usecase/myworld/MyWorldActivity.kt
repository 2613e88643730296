/*
 * Runs the dashboard screen: it shows MyWorldFragment, drives the drawer, search overlay and
 * notification badge, and turns child-screen results into dashboardListener and myWorldListener
 * calls. Init builds a GoogleApiClient whose onConnected starts a one-shot location lookup. Each
 * fix is stored in lat_global/long_global, passed to myWorldListener and uploaded at most once per
 * thirty minutes. Menu LiveData from MainActivityViewModel reaches prepareAllMenuList, which sorts
 * it and splits it across AppStateHolder's shared lists, with static fallbacks for an empty drawer
 * or bottom grid. Search, notification and header taps resolve through
 * AppStateHolder.allTilesList.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.navigation.NavigationView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.NotificatioResetModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.liberary.aptus.AptusPermissions
import com.galbenia.jazzworld.liberary.aptus.AptusService
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.inapptutorial.InAppTutorialActivity
import com.galbenia.jazzworld.usecase.islamic.activities.IslamicActivity
import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberActivity
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.main.MainActivityViewModel
import com.galbenia.jazzworld.usecase.main.MainNavigationCallbacks
import com.galbenia.jazzworld.usecase.vasDetails.VasDetailsActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.WidgetActionListener
import adapters.SearchResultAdapter
import app.islamicalerts.IslamicAlertManager
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import cache.CacheManager
import cache.CachePolicy
import config.DashboardIdentifiers
import config.SearchProvider
import app.dashboard.tiles.TileManager
import databinding.DashboardActivityBinding
import de.hdodenhof.circleimageview.CircleImageView
import dialogs.DialogHelper
import locale.LanguageHelper
import org.jetbrains.anko.doAsync
import java.util.Collections

/**
 * The type argument binds DashboardActivityBinding, which init reaches through mDataBinding. Many
 * views are looked up by id with !!, so each of those ids must exist in the dashboard_activity
 * layout set in setLayout, or the lookup throws a NullPointerException.
 */
class MyWorldActivity : BaseActivityBottomGrid<DashboardActivityBinding>(), MainNavigationCallbacks, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    companion object {
        /**
         * Intent extra key. When the launching intent carries a string under it,
         * openInitialFragment copies that value into the fragment arguments under the same key.
         */
        const val KEY_RELOAD_DASHBOARD = "reload_check"
        /**
         * Lives in the companion, so it is one flag for the whole process rather than one per
         * activity instance. init sets it to true and nothing in this class sets it back.
         */
        var isAppRunning = false
    }

    // Created in init before any observer is registered. Every observer uses a safe call on it, so
    // an observer registered while it was still null would silently be skipped. It is also bound
    // into the layout as its viewModel.
    var mActivityViewModel: MainActivityViewModel? = null

    // Identifier of the fragment now shown. showMyWorldFragment compares against it ignoring case
    // and does nothing on a match. updateSelectedUser resets it to "" so that the same dashboard
    // identifier is replaced anyway.
    private var currentMenu = ""
    // Target for dashboard events built from activity results and the refresh button.
    // showMyWorldFragment sets it to each new MyWorldFragment. Every use is null-checked, so
    // events that arrive before a fragment exists are dropped.
    private var dashboardListener: WidgetActionListener? = null

    // Rebuilt with an empty list each time setupSearch runs. filterSearchResults then feeds it the
    // matches from TileManager.
    private var searchAdapter: SearchResultAdapter? = null
    // Receives location and refresh callbacks. It is assigned only through setListener. All calls
    // on it are safe calls, so nothing happens until it is set.
    var myWorldListener: WidgetListCallback? = null
    var currentFragment: Fragment? = null

    // Connection object whose callbacks are this activity. fetchLastLocation checks its
    // isConnected state before doing any location work.
    var googleAPIClient: GoogleApiClient? = null
    // Created in init after the API client. fetchLastLocation and startLocationUpdates use it
    // through safe calls, so a null client means no location request is made.
    var fusedLocationProviderClient: FusedLocationProviderClient? = null
    var locationRequest: LocationRequest? = null

    // Request code passed to startResolutionForResult in checkLocationSettings. onActivityResult
    // matches the same value to retry the lookup after the user answers the settings dialog.
    val REQUEST_CHECK_SETTINGS_GPS = 9000
    // Both coordinates are kept as text. storeLocation uses toString on a nullable Double, so a
    // null location leaves the literal text "null" here rather than Kotlin null.
    var lat_global: String? = ""
    var long_global: String? = ""
    // Kept separate from AptusPermissions.REQUEST_CODE so that onRequestPermissionsResult can tell
    // a location grant from the other permission flow.
    private val locationPermissionRequestCode = 100



    // The location flow starts only after Play services reports the connection. fetchLastLocation
    // checks isConnected itself, so calling it any earlier would return without doing anything.
    override fun onConnected(bundle: Bundle?) {
        fetchLastLocation()
    }

    // Suspension and connection failure take no action. If the client never connects, no location
    // is fetched and myWorldListener gets no coordinates from this flow.
    override fun onConnectionSuspended(i: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    // Registers this activity both as connection callback and as failure listener before
    // connect(). connect() is asynchronous, so onConnected arrives later; an exception while
    // building is only printed.
    private fun buildGoogleApiClient() {
        try {
            googleAPIClient = GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
            googleAPIClient?.connect()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Requests one high-accuracy fix (numUpdates = 1, zero intervals), delivered to
    // locationCallback. It is called only from fetchLastLocation, when the cached last location
    // comes back null.
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        locationRequest = LocationRequest.create()
        locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest?.interval = 0
        locationRequest?.fastestInterval = 0
        locationRequest?.numUpdates = 1

        // Updates are delivered on the calling thread's Looper. If that thread has no Looper,
        // myLooper() returns null and no request is made at all.
        Looper.myLooper()?.let {
            fusedLocationProviderClient?.requestLocationUpdates(locationRequest!!, locationCallback,
                it
            )
        }
    }

    // Handles the single fresh fix from startLocationUpdates. It uploads the fix and then stores
    // it, so the same location reaches both the server and myWorldListener.
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val mLastLocation = locationResult.lastLocation

            shareLocationWithServer(mLastLocation)
            storeLocation(mLastLocation)
        }
    }

   // Overwrites both globals and then notifies the listener. Example: a Location at 31.5, 74.3
   // stores "31.5" and "74.3". A null Location stores "null" twice, and notifyMyWorldListener's
   // Tools.isValidValue check decides whether that text is forwarded.
   private fun storeLocation(mLastLocation: Location?) {
        lat_global = mLastLocation?.latitude.toString()
        long_global = mLastLocation?.longitude.toString()
        this.notifyMyWorldListener()
    }

    // Throttles uploads using the time of the last successful share, stored by
    // IslamicSettingsStore. Example: a stored 1,000,000 ms with now at 2,500,000 gives 1,500,000,
    // which is within 1,800,000 (30*60*1000), so nothing is sent. At 2,900,000 the gap of
    // 1,900,000 exceeds the window and a request goes out.
    private fun shareLocationWithServer(mLastLocation: Location?) {//send location to server
        try {
            val timeStampString =IslamicSettingsStore.getLocationShareTime(this)
            // A missing or invalid stored time becomes the sentinel -1, which the next check
            // treats as never shared, so the first location always triggers an upload.
            val timeDab: Long = if (Tools.isValidValue(timeStampString)) {
                Tools.parseLongSafe(timeStampString)
            } else {
                -1
            }
            val isRequestValid: Boolean

            if (timeDab == -1L) {

                isRequestValid = true
            } else {
                // The bound is inclusive: exactly thirty minutes after the last success still
                // counts as inside the window and blocks the request.
                val isWithinRequiredTime = System.currentTimeMillis() - timeDab <= 30 * 60 * 1000
                isRequestValid = if (isWithinRequiredTime) {
                    false
                } else {
                    true
                }
            }

            // The timestamp is written only in the success callback. A failed upload leaves the
            // old time in place, so the next location is judged against the previous success.
            if (isRequestValid) {
                // Coordinates are sent as strings together with the analytics user identifier. A
                // null location sends the text "null" for both values.
                ShareLocationApi.requestNetworkStatus(this, AnalyticsEvents2.getUserIdentifier(), mLastLocation?.latitude.toString(), mLastLocation?.longitude.toString(), object : ShareLocationApi.OnLocationShareListener {
                    override fun onlocationShareSuccess(locationShareResponse: LocationShareResponse) {
                        // Inside the anonymous listener, plain this would be the listener, so the
                        // activity is named explicitly as the Context for the store.
                        IslamicSettingsStore.saveLocationShareTime(this@MyWorldActivity, System.currentTimeMillis().toString())
                    }

                    override fun onlocationShareFailure(erroCodeString: String) {
                    }

                })
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Entry point of the location flow, reached from onConnected, from a granted location
    // permission and from the GPS settings result. It does nothing unless the client is connected.
    // Without coarse permission it asks for it and returns. With both providers off it asks the
    // user to enable them. Otherwise it reads the cached last location.
    private fun fetchLastLocation() {
        try {
            if (googleAPIClient != null && googleAPIClient!!.isConnected) {
                // The string matches the platform ACCESS_COARSE_LOCATION permission. Only coarse
                // access is checked, even though later requests ask for high accuracy.
                if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    // Runtime permission requests exist only from API 23. On older devices a
                    // missing permission just ends the lookup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(arrayOf("android.permission.ACCESS_COARSE_LOCATION"), locationPermissionRequestCode)
                    }
                    return
                }
                if (isLocationEnabled()) {
                    // Reading the cached location is asynchronous. An unsuccessful task is
                    // ignored, and a successful null result falls through to a single fresh
                    // update.
                    fusedLocationProviderClient?.lastLocation?.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val location = task.result
                            if (location == null) {
                                // no cached location, ask for a single fresh update
                                startLocationUpdates()
                            } else {
                                // A cached fix is stored first, so myWorldListener is notified
                                // before the upload throttle is checked.
                                storeLocation(location)
                                shareLocationWithServer(location)
                            }
                        }
                    }
                } else {
                    // Providers are off, so the user is asked to turn them on. The answer returns
                    // through onActivityResult under REQUEST_CHECK_SETTINGS_GPS.
                    checkLocationSettings()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Asks the settings client whether the device can serve a high-accuracy request. Only a
    // resolvable failure leads anywhere: it shows the system dialog whose result comes back to
    // onActivityResult. An exception while launching the dialog is swallowed.
    private fun checkLocationSettings() {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())
        task.addOnCompleteListener { }
        task.addOnSuccessListener { response ->
            response.locationSettingsStates?.isLocationPresent
        }
        task.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                try {
                    e.startResolutionForResult(this, REQUEST_CHECK_SETTINGS_GPS)
                } catch (sendEx: IntentSender.SendIntentException) {
                }
            }
        }
    }

    // "gps" and "network" are the provider names of LocationManager.GPS_PROVIDER and
    // NETWORK_PROVIDER. Either one being on counts as enabled, so network location alone is enough
    // to skip the settings prompt.
    private fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network")
    }

    // Forwards the stored coordinates only when both strings pass Tools.isValidValue. It is also
    // called after a permission denial, where it can only forward coordinates stored by an earlier
    // lookup.
    private fun notifyMyWorldListener() {
        if (Tools.isValidValue(lat_global) && Tools.isValidValue(long_global)) {
            myWorldListener?.onLocationReceived(lat_global!!, long_global!!)
        }
    }

    // Handles two independent request codes. AptusPermissions.REQUEST_CODE starts AptusService
    // only when every permission was granted. locationPermissionRequestCode resumes
    // fetchLastLocation on a grant and otherwise notifies the listener.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
       super.onRequestPermissionsResult(requestCode, permissions, grantResults)

       if (requestCode == AptusPermissions.REQUEST_CODE) {
            // Android delivers empty arrays when a request is interrupted. The emptiness and
            // matching-size check then skips the branch, so the service does not start and no
            // message is shown.
            if (permissions.isNotEmpty() && permissions.size == grantResults.size) {

                // A single denial shows the permission_is_requied message and returns before the
                // service starts. For example, results [GRANTED, DENIED] stop at the second entry.
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        val errorMessage: String = resources.getString(R.string.permission_is_requied)
                        DialogHelper.showMessage(errorMessage, this)
                        return
                    }
                }

                //start aptus services
                try {
                    // Failures while starting the service are swallowed. The log line is written
                    // only when the start call returns normally.
                    AptusService.startAptusService(this)
                    ViewScreenLogger.log("aptus: ", " services started")
                } catch (e: Exception) {
                }

            }
        } else if (requestCode == locationPermissionRequestCode) {
            // Only the first result is read, because fetchLastLocation requests exactly one
            // permission. On denial the listener is still notified, but notifyMyWorldListener
            // forwards coordinates only if some were stored earlier.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLastLocation()

            } else {
                notifyMyWorldListener()
            }
        }
    }

    // Sets dashboard_activity as the content view. drawer_layout, search_view, searchBox,
    // nav_view, notifications_value and main_container must all be present in it for the lookups
    // below.
    override fun setLayout() {
       setContentView(R.layout.dashboard_activity)

    }

    // Only RESULT_OK reaches the request-code branches, because cancelled and every other result
    // code are filtered out first. Each branch turns the returned extras into dashboardListener or
    // myWorldListener calls. Most branches swallow exceptions, so a malformed extra does not crash
    // the screen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Declared locally, so this request code is visible only inside this dispatcher.
        val SUBSCRIBE_REQUEST = 1118
        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK) {

                // For request code 6090, myWorldListener is always asked to refresh first. A
                // "status" extra of successStatus or updatedStatus (ignoring case) then rebuilds
                // the nav header and refreshes the dashboard. Without a status extra, the
                // subscription flag is forwarded instead.
                if (requestCode == 6090) {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            if (myWorldListener != null) {
                                myWorldListener?.onRefreshCheck()
                            }
                            if (data != null && data.getStringExtra("status") != null) {
                                if (data.getStringExtra("status")!!.equals(AppConstants.successStatus, true) ||
                                    (data.getStringExtra("status")!!.equals(AppConstants.updatedStatus, true))
                                ) {
                                    updateNavHeader()
                                    if (dashboardListener != null) {
                                        dashboardListener!!.onDashboardRefresh()
                                    }
                                }

                            } else if (data != null) {
                                // A missing subscription key reads as false, so the dashboard is
                                // told the user is not subscribed.
                                val isSubscribed =
                                    data.getBooleanExtra(VasDetailsActivity.subscriptionResultKey(), false)
                                if (dashboardListener != null) {
                                    dashboardListener!!.onSubscriptionChanged(isSubscribed)
                                }
                            }

                        } catch (e: Exception) {
                        }


                    }


                } else if (requestCode == SUBSCRIBE_REQUEST) {
                    // Same subscription forwarding as the status-less 6090 case; a null data
                    // intent sends nothing.
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            if (data != null) {
                                val isSubscribed =
                                    data.getBooleanExtra(VasDetailsActivity.subscriptionResultKey(), false)

                                if (dashboardListener != null) {
                                    dashboardListener!!.onSubscriptionChanged(isSubscribed)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }


                } else if (requestCode == 8000) {
                    // Request code 8000 can return two shapes. When the delete key is present and
                    // its value equals "key.value.delete.own.number" ignoring case, the dashboard
                    // refreshes before onAddNumberResult(false). Any other delete value only
                    // reports false.
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            if (data != null && data.hasExtra("number.key.delete")) {
                                val deleteNumberKeyValue =
                                    data.getStringExtra("number.key.delete")

                                if (Tools.isValidValue(deleteNumberKeyValue) && "key.value.delete.own.number".equals(
                                        deleteNumberKeyValue,
                                        true
                                    )
                                ) {
                                    if (dashboardListener != null) {
                                        dashboardListener!!.onDashboardRefresh()
                                    }
                                }

                                if (dashboardListener != null) {
                                    dashboardListener!!.onAddNumberResult(false)
                                }
                            } else {
                                // Without the delete key, the add-number extra decides the result.
                                // A null data intent gives a null pinVerified, which is passed to
                                // Tools.isValidValue.
                                val pinVerified = data?.getStringExtra(VerifyPinActivity.extraAddNumber)

                                if (Tools.isValidValue(pinVerified)) {
                                    if (dashboardListener != null) {
                                        dashboardListener!!.onAddNumberResult(true)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }


                } else if (requestCode == VerifyNumberActivity.RESULT_CODE_ADD_NUMBER) {
                    // The same add-number success path as the last case of request 8000, reached
                    // by a different request code.
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            val pinVerified = data?.getStringExtra(VerifyPinActivity.extraAddNumber)

                            if (Tools.isValidValue(pinVerified)) {
                                if (dashboardListener != null) {
                                    dashboardListener!!.onAddNumberResult(true)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }


                } else if (requestCode == 40021) {

                    // For request code 40021, the cached reward-claim flag is synced with the
                    // "status" extra. "0" calls onClaimChanged(false) and writes "0". "1" writes
                    // "1" and calls onClaimChanged(true). Any other status changes nothing.
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            val status = data?.getStringExtra("status")

                            // Starts from a fresh response, so the checks below work when the
                            // cache holds nothing. The key must match the one saved here and the
                            // one prepareAllMenuList writes null under.
                            var cachedData =
                                IsRewardClaimedMenuResponse()
                            val cacheManager = CacheManager
                            val cacheEntry: CacheData<*>? = cacheManager.load(
                                application,
                                IsRewardClaimedMenuResponse::class.java,
                                "key_is_reward_claim_for_menu",
                                CachePolicy.getDefaultPolicy(), 0
                            )

                            if (cacheEntry != null && cacheEntry.data != null) {
                                // The stored value is cast to IsRewardClaimedMenuResponse. A
                                // different stored type throws, and the surrounding catch ends the
                                // branch without calling the listener.
                                cachedData =
                                    cacheEntry.data as IsRewardClaimedMenuResponse
                            }

                            if (Tools.isValidValue(status) && status.equals("0", true)) {

                                if (dashboardListener != null) {
                                    dashboardListener!!.onClaimChanged(false)
                                }
                                // The cache is written only when it already holds a valid
                                // isRewardClaimed value, so an empty cache is never filled in by
                                // this handler.
                                if (Tools.isValidValue(cachedData.data?.isRewardClaimed)) {
                                    cachedData.data?.isRewardClaimed = "0"
                                    cacheManager.save(
                                        application,
                                        cachedData,
                                        IsRewardClaimedMenuResponse::class.java,
                                        "key_is_reward_claim_for_menu"
                                    )
                                }
                            } else if (Tools.isValidValue(status) && status.equals("1", true)) {
                                if (Tools.isValidValue(cachedData.data?.isRewardClaimed)) {
                                    cachedData.data?.isRewardClaimed = "1"
                                    cacheManager.save(
                                        application,
                                        cachedData,
                                        IsRewardClaimedMenuResponse::class.java,
                                        "key_is_reward_claim_for_menu"
                                    )
                                }

                                if (dashboardListener != null) {
                                    dashboardListener!!.onClaimChanged(true)
                                }

                            }
                        }
                    } catch (e: Exception) {
                    }


                } else if (resultCode == Activity.RESULT_OK && IslamicActivity.Companion != null && requestCode == 3737) {

                } else if (resultCode == Activity.RESULT_OK && InAppTutorialActivity.Companion != null && requestCode == 7010) {
                    // Constructs a MessageDialog with the in-app tutorial web-view identifier when
                    // the tutorial screen returns inAppWebView=true, and only while
                    // Tools.isActivityAlive accepts this activity.
                    try {
                        if (data != null && data.getBooleanExtra("inAppWebView", false) == true) {
                            if (Tools.isActivityAlive(this)) {
                                MessageDialog(this, DashboardIdentifiers.InAppTutorial.getWebViewIdentifier())
                            }

                        }
                    } catch (e: java.lang.Exception) {

                    }
                } else if (requestCode == REQUEST_CHECK_SETTINGS_GPS) {
                    if (resultCode == 0) {
                        this.notifyMyWorldListener()
                    } else {
                        // After the GPS settings dialog returns, the lookup restarts from the
                        // beginning, so the connection, permission and provider checks all run
                        // again.
                        fetchLastLocation()
                    }
                }
            }
        }
    }


    // setupSearch hides search_view and search_result_layout. This method must make search_view
    // visible after that call; reversing the order would leave the overlay hidden.
    override fun onSearchButtonClick(view: View) {
        setupSearch()
        // With Urdu selected, a toast asks the user to switch keyboards, because the box takes
        // whatever input method is active.
        if (LanguageHelper.isUrduSelected(this)) {
            Toast.makeText(this, getString(R.string.please_select_urdu_keyboard), Toast.LENGTH_LONG)
                .show()
        }
        findViewById<View>(R.id.search_view)?.visibility = View.VISIBLE
        findViewById<View>(R.id.search_result_layout)?.visibility = View.GONE
        Tools.showKeyboard(this)
        findViewById<AppCompatEditText>(R.id.searchBox)!!.requestFocus()
        Tools.showKeyboard(this)

    }

    // Builds a new adapter and wires the box. A result whose tile has a valid identifier closes
    // search and goes through matchLoa2AndPaidDialogues. Any other result goes to searchScreens
    // with the search source and 1. onTextChanged filters on every keystroke, while
    // afterTextChanged only logs the typed text as an analytics event.
    private fun setupSearch() {
        searchAdapter = SearchResultAdapter(ArrayList(), this, object : SearchProvider.SearchResultCallback {
            override fun onSearchItemClicked(searchData: SearchData) {
                if (searchData.tilesListItem != null && Tools.isValidValue(searchData.tilesListItem?.identifier)) {
                    closeSearch()
                    matchLoa2AndPaidDialogues(searchData.tilesListItem!!)
                    return
                }
                searchScreens(searchData, AnalyticsKeys.getSearchSource(), 1)
            }
        })
        findViewById<RecyclerView>(R.id.search_listview)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.search_listview)!!.adapter = searchAdapter
        // Tiles are reloaded through TileManager before any filtering, since filterSearchResults
        // queries TileManager.searchTiles.
        TileManager.reloadTiles(this)
        findViewById<View>(R.id.search_result_layout)!!.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.search_view)!!.visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.searchBox)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (Tools.isValidValue(editable?.toString())) {
                    TecAnalytics.logEvent("fb_mobile_search", hashMapOf("fb_search_string" to editable.toString()))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterSearchResults(s.toString())
            }
        })
        findViewById<AppCompatImageView>(R.id.searchCloseIcons)!!.setOnClickListener { closeSearch() }
    }

    // The adapter receives the new result in both branches, so a null or empty result replaces any
    // earlier rows instead of leaving stale ones. Only the visibility of the result panel depends
    // on whether anything matched.
    private fun filterSearchResults(newText: String) {
        val searchResults = TileManager.searchTiles(newText, this)
        if (searchResults != null && searchResults.size > 0) {
            findViewById<View>(R.id.search_result_layout)!!.visibility = View.VISIBLE
            searchAdapter?.updateList(searchResults)
        } else {
            searchAdapter?.updateList(searchResults)
            findViewById<View>(R.id.search_result_layout)!!.visibility = View.GONE
        }
    }

    // Hides the keyboard and both search views, filters with an empty query and empties the box.
    // Any exception is swallowed, so closing never crashes the screen.
    private fun closeSearch() {
        try {
            Tools.hideKeyboard(this)
            findViewById<ConstraintLayout>(R.id.search_view)!!.visibility = View.GONE
            findViewById<View>(R.id.search_result_layout)?.visibility = View.GONE
            filterSearchResults("")
            // setText runs the TextWatcher added in setupSearch, which filters once more with the
            // now-empty text.
            findViewById<AppCompatEditText>(R.id.searchBox)!!.setText("")
        } catch (e: Exception) {
        }
    }

    // The drawer opens from the END edge. The same edge is used here, in onBackPressed and in
    // handleHeaderClick.
    override fun onNavigationMenuButtonClick(view: View) {
        if (findViewById<DrawerLayout>(R.id.drawer_layout)!!.isDrawerOpen(GravityCompat.END)) {
            findViewById<DrawerLayout>(R.id.drawer_layout)!!.closeDrawer(GravityCompat.END)
        } else {
            findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(GravityCompat.END)

        }
    }

    // Searches allTilesList for the notifications identifier, comparing case-sensitively. A match
    // is opened through matchLoa2AndPaidDialogues like any tapped tile; otherwise
    // goToNotificationPage(1) is used. addHiddenItems is one place that adds such a tile.
    override fun onNotificationButtonClick(view: View) {
        val prefManager = AppStateHolder.getInstance()
        var item: TilesListItem? = null
        //search item from grid list
        if (prefManager.allTilesList != null && prefManager.allTilesList!!.size > 0) {
            for (i in prefManager.allTilesList!!.indices) {

                if (prefManager.allTilesList!![i].identifier.equals(
                        DashboardIdentifiers.getNotificationsIdentifier(),
                        false
                    )
                ) {
                    item = prefManager.allTilesList!![i]
                    break
                }
            }
        }

        if (item!=null){
            matchLoa2AndPaidDialogues(item)
        }else{
            goToNotificationPage(1)
        }
    }

    // An open drawer takes the back press first, so back closes the drawer before it can leave the
    // screen.
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout)!!.isDrawerOpen(GravityCompat.END)) {
            findViewById<DrawerLayout>(R.id.drawer_layout)!!.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        // Both visibility flags are cleared on pause, but onResume sets neither of them back; only
        // the dashboard-resumed flag is set.
        super.onPause()
        val prefManager = AppStateHolder.getInstance()
        prefManager.isScreenVisible = false
        prefManager.isPopupAllowed = false

    }

    // Only the dashboard-resumed flag in AppConstants.FlagHolder is set here.
    override fun onResume() {
        super.onResume()
        AppConstants.FlagHolder.setDashboardResumed(true)
    }

    override fun onDailyRewardButtonClick(view: View) {


    }
    // Refresh is forwarded only when a dashboard fragment has registered as the listener.
    override fun onRefreshButtonClick(view: View?) {
        if (dashboardListener != null) {
            dashboardListener!!.onDashboardRefresh()
        }

    }



    // Order matters. The view model must exist before the observers are registered, because each
    // observer uses a safe call on it. The stored notification count is applied before observing,
    // so the badge is filled before LiveData delivers. The location client begins connecting here,
    // so onConnected may arrive at any later point.
    override fun init(savedInstance: Bundle?) {
        isAppRunning = true
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        mActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel::class.java)

        mDataBinding?.lifecycleOwner = this
        mDataBinding?.viewModel = mActivityViewModel

        buildGoogleApiClient()
        // The fused client is assigned right after connect() is called. fetchLastLocation uses it
        // through a safe call.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        val prefManager = AppStateHolder.getInstance()
        if (Tools.isValidValue(prefManager.notificationCount)) {
            setNotificationCount(prefManager.notificationCount)
        }
        observeNotificationCount()
        updateNavHeader()

        subscribeFailureCase()
        observeDeeplinkSearch()

        // Shows the dashboard fragment, which also registers it as dashboardListener.
        openInitialFragment()
        this.findViewById<View>(R.id.incl_Fab)!!.visibility = View.GONE
        observeAllMenus()
        setAnyActivityInstance(this)

        doAsync {

        }


    }

    // Passes the reload extra on to the fragment only when the intent has it. Without it the
    // bundle is empty but still non-null, so replaceFragment sets it as the arguments.
    private fun openInitialFragment() {
        val bundle = Bundle()
        if (intent.getStringExtra(KEY_RELOAD_DASHBOARD) != null) {
            bundle.putString(KEY_RELOAD_DASHBOARD, intent.getStringExtra(KEY_RELOAD_DASHBOARD))
        }
        showMyWorldFragment(AppConstants.MenuIdentifiers.dashboard, bundle)
        findViewById<AppCompatEditText>(R.id.searchBox)!!.clearFocus()
        findViewById<ConstraintLayout>(R.id.search_view)?.visibility = View.GONE
    }

    // Handles only the dashboard identifier. Any other identifier, or the one already shown,
    // leaves the screen unchanged. Example: currentMenu starts as "", so the first call from
    // openInitialFragment proceeds. The new fragment becomes dashboardListener before
    // replaceFragment commits it.
    private fun showMyWorldFragment(menuIdentifier: String, bundle: Bundle?) {
        if (!currentMenu.equals(menuIdentifier, true)) {
            if (menuIdentifier == AppConstants.MenuIdentifiers.dashboard) {
                currentMenu = menuIdentifier
                val title: String = resources.getString(R.string.my_world_title)
                try {
                    currentFragment = MyWorldFragment()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                if (currentFragment is MyWorldFragment) {
                    setDashboardListener(currentFragment as MyWorldFragment)
                }
                replaceFragment(title, currentFragment, bundle)
            }
        }
    }

    // Does nothing unless nav_view, user data and header view all exist. It fills name, normalized
    // number, package and avatar, sets the header click, then styles the language switches. Any
    // exception while filling resets the avatar to the default image.
    private fun updateNavHeader() {
        if (findViewById<NavigationView>(R.id.nav_view) != null) {
            val headerView = findViewById<NavigationView>(R.id.nav_view)!!.getHeaderView(0)
            if (DataManager.getInstance().getUserData() != null) {
                if (headerView != null) {
                    try {
                        headerView.findViewById<LinearLayout>(R.id.navigation_view_header)!!
                            .setOnClickListener { view -> handleHeaderClick(view) }
                        if (headerView.findViewById<JazzBoldTextView>(R.id.nav_header_name) != null) {
                            headerView.findViewById<JazzBoldTextView>(R.id.nav_header_name)!!.text =
                                DataManager.getInstance().getUserData()?.name
                        }
                        if (headerView.findViewById<JazzRegularTextView>(R.id.nav_header_number) != null) {
                            headerView.findViewById<JazzRegularTextView>(R.id.nav_header_number)!!.text =
                                Tools.normalizeMsisdn(DataManager.getInstance().getUserData()?.msisdn)
                        }
                        if (headerView.findViewById<JazzBoldTextView>(R.id.nav_header_package) != null) {
                            headerView.findViewById<JazzBoldTextView>(R.id.nav_header_package)!!.text =
                                DataManager.getInstance().getUserData()?.packageInfo
                        }
                        if (headerView.findViewById<CircleImageView>(R.id.nav_header_img) != null) {
                            if (Tools.isValidValue(DataManager.getInstance().getUserData()?.profileImage)) {
                                // Only a parent account's profileImage is passed. For any other
                                // user the empty requestString goes to loadImageWithPlaceholder
                                // along with the placeholder drawable.
                                var requestString = ""
                                if (DataManager.getInstance().isCurrentUserParrent()) {
                                    requestString =
                                        DataManager.getInstance().getUserData()?.profileImage!!
                                }

                                Tools.loadImageWithPlaceholder(
                                    this, requestString, headerView.findViewById<CircleImageView>(R.id.nav_header_img)!!,
                                    R.drawable.ic_user_pix_menu
                                )
                            } else {
                                Tools.setPlaceholderImage(
                                    headerView.findViewById<CircleImageView>(R.id.nav_header_img),
                                    R.drawable.ic_user_pix_menu
                                )
                            }
                        }

                        setupLanguageSwitches(headerView)
                    } catch (ex: Exception) {
                        if (headerView.findViewById<CircleImageView>(R.id.nav_header_img) != null) {
                            headerView.findViewById<CircleImageView>(R.id.nav_header_img)!!
                                .setImageResource(R.drawable.ic_user_pix_menu)
                        }

                    }

                }
            }
        }
    }

    // Same case-sensitive lookup as onNotificationButtonClick, but for the profile identifier,
    // with goToMyAccount(1) as the fallback. The drawer is closed afterwards on both paths.
    private fun handleHeaderClick(view: View) {
        val prefManager = AppStateHolder.getInstance()
        var item: TilesListItem? = null
        //search item from grid list
        if (prefManager.allTilesList != null && prefManager.allTilesList!!.size > 0) {
            for (i in prefManager.allTilesList!!.indices) {

                if (prefManager.allTilesList!![i].identifier.equals(
                        DashboardIdentifiers.getProfileIdentifier(),
                        false
                    )
                ) {
                    item = prefManager.allTilesList!![i]
                    break
                }
            }
        }
        if (item!=null){
            matchLoa2AndPaidDialogues(item)
        }else{
            goToMyAccount(1)
        }

        if (findViewById<DrawerLayout>(R.id.drawer_layout) != null) {
            findViewById<DrawerLayout>(R.id.drawer_layout)!!.closeDrawer(GravityCompat.END)

        }
    }

    // The highlight reflects the language LanguageHelper reports when the header is built. The
    // header is fetched again from nav_view, so nav_view must exist whenever this runs.
    private fun setupLanguageSwitches(headerLayout: android.view.View) {
        val headerView = findViewById<NavigationView>(R.id.nav_view)!!.getHeaderView(0)

        if (LanguageHelper.isEnglishSelected(this)) {

            highlightEnglishSwitch(headerView)
        } else {
            highlightUrduSwitch(headerView)
        }

        headerView.findViewById<JazzBoldTextView>(R.id.switch_eng_lang_nav)?.setOnClickListener {
            switchToEnglish(headerView,it)
        }

        headerView.findViewById<JazzBoldTextView>(R.id.switch_ur_lang_nav)?.setOnClickListener {
            switchToUrdu(headerView,it)
        }
    }

    // The preference values are compared exactly as stored with the literals shown. On a match,
    // the alarm is cancelled and rescheduled even when English is already active, because only the
    // language change below is guarded. A null preference makes the !! throw.
    private fun switchToEnglish(headerView: View, view: View) {
        AppStateHolder.getInstance().isPopupAllowed = false

        if (PrefUtils.getPrayerAlertTime(this)!! == "2001") {
            IslamicAlertManager.cancelPrayerAlarm(this)
            IslamicAlertManager.refreshPrayerTimings(this, AnalyticsEvents2.getUserIdentifier())
        }

        if (PrefUtils.getRamzanAlertTime(this)!! == "1001") {
            IslamicAlertManager.cancelSehrAlarm(this)
            IslamicAlertManager.refreshSehrIftarIfRamzan(this, AnalyticsEvents2.getUserIdentifier())
        }


        if (LanguageHelper.isUrduSelected(this)) {
            LogEvents.logScreenLanguage(
                AnalyticsEventNames.getLanguageChanged(),
                AnalyticsEventNames.getEnglishLanguage()
            )
            // changeLanguage receives MainActivity::class.java and true. The switch highlight is
            // updated right after the call returns.
            LanguageHelper.changeLanguage(this, "en", MainActivity::class.java, true)
            highlightEnglishSwitch(headerView)
        }
    }

    // Mirror of switchToEnglish with "ur". The same alarm reset runs before the guarded language
    // change.
    private fun switchToUrdu(headerView: View, view: View) {
        AppStateHolder.getInstance().isPopupAllowed = false

        if (PrefUtils.getPrayerAlertTime(this)!! == "2001") {
            IslamicAlertManager.cancelPrayerAlarm(this)
            IslamicAlertManager.refreshPrayerTimings(this, AnalyticsEvents2.getUserIdentifier())
        }

        if (PrefUtils.getRamzanAlertTime(this)!! == "1001") {
            IslamicAlertManager.cancelSehrAlarm(this)
            IslamicAlertManager.refreshSehrIftarIfRamzan(this, AnalyticsEvents2.getUserIdentifier())
        }

        if (LanguageHelper.isEnglishSelected(this)) {
            LogEvents.logScreenLanguage(
                AnalyticsEventNames.getLanguageChanged(),
                AnalyticsEventNames.getUrduLanguage()
            )
            LanguageHelper.changeLanguage(this, "ur", MainActivity::class.java, true)
            highlightUrduSwitch(headerView)
        }
    }

    // The active switch gets colorPrimary text on a white background, and the other switch gets
    // white text on a red background. The left and right drawable variants keep each button's
    // shape on its own side of the pair.
    private fun highlightEnglishSwitch(headerLayout: View) {
        headerLayout.findViewById<JazzBoldTextView>(R.id.switch_eng_lang_nav)
            ?.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        headerLayout.findViewById<JazzBoldTextView>(R.id.switch_ur_lang_nav)
            ?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        headerLayout.findViewById<JazzBoldTextView>(R.id.switch_ur_lang_nav)?.background =
            ContextCompat.getDrawable(this, R.drawable.bg_selected_lang_red_btn_right_navigation)
        headerLayout.findViewById<JazzBoldTextView>(R.id.switch_eng_lang_nav)?.background =
            ContextCompat.getDrawable(this, R.drawable.bg_lang_change_white_btn_left_navigation)
    }

    // Exact inverse of highlightEnglishSwitch, so calling either one fully overwrites the state
    // left by the other.
    private fun highlightUrduSwitch(headerLayout: View) {
        headerLayout.findViewById<JazzBoldTextView>(R.id.switch_ur_lang_nav)
            ?.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        headerLayout.findViewById<JazzBoldTextView>(R.id.switch_eng_lang_nav)
            ?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        headerLayout.findViewById<JazzBoldTextView>(R.id.switch_ur_lang_nav)?.background =
            ContextCompat.getDrawable(this, R.drawable.bg_lang_change_white_btn_right_navigation)
        headerLayout.findViewById<JazzBoldTextView>(R.id.switch_eng_lang_nav)?.background =
            ContextCompat.getDrawable(this, R.drawable.bg_selected_lang_red_btn_left_navigation)
    }

    fun searchBackgroundClicked(view: View) {
        closeSearch()
    }

    fun setDashboardListener(listener: WidgetActionListener) {
        this.dashboardListener = listener
    }
    fun setListener(myWorldFragment: MyWorldFragment) {
        this.myWorldListener = myWorldFragment

    }

    override fun onDestroy() {
        super.onDestroy()

        val prefManager = AppStateHolder.getInstance()
        prefManager.isPopupAllowed = false
    }

    // Pushes sideMenuList to the drawer only when it holds items. prepareAllMenuList and
    // prepareStaticListForSideMenu call it after filling the list.
    fun setMenuAdapter() {
        val prefManager = AppStateHolder.getInstance()
        if (prefManager.sideMenuList != null && prefManager.sideMenuList!!.size > 0) {
            basePopulateNavMenu(prefManager.sideMenuList!!)
        }
    }

    // Example: "5" shows the badge with text 5, while "0" or a non-numeric value hides it.
    // INVISIBLE keeps the badge's space in the toolbar layout.
    fun setNotificationCount(count: String?) {
        if (Tools.isValidValue(count) && Tools.isNumeric(count)) {
            if (Integer.parseInt(count!!) > 0) {
                findViewById<JazzBoldTextView>(R.id.notifications_value)!!.visibility = View.VISIBLE
                findViewById<JazzBoldTextView>(R.id.notifications_value)!!.text = count
            } else {
                findViewById<JazzBoldTextView>(R.id.notifications_value)!!.visibility =
                    View.INVISIBLE
            }
        } else {
            findViewById<JazzBoldTextView>(R.id.notifications_value)!!.visibility = View.INVISIBLE
        }
    }

    // A non-null name replaces the package line in the header. A null name blanks that line.
    // Exceptions are swallowed.
    fun showingEcareNameInNavigationView(ecareNameRec: String?) {// ecare name

        if (findViewById<NavigationView>(R.id.nav_view) != null) {
            val headerView = findViewById<NavigationView>(R.id.nav_view)!!.getHeaderView(0)
            try {
                if (headerView != null && ecareNameRec != null) {
                    headerView.findViewById<JazzBoldTextView>(R.id.nav_header_package)?.text =
                        ecareNameRec
                } else {
                    headerView?.findViewById<JazzBoldTextView>(R.id.nav_header_package)?.text = ""
                }

            } catch (ex: Exception) {
            }

        }
    }
    // Reloads the user from the database, refreshes header and view model, then clears currentMenu
    // so the same-menu guard in showMyWorldFragment does not skip. A fresh dashboard fragment
    // replaces the old one, without the reload extra because the bundle is null.
    fun updateSelectedUser() {
        DataManager.getInstance().loadUserDataFromDB(true, this)
        updateNavHeader()

        refreshViewModel()
        currentMenu = ""
        showMyWorldFragment(AppConstants.MenuIdentifiers.dashboard, null)

    }
    private fun refreshViewModel() {

        mActivityViewModel?.refreshUser(this, AnalyticsEvents.getMyWorldScreen())
    }
    // The title is used both as toolbar text and as the fragment tag. Arguments are set only for a
    // non-null bundle, before the commit. commitAllowingStateLoss lets the replace run even after
    // the activity's state was saved, at the cost that the change may not survive a state restore.
    private fun replaceFragment(title: String, fragment: Fragment?, bundle: Bundle?){
        findViewById<JazzBoldTextView>(R.id.main_toolbar_title)?.text = title
        if (fragment != null) {
            try {
                val fragmentManager = supportFragmentManager
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.main_container, fragment, title)
                if (bundle != null) {
                    fragment.arguments = bundle
                }
                fragmentTransaction.commitAllowingStateLoss()
            } catch (ex: Exception) {

            }

        }
    }
    // A null error shows nothing. Every dialog shown here uses the same DialogButtonListener type
    // and the fixed "-2" and "" arguments.
    private fun showPopUp(error: String?) {
        if (error != null) {
            val buttonClickListener = DialogButtonListener()
            DialogHelper.showMessageDialog(
                this,
                error, "-2",
                buttonClickListener, ""
            )
        }
    }
    // Three known error codes are mapped to localized messages by case-sensitive comparison. Any
    // other text from errorText is shown to the user as is.
    private fun subscribeFailureCase() {
        val errorObserver = Observer<String> { errorText ->
            if (errorText.equals(AppConstants.timeoutError, false)) {
                showPopUp(resources.getString(R.string.error_msg_network))
            } else if (errorText.equals(AppConstants.noInternetError, false)) {
                showPopUp(resources.getString(R.string.error_msg_no_connectivity))
            } else if (errorText.equals(AppConstants.invalidNumberError, false)) {
                showPopUp(resources.getString(R.string.error_msg_invalidnumber))
            } else {
                showPopUp(errorText)
            }
        }
        mActivityViewModel?.errorText?.observe(this, errorObserver)
    }
    // A non-empty menu goes through prepareAllMenuList and then replaces allTilesList with the
    // same items. Because clear() runs after prepareAllMenuList, tiles added to allTilesList by
    // the static fallbacks during that call are removed again. The in-place sort means
    // allTilesList keeps sortOrder order.
    private fun observeAllMenus() {
        val menuListObserver = Observer<AllMenuList> { allMenuList ->
            if (allMenuList != null && allMenuList.menuList != null && allMenuList.menuList!!
                    .size > 0
            ) {
                try {
                    // The cast needs menuList to be a java.util.ArrayList. Any other list type
                    // throws, the catch skips both steps, and the shared lists stay as they were.
                    prepareAllMenuList(allMenuList.menuList as java.util.ArrayList<TilesListItem>)
                    val prefManager = AppStateHolder.getInstance()
                    prefManager.allTilesList?.clear()
                    prefManager.allTilesList?.addAll(allMenuList.menuList as java.util.ArrayList<TilesListItem>)
                } catch (ex: java.lang.Exception) {
                    ex.stackTrace
                }
            }
        }
        mActivityViewModel?.allMenus?.observe(this, menuListObserver)
    }
    // Each new count replaces the badge text or hides the badge, using the rules in
    // setNotificationCount.
    private fun observeNotificationCount() {
        val nameObserver = Observer<String> { result ->
            setNotificationCount(result)
        }
        mActivityViewModel?.notificationCount?.observe(this, nameObserver)
    }
    // Only non-null SearchData is acted on, and it is passed with the deeplink source key to
    // processOnDeeplinkResult.
    private fun observeDeeplinkSearch() {
        val deeplinkObserver = Observer<SearchData> { searchData ->
            if (searchData != null) {
                processOnDeeplinkResult(
                    searchData,
                    AnalyticsKeys.getDeeplinkSource()
                )

            }
        }
        mActivityViewModel?.searchData?.observe(this, deeplinkObserver)


    }
    /****************************DashboardStaticCalls***************************************/
    fun addHiddenItems(){
        //Start Item
        var item:TilesListItem
        // Appends fixed tiles with the hidden showing option to allTilesList, so lookups by
        // identifier (search, the notification button, the profile header) can find them. Nothing
        // is added when the list is null. Each call appends another full set, since no existing
        // entry is checked.
        val prefManager = AppStateHolder.getInstance()

        if(prefManager.allTilesList!=null){
            // The hidden tiles differ only in identifier, title string, tile type and icon. The
            // second tile is the only one using tileTypeSecondary.
            item = TilesListItem(DashboardIdentifiers.getRechargeIdentifier(),"0","","","0","","0","0","",
                resources.getString(R.string.recharge),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.recharge)
            prefManager.allTilesList!!.add(item)

        }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(DashboardIdentifiers.getJazzCashIdentifier(),"0","","","0","","0","0","",
                resources.getString(R.string.jazz_cash),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeSecondary,"0","","1","0",true,R.drawable.jazzcash)
            prefManager.allTilesList!!.add(item)

        }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(
                DashboardIdentifiers.getCreditCardIdentifier(),"0","","","0","","0","0","",
                resources.getString(R.string.credit_debit_card),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.credit_card)
            prefManager.allTilesList!!.add(item)
        }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(
                DashboardIdentifiers.getScratchCardIdentifier(),"0","","","0","","0","0","",
                resources.getString(R.string.scratch_card),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.scratch_card)
            prefManager.allTilesList!!.add(item)
        }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(
                DashboardIdentifiers.getNotificationsIdentifier(),"0","","","0","","0","0","",
                resources.getString(R.string.notifications),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.notification_icon)
            prefManager.allTilesList!!.add(item)

        }
        if(prefManager.allTilesList!=null){
        item = TilesListItem(
            DashboardIdentifiers.getAddNumberIdentifier(),"0","","","0","","0","0","",
            resources.getString(R.string.add_number),"","",AppConstants.ShowingOptionKeys.hidden,
            AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.add)
        prefManager.allTilesList!!.add(item)
        }
        if(prefManager.allTilesList!=null){
        item = TilesListItem(
                DashboardIdentifiers.getProfileIdentifier(),"0","","","0","","0","0","",
                resources.getString(R.string.lbl_my_profile),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_search_profile)
        prefManager.allTilesList!!.add(item)
        }

            if (prefManager.allTilesList != null) {
                item = TilesListItem(
                    DashboardIdentifiers.getSubscribeIdentifier(),
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.subscribe),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.offer_selected
                )
                prefManager.allTilesList!!.add(item)
            }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(
                    DashboardIdentifiers.getBuySimIdentifier(),"0","","","0","","0","0","",
                    resources.getString(R.string.buy_sim),"","",AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_buy_sim)
            prefManager.allTilesList!!.add(item)
        }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(DashboardIdentifiers.getSimPricingIdentifier(),"0","","","0","","0","0","",
                resources.getString(R.string.sim_pricing),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_buy_sim)
            prefManager.allTilesList!!.add(item)
        }
            if (prefManager.allTilesList != null) {
                item = TilesListItem(
                    DashboardIdentifiers.getMoreServicesIdentifier(),
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.more_services),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_more_services
                )
                prefManager.allTilesList!!.add(item)
            }
        if(prefManager.allTilesList!=null){
            // The numbered more-services and settings identifiers reuse the title and icon of
            // their first variant, so each identifier variant can be matched while looking the
            // same.
            item = TilesListItem(
                DashboardIdentifiers.getMoreServicesIdentifier2(),"0","","","0","","0","0","",
                resources.getString(R.string.more_services),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_more_services)
            prefManager.allTilesList!!.add(item)
        }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(
                DashboardIdentifiers.getMoreServicesIdentifier3(),"0","","","0","","0","0","",
                resources.getString(R.string.more_services),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_more_services)
            prefManager.allTilesList!!.add(item)
        }
        if(prefManager.allTilesList!=null){
        item = TilesListItem(
                DashboardIdentifiers.getSettingsIdentifier(),"0","","","0","","0","0","",
                resources.getString(R.string.menu_dashboard_settings),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_settings_menu)
        prefManager.allTilesList!!.add(item)
        }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(
                DashboardIdentifiers.getSettingsIdentifier2(),"0","","","0","","0","0","",
                resources.getString(R.string.menu_dashboard_settings),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_settings_menu)
            prefManager.allTilesList!!.add(item)
        }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(
                DashboardIdentifiers.getSettingsIdentifier3(),"0","","","0","","0","0","",
                resources.getString(R.string.menu_dashboard_settings),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_settings_menu)
            prefManager.allTilesList!!.add(item)
        }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(
                DashboardIdentifiers.getSettingsIdentifier4(),"0","","","0","","0","0","",
                resources.getString(R.string.menu_dashboard_settings),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_settings_menu)
            prefManager.allTilesList!!.add(item)
        }
        if(prefManager.allTilesList!=null){
            item = TilesListItem(
                DashboardIdentifiers.getSettingsIdentifier5(),"0","","","0","","0","0","",
                resources.getString(R.string.menu_dashboard_settings),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_settings_menu)
            prefManager.allTilesList!!.add(item)
        }

        if(prefManager.allTilesList!=null){
            item = TilesListItem(
                DashboardIdentifiers.getSettingsIdentifier6(),"0","","","0","","0","0","",
                resources.getString(R.string.menu_dashboard_settings),"","",AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,"0","","1","0",true,R.drawable.ic_settings_menu)
            prefManager.allTilesList!!.add(item)
        }

        if (prefManager.allTilesList != null) {
            item = TilesListItem(
                DashboardIdentifiers.getTaxCertificateIdentifier(),
                "0",
                "",
                "",
                "0",
                "",
                "0",
                "0",
                "",
                resources.getString(R.string.tax_certificate),
                "",
                "",
                AppConstants.ShowingOptionKeys.hidden,
                AppConstants.tileTypeDefault,
                "0",
                "",
                "1",
                "0",
                true,
                R.drawable.tax_certificate
            )
            prefManager.allTilesList!!.add(item)
        }
    }
    // Rebuilds the fallback bottom grid from empty: five items numbered "0" to "4" in the
    // fifteenth argument. All five are also appended to allTilesList, then closeBottomRecyclerView
    // runs. bottomGridList must be non-null or the addAll !! throws.
    fun prepareStaticListForBottomGrid(){
        val prefManager = AppStateHolder.getInstance()

        prefManager.bottomGridList?.clear()

        //Start Home from grid
        var  itemBottom = TilesListItem(
            DashboardIdentifiers.getHomeIdentifier(), "0", "", "", "0", "", "0", "1", "",
            resources.getString(R.string.home), "", "",
            AppConstants.ShowingOptionKeys.bottomGrid,
            AppConstants.tileTypeDefault, "0", "", "1", "0", true,
            R.drawable.ic_home_menu,AppConstants.ShowingOptionKeys2.active,
            DashboardIdentifiers.getHomeIdentifier()
        )
        prefManager.bottomGridList?.add(itemBottom)

        //Start MyJazz from grid
        itemBottom = TilesListItem(
            DashboardIdentifiers.getMyJazzIdentifier(),"0","","","0","","0","0","",
            resources.getString(R.string.myjazz),"","",AppConstants.ShowingOptionKeys.bottomGrid,
            AppConstants.tileTypeDefault,"1","","1","0",true,R.drawable.ic_myjazz,
            AppConstants.ShowingOptionKeys2.active,DashboardIdentifiers.getMyJazzIdentifier())
        prefManager.bottomGridList?.add(itemBottom)

        //Start What New from grid
        itemBottom = TilesListItem(DashboardIdentifiers.getWhatsNewIdentifier(),"0","","","0","","0","0","",
            resources.getString(R.string.menu_dashboard_whatsnew),"","",
            AppConstants.ShowingOptionKeys.bottomGrid,
            AppConstants.tileTypeSecondary,"2","","1","0",true,
            R.drawable.ic_whatsnew_menu,
            AppConstants.ShowingOptionKeys2.active,DashboardIdentifiers.getWhatsNewIdentifier())
        prefManager.bottomGridList?.add(itemBottom)

        //Start Packages from grid
        itemBottom = TilesListItem(DashboardIdentifiers.getPackagesIdentifier(),"0","","","0","","0","0","",
            resources.getString(R.string.menu_dashboard_packages),"","",
            AppConstants.ShowingOptionKeys.bottomGrid,
            AppConstants.tileTypeDefault,"3","","1","0",true,R.drawable.ic_packages,
            AppConstants.ShowingOptionKeys2.active,DashboardIdentifiers.getPackagesIdentifier())
        prefManager.bottomGridList?.add(itemBottom)

        //Start buySims from grid
        itemBottom = TilesListItem(DashboardIdentifiers.getBuySimIdentifier(),"0","","","0","","0","0","",
            resources.getString(R.string.buy_sim),"","",AppConstants.ShowingOptionKeys.bottomGrid,
            AppConstants.tileTypeDefault,"4","","1","0",true,R.drawable.ic_buy_sim,
            AppConstants.ShowingOptionKeys2.active,DashboardIdentifiers.getBuySimIdentifier())
        prefManager.bottomGridList?.add(itemBottom)

        prefManager.allTilesList?.addAll(prefManager.bottomGridList!!)
        closeBottomRecyclerView()
    }
    // Builds the fallback drawer. Buy SIM and Settings always appear. What's New, Recharge,
    // Support and More Services are added only when the DataManager login-type check in each block
    // returns false. When that check is true, the drawer gets exactly two items.
    fun prepareStaticListForSideMenu(){

        val prefManager = AppStateHolder.getInstance()

        prefManager.sideMenuList?.clear()

        var itemSide: TilesListItem

        if (!DataManager.getInstance().isNonJazzLogin()) {

            //Start whats New from side menu
            itemSide = TilesListItem(DashboardIdentifiers.getWhatsNewIdentifier(),"0","","","0","","0","0","",
                resources.getString(R.string.menu_dashboard_whatsnew),"","",
                AppConstants.ShowingOptionKeys.sideMenu,
                AppConstants.tileTypeDefault,"1","","1","0",true,R.drawable.ic_whatsnew_menu,
                AppConstants.ShowingOptionKeys2.active,DashboardIdentifiers.getWhatsNewIdentifier())
            prefManager.sideMenuList?.add(itemSide)
        }
        if (!DataManager.getInstance().isNonJazzLogin()) {


            //Start Recharge menu from side menu
            itemSide = TilesListItem(
                DashboardIdentifiers.getRechargeIdentifier(), "0", "", "", "0", "", "0", "0", "",
                resources.getString(R.string.menu_dashboard_recharge), "", "",
                AppConstants.ShowingOptionKeys.sideMenu, AppConstants.tileTypeDefault, "1", "",
                "1", "0", true, R.drawable.ic_recharge_menu,
                AppConstants.ShowingOptionKeys2.active, DashboardIdentifiers.getRechargeIdentifier()
            )
            prefManager.sideMenuList?.add(itemSide)
        }


        //Start BuySim menu from side menu
        itemSide = TilesListItem(DashboardIdentifiers.getBuySimIdentifier(),"0","","","0","","0","0","",
            resources.getString(R.string.menu_dashboard_buysim),"","",
            AppConstants.ShowingOptionKeys.sideMenu,
            AppConstants.tileTypeDefault,"2","","1","0",true,R.drawable.ic_buy_sim_menu,
            AppConstants.ShowingOptionKeys2.active,DashboardIdentifiers.getBuySimIdentifier())
        prefManager.sideMenuList?.add(itemSide)


        if (!DataManager.getInstance().isNonJazzLogin()) {


            //Start Support menu from side menu
            itemSide = TilesListItem(DashboardIdentifiers.getSupportIdentifier(), "0", "", "", "0", "", "0", "0", "",
                resources.getString(R.string.menu_dashboard_support), "", "",
                AppConstants.ShowingOptionKeys.sideMenu,
                AppConstants.tileTypeDefault, "3", "", "1", "0", true,
                R.drawable.ic_support_menu, AppConstants.ShowingOptionKeys2.active,
                DashboardIdentifiers.getSupportIdentifier())
            prefManager.sideMenuList?.add(itemSide)
        }
        if (!DataManager.getInstance().isNonJazzLogin()) {

            //Start MoreServices menu from side menu
            itemSide = TilesListItem(DashboardIdentifiers.getMoreServicesIdentifier(),"0","","","0","","0","0","",
                resources.getString(R.string.menu_dashboard_moreservices),"","",
                AppConstants.ShowingOptionKeys.sideMenu,
                AppConstants.tileTypeDefault,"4","","1","0",true,R.drawable.ic_more_services_hamburger_icon,
                AppConstants.ShowingOptionKeys2.active,DashboardIdentifiers.getMoreServicesIdentifier())
            prefManager.sideMenuList?.add(itemSide)
        }


        //Start Settings from side menu
        itemSide = TilesListItem(DashboardIdentifiers.getSettingsIdentifier(),"0","","","0","","0","0","",
            resources.getString(R.string.menu_dashboard_settings),"","",
            AppConstants.ShowingOptionKeys.sideMenu,
            AppConstants.tileTypeDefault,"5","","1","0",true,R.drawable.ic_settings_menu,
            AppConstants.ShowingOptionKeys2.active,DashboardIdentifiers.getSettingsIdentifier())
        prefManager.sideMenuList?.add(itemSide)

        // The drawer items are also appended to allTilesList, so drawer entries can be found by
        // identifier. sideMenuList must be non-null or the !! throws.
        prefManager.allTilesList?.addAll(prefManager.sideMenuList!!)

        setMenuAdapter()

    }
    // Builds six dashboard-option tiles numbered "0" to "5". The sixth slot is Daily Rewards
    // unless the login-type check or isParentPostpaid is true, in which case Buy SIM takes it. The
    // tiles are added only to allTilesList, not to dashboardTilesList.
    fun prepareStaticListForTiles(){

            val listTilesSide = ArrayList<TilesListItem>()
            var itemSide: TilesListItem

            //Start whats New from tiles
            itemSide = TilesListItem(
                DashboardIdentifiers.getWhatsNewIdentifier(), "0", "", "", "0", "", "0", "1", "",
                resources.getString(R.string.menu_dashboard_whatsnew), "", "",
                AppConstants.ShowingOptionKeys.dashboard,
                AppConstants.tileTypeDefault, "0", "", "1", "0", true, R.drawable.ic_whats_new
            )
            listTilesSide.add(itemSide)


            //Start Recommended Offers from tiles
            itemSide = TilesListItem(
                DashboardIdentifiers.getRecommendedOffersIdentifier(), "0", "", "", "0", "", "0", "0", "",
                resources.getString(R.string.menu_dashboard_recommendedoffers), "", "",
                AppConstants.ShowingOptionKeys.dashboard,
                AppConstants.tileTypeDefault, "1", "", "1", "0", true, R.drawable.ic_recommended_offers
            )
            listTilesSide.add(itemSide)

            //Start View History from tiles
            itemSide = TilesListItem(
                DashboardIdentifiers.getViewHistoryIdentifier(), "0", "", "", "0", "", "0", "0", "",
                resources.getString(R.string.menu_dashboard_viewhistory), "", "",
                AppConstants.ShowingOptionKeys.dashboard,
                AppConstants.tileTypeSecondary, "2", "", "1", "0", true, R.drawable.ic_view_history
            )
            listTilesSide.add(itemSide)

            //Start Package from tiles
            itemSide = TilesListItem(
                DashboardIdentifiers.getPackagesIdentifier(), "0", "", "", "0", "", "0", "0", "",
                resources.getString(R.string.menu_dashboard_packages), "", "",
                AppConstants.ShowingOptionKeys.dashboard,
                AppConstants.tileTypeDefault, "3", "", "1", "0", true, R.drawable.ic_packages
            )
            listTilesSide.add(itemSide)

            //Start MoreServices from tiles
            itemSide = TilesListItem(
                DashboardIdentifiers.getMoreServicesIdentifier(), "0", "", "", "0", "", "0", "0", "",
                resources.getString(R.string.menu_dashboard_moreservices), "", "",
                AppConstants.ShowingOptionKeys.dashboard,
                AppConstants.tileTypeDefault, "4", "", "1", "0", true, R.drawable.ic_more_services
            )
            listTilesSide.add(itemSide)

            //Start Daily Rewards from tiles
            if (!DataManager.getInstance().isNonJazzLogin() && !DataManager.getInstance().isParentPostpaid()) {

                itemSide = TilesListItem(
                    DashboardIdentifiers.getDailyRewardsIdentifier(), "0", "", "", "0", "", "0", "0", "",
                    resources.getString(R.string.menu_dashboard_dailyrewards), "", "",
                    AppConstants.ShowingOptionKeys.dashboard,
                    AppConstants.tileTypeDefault, "5", "", "1", "0", true, R.drawable.ic_rewards_claimed
                )
                listTilesSide.add(itemSide)
            } else {
                //Start BuySim from tiles
                itemSide = TilesListItem(
                    DashboardIdentifiers.getBuySimIdentifier(), "0", "", "", "0", "", "0", "0", "",
                    resources.getString(R.string.menu_dashboard_buysim), "", "",
                    AppConstants.ShowingOptionKeys.dashboard,
                    AppConstants.tileTypeDefault, "5", "", "1", "0", true, R.drawable.ic_buy_sim
                )
                listTilesSide.add(itemSide)

            }

            val prefManager = AppStateHolder.getInstance()
            prefManager.allTilesList?.addAll(listTilesSide)


    }
    // Compares parsed sortOrder values by subtraction. Example: "3" against "10" gives -7, so
    // ordering is numeric, not by text. A null item or sortOrder makes the !! throw, and that pair
    // compares as 1.
    private fun compareSortOrder(a: TilesListItem?, b: TilesListItem?): Int {
        return try {
            Tools.parseIntSafe(a?.sortOrder!!) - Tools.parseIntSafe(b?.sortOrder!!)
        } catch (ex: Exception) {
            +1
        }

    }
    // Collections.sort is stable and works in place, so the caller's list itself is reordered, and
    // items with equal sortOrder keep the server's order. A null argument makes the final !!
    // throw.
    private fun sortMenuList(tempeMenuList: java.util.ArrayList<TilesListItem>?): java.util.ArrayList<TilesListItem> {

        if (tempeMenuList != null) {
            Collections.sort(tempeMenuList, { a: TilesListItem, b: TilesListItem ->
                compareSortOrder(
                    a,
                    b
                )
            })
        }

        return tempeMenuList!!
    }
    // Resets six AppStateHolder lists and redistributes the sorted items by showingOption,
    // ignoring case. Dashboard and "all" go to dashboardTilesList up to maxDashboardTiles.
    // Secondary and bottom-grid items stop at their own maxima. Shortcuts and "all" go to
    // shortcutsList. Afterwards the reward-claim cache is handled, and empty drawer or bottom-grid
    // lists get static fallbacks.
    fun prepareAllMenuList(responseList: java.util.ArrayList<TilesListItem>) {

        //sort the list
        try {

            var allMenuList = sortMenuList(responseList)

            if (allMenuList != null && allMenuList.size > 0) {

                val prefManager = AppStateHolder.getInstance()

                prefManager.dashboardTilesList?.clear()
                prefManager.sideMenuList?.clear()
                prefManager.featuredList?.clear()
                prefManager.getSecondaryTilesList()?.clear()
                prefManager.bottomGridList?.clear()
                prefManager.shortcutsList?.clear()

                // If the stored reset list is missing, the !! throws into the empty catch, leaving
                // an empty list so no count is cleared.
                var prefNotificationCountList = java.util.ArrayList<NotificatioResetModel>()

                try {
                    prefNotificationCountList =
                        java.util.ArrayList<NotificatioResetModel>(IslamicSettingsStore.getNotificationResetList(this)!!)

                } catch (e: Exception) {
                }

                var showRewardClaim = false
                for (item in allMenuList) {
                    if (item != null && Tools.isValidValue(item.showingOption)) {

                        //notification count handling by clearing it
                        try {
                            // Only a positive server count is compared. A stored entry with the
                            // same identifier and the same count string resets the item's count to
                            // "0". A different count removes that entry and saves the shortened
                            // list on a background thread.
                            if (Tools.isValidValue(item.notificationCount) && Tools.parseIntSafe(
                                    item.notificationCount
                                ) > 0
                            ) {
                                if (prefNotificationCountList != null && prefNotificationCountList.size > 0) {
                                    if (prefNotificationCountList != null) {
                                        val storedCount = prefNotificationCountList.size
                                        var countIndex = 0
                                        // storedCount is fixed before the loop, so after
                                        // removeAt(countIndex) the list is shorter but countIndex still counts up to
                                        // the old size; get(countIndex) then runs past the end and the
                                        // outer catch ends count handling for this item.
                                        while (countIndex < storedCount) {
                                            val menuCountModel =
                                                prefNotificationCountList.get(countIndex)

                                            if (Tools.isValidValue(menuCountModel.identifer) &&
                                                Tools.isValidValue(menuCountModel.notificationCount) &&
                                                menuCountModel.identifer.equals(item.identifier, false)
                                            ) {// same identifier now check if the counts are same

                                                if (menuCountModel.notificationCount
                                                        .equals(item.notificationCount, false)
                                                ) {
                                                    item.notificationCount = "0"
                                                } else {
                                                    prefNotificationCountList.removeAt(countIndex)
                                                    doAsync {
                                                        IslamicSettingsStore.saveNotificationResetList(
                                                            this@MyWorldActivity,
                                                            prefNotificationCountList
                                                        )
                                                    }
                                                }
                                            }
                                            countIndex++
                                        }
                                    }

                                }
                            }
                        } catch (ex: java.lang.Exception) {
                        }

                        if (item.showingOption?.equals(AppConstants.ShowingOptionKeys.dashboard, true) == true ||
                            item.showingOption?.equals(AppConstants.ShowingOptionKeys.all, true) == true) {
                            // dashboardTilesList must be non-null. A null list throws here, and
                            // the outer catch ends the whole distribution pass.
                            if (prefManager.dashboardTilesList?.size!! < AppConstants.maxDashboardTiles) {
                                prefManager.dashboardTilesList?.add(item)
                            }

                        }

                        if (item.showingOption?.equals(AppConstants.ShowingOptionKeys.sideMenu, true) == true) {
                            prefManager.sideMenuList?.add(item)
                        }

                        if (item.showingOption?.equals(AppConstants.ShowingOptionKeys.featured, true) == true)  {
                            // The list is cleared before each featured item is added, so only the
                            // last featured item in sort order remains. Example: featured items
                            // with sortOrder 2 and 7 leave only the one with 7.
                            prefManager.featuredList?.clear()
                            prefManager.featuredList?.add(item)
                        }

                        if (item.showingOption?.equals(AppConstants.ShowingOptionKeys.secondaryTiles, true) == true) {
                            if (prefManager.getSecondaryTilesList()?.size!! < AppConstants.maxSecondaryTiles) {
                                prefManager.getSecondaryTilesList()?.add(item)
                            }
                        }

                        if (item.showingOption?.equals(AppConstants.ShowingOptionKeys.bottomGrid, true) == true) {
                            if (prefManager.bottomGridList?.size!! < AppConstants.maxBottomGridItems) {

                                prefManager.bottomGridList?.add(item)
                            }
                        }
                        if (item.showingOption?.equals(AppConstants.ShowingOptionKeys.shortcuts, true) == true ||
                            item.showingOption?.equals(AppConstants.ShowingOptionKeys.all, true) == true) {
                            prefManager.shortcutsList?.add(item)
                        }

                        // The reward-claim tile is recognized by a case-sensitive identifier
                        // match. Its presence in the menu only decides whether the claim cache is
                        // kept.
                        if (Tools.isValidValue(item.identifier) &&
                            item.identifier.equals(
                                DashboardIdentifiers.getRewardClaimIdentifier(),
                                false
                            )
                        ) {
                            showRewardClaim = true
                        }
                    }
                }

                if (!showRewardClaim) {
                    // Null is written under the same cache key that the request 40021 branch of
                    // onActivityResult loads and updates.
                    CacheManager.save(this, null, IsRewardClaimedMenuResponse::class.java, "key_is_reward_claim_for_menu")
                }

                // A server menu with no drawer items falls back to the static drawer, which also
                // appends those items to allTilesList.
                if (prefManager.sideMenuList != null && prefManager.sideMenuList?.size!! > 0) {
                    setMenuAdapter()
                } else {
                    prepareStaticListForSideMenu()
                }

                // The bottom grid falls back the same way. Otherwise closeBottomRecyclerView runs
                // directly on the server's items.
                if (prefManager.bottomGridList != null && prefManager.bottomGridList!!.size > 0) {
                    closeBottomRecyclerView()
                } else {
                    prepareStaticListForBottomGrid()
                }

            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }


    }
}
