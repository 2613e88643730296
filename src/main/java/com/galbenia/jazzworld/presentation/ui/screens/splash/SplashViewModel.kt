/*
 * Runs the splash screen's startup path and reports its outcome through four read-only StateFlows,
 * each backed by a private MutableStateFlow. startSplash launches one coroutine that resets
 * startup session values, requests the push token and logs signing-key hashes, then applies the
 * saved language and its layout direction. After a one-second wait it restores or clears the
 * stored user and finally sets splashDone. checkUserData always writes userLoggedIn before
 * splashDone becomes true, so observers of splashDone can read userLoggedIn for this launch. When
 * no valid user is found, logout wipes stored preferences, caches and session singletons. rooted
 * and signatureChanged change only through their setters.
 */
package com.galbenia.jazzworld.presentation.ui.screens.splash

import language.LanguageUtils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Base64

import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.isis.mergingStrings
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import bundle.BundleEntry

import com.galbenia.jazzworld.shared.locale.LocaleHelper

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.inject.Inject

import util.AppConstants
import app.util.AppLogger
import util.PreferenceStore
import util.PreferenceStore.PreferenceKeys
import util.SessionManager
import utils.StringUtils

import analytics.ViewModelAnalytics

/**
 * ViewModel for Splash screen.
 * Uses StateFlow for UI state.
 */
@HiltViewModel
class SplashViewModel @Inject constructor() : ViewModel() {

    /**
     * Only ever set to true, at the end of the startSplash coroutine; nothing in this class sets
     * it back to false.
     */
    private val _splashDone = MutableStateFlow(false)
    val splashDone: StateFlow<Boolean> = _splashDone.asStateFlow()

    /**
     * Written only by checkUserData: true for a restored user with a valid msisdn and token, false
     * in every other case.
     */
    private var _userLoggedIn = MutableStateFlow(false)
    val userLoggedIn: StateFlow<Boolean> = _userLoggedIn.asStateFlow()

    /**
     * Changed only through setRooted, by code outside this class.
     */
    private var _rooted = MutableStateFlow(false)
    val rooted: StateFlow<Boolean> = _rooted.asStateFlow()

    /**
     * Changed only through setSignatureChanged, by code outside this class.
     */
    private var _signatureChanged = MutableStateFlow(false)
    val signatureChanged: StateFlow<Boolean> = _signatureChanged.asStateFlow()

    /**
     * Update rooted status
     */
    fun setRooted(isRooted: Boolean) {
        _rooted.value = isRooted
    }

    /**
     * Update signature changed status
     */
    fun setSignatureChanged(isSignatureChanged: Boolean) {
        _signatureChanged.value = isSignatureChanged
    }

    /**
     * mergingStrings runs synchronously on the caller's thread before the coroutine starts. The
     * rest runs in viewModelScope, so clearing the ViewModel during the delay cancels it, and
     * checkUserData never runs while splashDone stays false.
     */
    fun startSplash(context: Context, onLanguageSwitched: (LayoutDirection) -> Unit) {
        mergingStrings()

        viewModelScope.launch {
            BundleEntry.initialize()
            // Resets the startup flag, data and extras in the session singleton so each launch
            // starts without values from an earlier one.
            SessionManager.getInstance().setStartupFlag(false)
            SessionManager.getInstance().setStartupData(null)
            SessionManager.getInstance().setStartupExtras(null)
            StringUtils.setFontScale(context, 0f)

            // Perform startup tasks
            setupServices(context)
            
            // Set locale after initialization
            LocaleHelper.setLocale(context, LanguageUtils.getLanguage(context))
            
            // The language is read again after setLocale, so the callback receives the direction
            // of the language that was just applied.
            applyLayoutDirection(context, onLanguageSwitched)

            // Simulate splash delay
            kotlinx.coroutines.delay(1000L)

            // Check user data after the delay
            checkUserData(context)

            // Signal splash is complete
            _splashDone.value = true
        }
    }

    /**
     * The safe cast means only an Activity closes its task stack. Any other Context is ignored
     * without error.
     */
    fun exitApp(context: Context) {
        (context as? Activity)?.finishAffinity()
    }

    /**
     * Only the code "ur" yields right-to-left. For example, "ur" gives Rtl, while "en" or any
     * other value gives Ltr.
     */
    private fun applyLayoutDirection(context: Context, onLanguageSwitched: (LayoutDirection) -> Unit) {
        val lang = LanguageUtils.getLanguage(context)
        if (lang == "ur") {
            onLanguageSwitched(LayoutDirection.Rtl)
        } else {
            onLanguageSwitched(LayoutDirection.Ltr)
        }
    }

    /**
     * Setup services needed per app launch
     */
    private fun setupServices(context: Context) {
        // Get FCM token
        val onCompleteListener = OnCompleteListener { task: Task<String> ->
            if (task.isSuccessful) {
                // The listener runs later, when the token task completes. A failed task or a null
                // token leaves the token in SessionManager unchanged.
                val token = task.result
                if (token != null) {
                    AppLogger.debug("FCM_TOKEN: ", token)
                    SessionManager.getInstance().setFcmToken(token)
                }
            }
        }
        // This try covers only getting the instance and registering the listener. A failed token
        // request arrives later as an unsuccessful task and is dropped by the check above.
        try {
            com.google.firebase.messaging.FirebaseMessaging.getInstance().token
                .addOnCompleteListener(onCompleteListener)
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }

        // Get and log SHA key hashes of the signing certificates
        try {
            // GET_SIGNATURES fills info.signatures. The field may still be null, so it falls back
            // to an empty array and the loop runs zero times.
            val info: PackageInfo = context.packageManager.getPackageInfo(
                "com.galbenia.jazzworld",
                PackageManager.GET_SIGNATURES
            )
            val signatures = info.signatures ?: emptyArray()
            for (signature in signatures) {
                // A fresh digest for each certificate means each hash covers one signature. "SHA"
                // selects SHA-1, and Base64 flag 0 is DEFAULT, which ends the string with a
                // newline. The hashes are only logged, not compared.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val something = Base64.encodeToString(md.digest(), 0)
                AppLogger.debug("KeyHash:", something)
            }
        } catch (e1: PackageManager.NameNotFoundException) {
            AppLogger.error("Exception", e1.message ?: "")
        } catch (e: NoSuchAlgorithmException) {
            AppLogger.error("Exception", e.message ?: "")
        }
        
        notifyServicesReady(context)
    }
    
    private fun notifyServicesReady(context: Context) {
        // No-op
    }

    /**
     * Check and restore user data
     */
    private fun checkUserData(context: Context) {
        // Declared outside the try, so a read that throws leaves user null and leads to the
        // logged-out branch below.
        var user: UserDataModel? = null
        try {
            user = PreferenceStore.getUserData(context)
            if (user != null) {
                DataManager.getInstance().setUserData(user)
            }
        } catch (ex: Exception) {
            AppLogger.error("Exception User Data", ex.message ?: "")
        }

        // Called whether the stored user was found, missing or failed to load.
        DataManager.getInstance().assignUserDataFromRam(context)
        if (user != null) {
            // Both msisdn and token must pass StringUtils.isValid. entityId is optional and is
            // used as the analytics user id only when valid, which is why the non-null assertion
            // below holds.
            if (StringUtils.isValid(user.msisdn) && StringUtils.isValid(user.token)) {
                if (StringUtils.isValid(user.entityId)) {
                    ViewModelAnalytics.setUserId(user.entityId!!)
                }
                // "register" is the fallback both when the key is absent and when the store
                // returns null.
                val regMsisdn = PreferenceStore.getString(context, PreferenceKeys.registeredMsisdnKey(), "register")
                SessionManager.getInstance().setRegisteredMsisdn(regMsisdn ?: "register")
                SessionManager.getInstance().setUserLoggedIn(true)
                _userLoggedIn.value = true
            } else {
                AppLogger.debug("TAG_LOGOUT_TRACK", "SplashViewModel checkUserData")
                ViewModelAnalytics.setUserProperty(context, "User_State", "user is not logged in")
                // Passing true skips ViewModelAnalytics.resetUser inside logout, so the splash path
                // records "user is not logged in" without resetting the analytics user.
                logout(context, true)
                _userLoggedIn.value = false
            }
        } else {
            // A missing or unreadable record gets the same handling as an invalid one: the state
            // is logged, the analytics property is set, and logout runs without resetting the
            // analytics user.
            AppLogger.debug("TAG_LOGOUT_TRACK", "SplashViewModel checkUserData")
            ViewModelAnalytics.setUserProperty(context, "User_State", "user is not logged in")
            logout(context, true)
            _userLoggedIn.value = false
        }
    }

    /**
     * With isCallFromSplash false, the analytics user is also reset. Any exception stops the
     * remaining steps and is swallowed by the outer catch without logging, so a failure part way
     * through leaves later keys uncleared.
     */
    fun logout(activity: Context, isCallFromSplash: Boolean) {
        try {
            // Clears the stored user, msisdn and token and restores default user and subscriber
            // types. It then destroys the in-memory user object and clears the saved login data.
            PreferenceStore.saveUserData(activity, null)
            PreferenceStore.saveMsisdn(activity, "")
            PreferenceStore.saveToken(activity, "")
            PreferenceStore.saveUserType(activity, AppConstants.defaultUserType())
            PreferenceStore.saveSubscriberType(activity, AppConstants.defaultUserType())
            DataManager.getInstance().distoryUserObject()
            PreferenceStore.saveLoginData(activity, null)

            NetworkCacheManager.clearAllCacheData(activity)

            try {
                // Wrapped on its own, so a missing or failing Facebook login library cannot abort
                // the rest of logout.
                com.facebook.login.LoginManager.getInstance().logOut()
            } catch (exception: Exception) {
                // Facebook not available - ignore
            }

            if (!isCallFromSplash) {
                try {
                    ViewModelAnalytics.resetUser(activity)
                } catch (exception: Exception) {
                    // Analytics not available - ignore
                }
            }
            // Each saved list is cleared in two places: the stored string in PreferenceStore and
            // the matching in-memory list in SessionManager.
            PreferenceStore.putString(activity, PreferenceKeys.savedOffersKey(), "")
            SessionManager.getInstance().setSavedOffers(ArrayList())
            PreferenceStore.putString(activity, PreferenceKeys.savedBundlesKey(), "")
            SessionManager.getInstance().setSavedBundles(ArrayList())
            PreferenceStore.putString(activity,PreferenceKeys.dashboardCacheKey(), "")
            PreferenceStore.saveSessionId(activity, "")
            PreferenceStore.putString(activity, PreferenceKeys.profileCacheKey(), "")
            try {
                // Has its own catch, so a failure while removing user properties from request
                // headers is logged and the cache keys after it are still cleared.
                com.galbenia.jazzworld.data.network.ApiClient.getNewApiClientInstance().removeUserPropertiesFromHeader()
            } catch (e: Exception) {
                AppLogger.error("Exception", e.message ?: "")
            }
            PreferenceStore.putString(activity, PreferenceKeys.balanceCacheKey(), "")
            PreferenceStore.putString(activity, PreferenceKeys.savedNotificationsKey(), "")
            SessionManager.getInstance()?.setSavedNotifications(ArrayList())

            PreferenceStore.putString(activity, PreferenceKeys.usageCacheKey(), "")
            PreferenceStore.putString(activity, PreferenceKeys.savedRechargesKey(), "")
            SessionManager.getInstance().setSavedRecharges(ArrayList())
            // Blanks the segment fields only if DataManager still returns a user object. When it
            // returns null, the safe calls skip the assignment.
            val userData = DataManager.getInstance().getUserData()
            userData?.segmentId = ""
            val userDataModel = DataManager.getInstance().getUserData()
            userDataModel?.csvSegmentId = ""
            PreferenceStore.putString(activity, PreferenceKeys.packagesCacheKey(), "")
            PreferenceStore.putString(activity, PreferenceKeys.subscriptionsCacheKey(), "")
            PreferenceStore.putString(activity, PreferenceKeys.rewardsCacheKey(), "")
            PreferenceStore.putString(activity, PreferenceKeys.billingCacheKey(), "")

            // Clear All Package
            SessionManager.getInstance().setAllPackages(null)

            // Clear session data on logout
            clearSessionData()

            PreferenceStore.putString(activity, PreferenceKeys.menuCacheKey(), "")
            PreferenceStore.putString(activity, PreferenceKeys.bannerCacheKey(), "")
            PreferenceStore.putString(activity,PreferenceKeys.settingsCacheKey(), "")
        } catch (e: Exception) {
            // General logout exception - ignored
        }
    }

    /**
     * Clear session data on logout - including active/my packages
     */
    private fun clearSessionData() {
        // Sets package lists to new empty lists and other session objects to null. An exception is
        // logged here and stops the remaining resets, but it does not reach logout, which goes on
        // to clear the menu, banner and settings keys.
        try {
            // Clear active packages
            SessionManager.getInstance().setActivePackages(ArrayList())

            // Clear bolt packages
            SessionManager.getInstance().setBoltPackages(ArrayList())

            // Clear daily packages
            SessionManager.getInstance().setDailyPackages(ArrayList())

            // Clear customized packages
            SessionManager.getInstance().setCustomizedPackages(ArrayList())

            SessionManager.getInstance().setCustomizedPackages(ArrayList())

            // Clear weekly packages
            SessionManager.getInstance().setWeeklyPackages(ArrayList())

            // Clear local packages
            SessionManager.getInstance().setLocalPackages(ArrayList())

            // Clear NAF packages
            SessionManager.getInstance().setNafPackages(ArrayList())

            // Clear credit loan
            SessionManager.getInstance().setCreditLoan(null)

            // Clear my packages
            SessionManager.getInstance().setMyPackages(ArrayList())

            // Clear tabs list
            SessionManager.getInstance().setTabsList(null)

            // Clear home page objects
            SessionManager.getInstance().setHomePageObjects(null)

            SessionManager.getInstance().setHomePageObjects(null)

            // Clear all packages
            SessionManager.getInstance().setAllPackages(null)

            // Clear segment data
            val userData = DataManager.getInstance().getUserData()
            userData?.segmentId = ""

            val userDataModel = DataManager.getInstance().getUserData()
            userDataModel?.csvSegmentId = ""

            // Clear network cache queue
            SessionManager.getInstance().setNetworkCacheQueue(null)

            // Clear failed payload entries
            SessionManager.getInstance().setFailedPayloads(null)

            // Clear web entry points
            SessionManager.getInstance().setWebEntryPoints(null)

            // Clear web header context
            SessionManager.getInstance().setWebHeaderContext(null)

            // Clear url manager components
            SessionManager.getInstance().setUrlManagerComponents(null)

        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }
}
