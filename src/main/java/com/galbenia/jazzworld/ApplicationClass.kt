/*
 * Sets up the app process and tracks whether any activity is on screen. onCreate starts Firebase
 * messaging, the Facebook SDK, the API client, preferences, analytics, remote config and ads, each
 * in its own try block so one failure does not skip the rest, and registers
 * ActivityLifecycleTracker. The tracker writes a numeric state to AppPreferences on each lifecycle
 * callback and counts started activities. When that count goes from 0 to 1 it treats the app as
 * foregrounded: it copies remote config values into preferences, may start MccService and bumps
 * overlay counters. When the count returns to 0 it stops the service and logs the background
 * state.
 */
package com.galbenia.jazzworld

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import androidx.multidex.MultiDex
import activityhelper.ActivityHelper
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.liberary.aptus.AptusPermissions
import com.galbenia.jazzworld.liberary.aptus.AptusService
import com.galbenia.jazzworld.security.AppSignatureHelper
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.bralatro.mcc.api.MccService
import com.galbenia.jazzworld.data.network.ApiClient
import remoteconfig.AppInitializer

class ApplicationClass : Hilt_ApplicationClass() {

    // State codes passed to updateAppState/updateActivityState:
    // 1 started, 2 stopped, 3 paused, 4 resumed, 5 destroyed, 6 instance state saved, 7 created
    class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        /**
         * Number of activities between onStart and onStop. Android starts a new activity before
         * stopping the old one, so a switch from A to B goes 1→2→1 and never passes through 0;
         * only leaving the app brings it back to 0.
         */
        private var startedCount = 0

        /**
         * Loads the stored overlay items and, for each non-null item, adds one to currentAppCount,
         * sets currentPageVisits to 0 and clears isCTRPressed, then saves the whole list back in
         * one call. For example, counts 2 and 5 become 3 and 0. Because this runs only on the 0→1
         * transition, currentAppCount grows once per foreground entry, not once per screen.
         */
        private fun refreshOverlayItems(activity: Activity?) {
            if (activity != null) {
                try {
                    val items = IslamicSettingsStore.instance.getOverlayItems(activity)
                    // A null or empty list skips the write-back, so nothing is stored.
                    if (items != null && items.size > 0) {
                        val count = items.size
                        for (i in 0 until count) {
                            if (items[i] != null) {
                                items[i]?.let { it.currentAppCount = it.currentAppCount + 1 }
                                items[i]?.let { it.currentPageVisits = 0 }
                                items[i].isCTRPressed = false
                            }
                        }
                        IslamicSettingsStore.instance.setOverlayItems(activity, items as ArrayList<FullOverlayItem>)
                    }
                } catch (e: Exception) {
                }
            }

        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            AppPreferences.instance.get().updateAppState(7)
            AppPreferences.instance.get().updateActivityState(7)
        }

        override fun onActivityDestroyed(activity: Activity) {
            AppPreferences.instance.get().updateAppState(5)
            AppPreferences.instance.get().updateActivityState(5)
        }

        override fun onActivityPaused(activity: Activity) {
            AppPreferences.instance.get().updateAppState(3)
            AppPreferences.instance.get().updateActivityState(3)
        }

        override fun onActivityResumed(activity: Activity) {
            AppPreferences.instance.get().updateAppState(4)
            AppPreferences.instance.get().updateActivityState(4)

            // Stores the resumed activity's class, then sets the flag from whether
            // currentActivityClass() reads back that same class.
            AppPreferences.instance.get().updateCurrentActivity(activity.javaClass)

            if (AppPreferences.instance.get().currentActivityClass() == activity.javaClass)
                AppPreferences.instance.get().updateCurrentActivityFlag(true)
            else
                AppPreferences.instance.get().updateCurrentActivityFlag(false)
        }

        /**
         * Only the app state is updated here; the activity state keeps the value from the previous
         * callback.
         */
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            AppPreferences.instance.get().updateAppState(6)
        }

        override fun onActivityStarted(activity: Activity) {
            AppPreferences.instance.get().updateAppState(1)
            AppPreferences.instance.get().updateActivityState(1)
            // The count is checked before it is incremented below, so this block runs only for the
            // first visible activity.
            if (startedCount == 0) {
                ViewScreenLogger.instance.logInfo(
                    "Is_App_Background",
                    "False"
                )
                // MccService is started only when the activity is alive, the feature under
                // flagKey() is accessible and the service is not already running, so repeated
                // foreground entries do not start it twice.
                try {
                    if (Tools.instance.isActivityAlive(activity)) {
                        if (Tools.instance.isFeatureAccessible(activity, AppConstants.FlagKeys.instance.flagKey()))
                            if (!AptusService.isServiceRunning(activity, MccService::class.java))
                                AptusPermissions.checkPermissionsAndStartAptusServiceInApplicationClass(activity)
                    }
                } catch (err: Exception) {
                }
                try {
                    if (Tools.instance.isActivityAlive(activity)) {
                        // The value is stored only when isValidValue accepts it, so a rejected
                        // value leaves the previously saved config unchanged.
                        val islamicDateConfig = AppInitializer.instance.getConfigValue("islamicDateConfig")
                        if (Tools.instance.isValidValue(islamicDateConfig)) {
                            AppPreferences.instance?.get()?.setIslamicDateConfig(islamicDateConfig)
                        }
                    }
                } catch (e: Exception) {
                }

                applyProdConfigs(activity)
                LogEvents.logAppOpenState("True")
                ActivityHelper.instance.onAppForeground(activity)

                try {
                    refreshOverlayItems(activity)
                } catch (e: Exception) {
                }
            }

            // Incremented after the foreground check so that the check sees the count from before
            // this activity.
            startedCount++
        }

        override fun onActivityStopped(activity: Activity) {
            AppPreferences.instance.get().updateAppState(2)
            AppPreferences.instance.get().updateActivityState(2)

            // Cleared on every stop, whether or not the app goes to the background.
            AppInitializer.instance.setPendingKey(null)
            AppPreferences.instance.get().setPendingIdentifier(null)

            // When this reaches 0, no activity is visible any more. This is the mirror of the
            // first-start block in onActivityStarted.
            startedCount--

            if (startedCount == 0) {
                try {
                    if (Tools.instance.isActivityAlive(activity)) {
                        if (Tools.instance.isFeatureAccessible(activity, AppConstants.FlagKeys.instance.flagKey()))
                            // The service is stopped only if it is running, matching the start
                            // condition used on foreground.
                            if (AptusService.isServiceRunning(activity, MccService::class.java))
                                AptusService.stopAptusService(activity)
                    }
                } catch (err: Exception) {
                }

                LogEvents.logAppOpenState("False")
                ViewScreenLogger.instance.logInfo(
                    "Is_App_Background",
                    "True"
                )
            }
        }

        /**
         * Copies seven remote config keys into their matching preference setters. Each key is in
         * its own try block with its own alive check, so a failure on one key does not skip the
         * others. A value rejected by isValidValue leaves that preference as it was.
         */
        private fun applyProdConfigs(activity: Activity) {
            try {
                if (Tools.instance.isActivityAlive(activity)) {
                    val prodApiTypeParam = AppInitializer.instance.getConfigValue("prodApiTypeParam")
                    if (Tools.instance.isValidValue(prodApiTypeParam))
                        AppPreferences.instance?.get()?.setProdApiType(prodApiTypeParam)
                }
            } catch (err: Exception) {
            }

            try {
                if (Tools.instance.isActivityAlive(activity)) {
                    val prodMSASwitchByPricePlan = AppInitializer.instance.getConfigValue("prodMSASwitchByPricePlan")
                    if (Tools.instance.isValidValue(prodMSASwitchByPricePlan))
                        AppPreferences.instance?.get()?.setProdMsasSwitchByPricePlan(prodMSASwitchByPricePlan)
                }
            } catch (err: Exception) {
            }

            try {
                if (Tools.instance.isActivityAlive(activity)) {
                    val prodMSASwitchOnEmptyPriceplan = AppInitializer.instance.getConfigValue("prodMSASwitchOnEmptyPriceplan")
                    if (Tools.instance.isValidValue(prodMSASwitchOnEmptyPriceplan))
                        AppPreferences.instance?.get()?.setProdMsasSwitchOnEmptyPriceplan(prodMSASwitchOnEmptyPriceplan)
                }
            } catch (err: Exception) {
            }

            try {
                if (Tools.instance.isActivityAlive(activity)) {
                    val prodMSASwitchAllLogin = AppInitializer.instance.getConfigValue("prodMSASwitchAllLogin")
                    if (Tools.instance.isValidValue(prodMSASwitchAllLogin))
                        AppPreferences.instance?.get()?.setProdMsasSwitchAllLogin(prodMSASwitchAllLogin)
                }
            } catch (err: Exception) {
            }

            try {
                if (Tools.instance.isActivityAlive(activity)) {
                    val prodAndroidVersionForMSA = AppInitializer.instance.getConfigValue("prodAndroidVersionForMSA")
                    if (Tools.instance.isValidValue(prodAndroidVersionForMSA))
                        AppPreferences.instance.get().setProdAndroidVersionForMsa(prodAndroidVersionForMSA)
                }
            } catch (err: Exception) {
            }

            try {
                if (Tools.instance.isActivityAlive(activity)) {
                    val prodAndroidBrandsForMSA = AppInitializer.instance.getConfigValue("prodAndroidBrandsForMSA")
                    if (Tools.instance.isValidValue(prodAndroidBrandsForMSA))
                        AppPreferences.instance.get().setProdAndroidBrandsForMsa(prodAndroidBrandsForMSA)
                }
            } catch (err: Exception) {
            }

            try {
                if (Tools.instance.isActivityAlive(activity)) {
                    val prodKeepSpecificApiToMONO = AppInitializer.instance.getConfigValue("prodKeepSpecificApiToMONO")
                    if (Tools.instance.isValidValue(prodKeepSpecificApiToMONO))
                        AppPreferences.instance.get().setProdKeepSpecificApiToMono(prodKeepSpecificApiToMONO)
                }
            } catch (err: Exception) {
            }
        }

    }

    /**
     * Errors from Play services are logged rather than thrown. Any other exception propagates to
     * the try block around the call in onCreate.
     */
    private fun installSecurityProvider() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // Check if we are running on pre Lollipop, if not, we don't need a new provider.
            try {
                ProviderInstaller.installIfNeeded(applicationContext)
            } catch (e: GooglePlayServicesRepairableException) {
                ViewScreenLogger.instance.logError(
                    "ProviderInstaller",
                    "Google Play Services is out of date!",
                    e
                )
            } catch (e: GooglePlayServicesNotAvailableException) {
                ViewScreenLogger.instance.logError(
                    "ProviderInstaller",
                    "Google Play Services is unavailable!",
                    e
                )
            }
        }
    }

    protected override fun attachBaseContext(context: Context) {
        try {
            // The base context must be attached before MultiDex.install, which reads the
            // application's context to load the secondary dex files.
            super.attachBaseContext(context)
            MultiDex.install(this)
        } catch (e: Exception) {
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Attached first, before any SDK or preference setup runs.
        services.ServiceConnection.get().attach(this)

        try {
            // The default FirebaseApp must exist before FirebaseMessaging.getInstance() is called
            // on the next line.
            FirebaseApp.initializeApp(applicationContext);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true); // Enables FCM access
        } catch (e: Exception) {
        }

        try {
            // what the SDK's start-up provider does before this on a device (the host runs no manifest providers); a second call returns at once
            @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(applicationContext)
            FacebookSdk.setAutoInitEnabled(true)
            // fullyInitialize runs before activateApp, so the SDK is ready when app activation is
            // logged.
            FacebookSdk.fullyInitialize()
            AppEventsLogger.activateApp(this)
            FacebookSdk.setIsDebugEnabled(false)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        } catch (e: Exception) {
        }

        try {
            ApiClient.getNewApiClientInstance().start(this)
        } catch (err: Exception) {
        }

        try {
            // Preferences are initialized before attachContext and before the tracker is
            // registered, because every lifecycle callback reads AppPreferences.
            AppPreferences.instance.get().initPreferences(applicationContext)
        } catch (err: Exception) {
        }

        try {
            TecAnalytics.initAnalytics(applicationContext)
            AppPreferences.instance.get()?.attachContext(applicationContext)
        } catch (err: Exception) {
        }

        try {
            val builder = StrictMode.VmPolicy.Builder()
            // A builder with no detections yields an empty policy, so any VM policy set earlier is
            // replaced by one that checks nothing.
            StrictMode.setVmPolicy(builder.build())

        } catch (err: Exception) {
        }

        try {
            // Registered in onCreate, which Android runs before any activity is created, so the
            // first activity sees startedCount at 0.
            registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        } catch (e: Exception) {
        }

        try {
            // The app signatures are computed only when the stored hash is rejected by
            // isValidValue.
            if (!Tools.instance.isValidValue(AppSignatureHelper.getSignatureHash()))
                AppSignatureHelper(this@ApplicationClass).getAppSignatures()
        } catch (e: Exception) {
        }

        try {
            installSecurityProvider()
        } catch (e: Exception) {
        }

        try {
            AppConstants.FlagHolder.instance.setFlag(true)
        } catch (err: Exception) {
        }

        try {
            // The config read later by the tracker through getConfigValue comes from this
            // instance; the tracker can only run after onCreate returns.
            AppInitializer.instance.init()
        } catch (err: Exception) {
        }

        try {
            MobileAds.initialize(this)
        } catch (err: Exception) {
        }
    }
}
