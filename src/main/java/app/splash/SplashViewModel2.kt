/*
 * Runs the splash startup sequence. switchLanguage launches a coroutine that resets splash state,
 * requests the FCM token, logs signing-key hashes, applies the stored locale and reports the
 * layout direction. It then waits one second and decides from cached user data whether the user
 * counts as logged in. That decision either restores the register type and flags the session, or
 * runs logout, which wipes preferences, caches and in-memory session lists. Results reach the UI
 * through StateFlows, and splashFinished is set after loggedIn, so a collector that sees it true
 * can read a settled loggedIn.
 */
package app.splash

import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.util.RootValues
import com.facebook.login.LoginManager
import com.google.firebase.messaging.FirebaseMessaging
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.isis.mergingStrings
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.shared.locale.LocaleHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import locale.LanguageHelper
import app.config.RemoteConfig
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.inject.Inject

/**
 * Takes no constructor dependencies; every collaborator is reached through a singleton getInstance
 * call or an object function.
 */
class SplashViewModel2 @Inject constructor() : ViewModel() {

    // --- STATE FLOWS FOR SPLASH SCREEN LOGIC ---
    private val _splashFinished = MutableStateFlow(false)
    /**
     * Becomes true only at the end of the switchLanguage coroutine and is never reset by this
     * class.
     */
    val splashFinishedFlow = _splashFinished.asStateFlow()

    /**
     * True only when the cached user has a non-empty msisdn and token; set false on every other
     * path through checkUserData.
     */
    private val _loggedIn = MutableStateFlow(false)
    val loggedInFlow = _loggedIn.asStateFlow()

    // --- STATE FLOWS FOR NAVIGATION ---
    private val _navigationState = MutableStateFlow(false)
    /**
     * Holds whatever setNavigationState last passed; nothing in this class reads it.
     */
    val navigationStateFlow = _navigationState.asStateFlow()

    private val _languageSwitching = MutableStateFlow(false)
    val languageSwitchingFlow = _languageSwitching.asStateFlow()

    /**
     * Reads the cached user and pushes it to DataManager. A failed cache read is only logged and
     * leaves userData null, which falls through to the logout path.
     */
    private fun checkUserData(context: Context) {
        // This function is used to get user data from cache and if user is logged in or not
        var userData: UserDataModel? = null
        try {
            userData = PrefUtils.getUserDataFromCache(context)
            if (userData != null) {
                DataManager.getInstance().setUserData(userData)
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception User Data", e.message ?: "")
        }

        // Runs even when the cache read threw or returned null.
        DataManager.getInstance().assignUserDataFromRam(context)

        // Both fields must be non-empty; for example, a cached user with an msisdn but an empty
        // token is treated as logged out, and logout then erases that cache.
        if (userData != null && AppUtils.isNotEmptyString(userData.msisdn) && AppUtils.isNotEmptyString(userData.token)) {
            val registerType =
                PrefUtils.getStringOrDefault(context, PrefUtils.PrefKeys.getUserRegisterGuest(), "register")
            // Falls back to "register" if the preference lookup still yields null.
            RootValues.getInstance().setRegisterType(registerType ?: "register")
            RootValues.getInstance().isUserLoggedIn = true
            _loggedIn.value = true
            // Returning here skips logout, so a valid session keeps its cached data.
            return
        }

        AppLogger.logDebug("TAG_LOGOUT_TRACK", "SplashViewModel checkUserData")
        AnalyticsTracker.setUserProperty(context, "User_State", "user is not logged in")
        RootValues.getInstance().setLoginStatus("user is not logged in")
        // Passing true skips the analytics logout inside logout, so the context here does not need
        // to be an Activity.
        logout(context, true)
        _loggedIn.value = false
    }

    /**
     * Resets each RootValues session collection to an empty list or null. Any exception stops the
     * remaining resets and is only logged.
     */
    private fun clearSessionData() {
        try {
            RootValues.getInstance().setUserPlans(ArrayList())
            RootValues.getInstance().setBills(ArrayList())
            RootValues.getInstance().setOffers(ArrayList())
            RootValues.getInstance().setTransactions(ArrayList())
            RootValues.getInstance().setTransactions(ArrayList())
            RootValues.getInstance().setNotifications(ArrayList())
            RootValues.getInstance().setBalanceList(ArrayList())
            RootValues.getInstance().setPackages(ArrayList())
            RootValues.getInstance().setPrimaryNumber(null)
            RootValues.getInstance().setSubscriptions(ArrayList())
            RootValues.getInstance().setSegment(null)
            RootValues.getInstance().setCsvSegment(null)
            RootValues.getInstance().setCsvSegment(null)
            RootValues.getInstance().setCurrentUser(null)
            // The safe call makes this a no-op when DataManager holds no user.
            DataManager.getInstance().getUserData()?.segmentId = ""
            DataManager.getInstance().getUserData()?.csvSegmentId = ""
            RootValues.getInstance().setDashboard(null)
            RootValues.getInstance().setBanners(null)
            RootValues.getInstance().setAlerts(null)
            RootValues.getInstance().setPrompts(null)
            RootValues.getInstance().setRewards(null)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    private fun registerFcmAndKeyHash(context: Context) {
        // 1. Firebase Token
        try {
            // The token arrives asynchronously, so it may be stored after this method returns and
            // even after the splash finishes. A failed task is dropped without logging.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token: String? = task.result
                    token?.let {
                        AppLogger.logDebug("FCM_TOKEN: ", it)
                        RootValues.getInstance().setFcmToken(it)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }

        // 2. KeyHash
        try {
            // Looks up the package by a literal name; if it is not installed,
            // NameNotFoundException is caught and logged.
            val info = context.packageManager.getPackageInfo(
                "com.galbenia.jazzworld",
                PackageManager.GET_SIGNATURES
            )

            // Each signature is hashed with the "SHA" digest and Base64-encoded with DEFAULT
            // flags, which adds a trailing newline. The hash is only logged and never stored.
            info.signatures?.forEach { signature: Signature ->
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                AppLogger.logDebug("KeyHash:", keyHash)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.logError("Exception", e.message ?: "")
        } catch (e: NoSuchAlgorithmException) {
            AppLogger.logError("Exception", e.message ?: "")
        }

        prepareSplash(context)
    }

    private fun prepareSplash(context: Context) {}

    // Urdu is laid out right to left, every other language left to right
    private fun updateLayoutDirection(context: Context, onLanguageSwitched: (LayoutDirection) -> Unit) {
        // The callback is invoked exactly once, synchronously, with Rtl for "ur" and Ltr
        // otherwise.
        if (LanguageHelper.getLanguage(context) == "ur") {
            onLanguageSwitched(LayoutDirection.Rtl)
            return
        }
        onLanguageSwitched(LayoutDirection.Ltr)
    }

    fun switchLanguage(context: Context, onLanguageSwitched: (LayoutDirection) -> Unit) {
        // Runs synchronously on the caller's thread, before the coroutine starts.
        mergingStrings()

        // Steps run in order inside viewModelScope. If the ViewModel is cleared, for example
        // during the delay, the coroutine is cancelled and splashFinished never turns true.
        viewModelScope.launch {
            RemoteConfig.initialize()

            // Clears the loaded flag and the splash and promo data before the rest of startup
            // runs.
            RootValues.getInstance().isLoaded = false
            RootValues.getInstance().setSplashData(null)
            RootValues.getInstance().setPromoData(null)
            AppUtils.getScreenWidthDp(context, 0F)
            registerFcmAndKeyHash(context)

            // Applies the stored language to the context before the layout direction is derived
            // from that same stored value.
            LocaleHelper.setLanguage(context, LanguageHelper.getLanguage(context))

            updateLayoutDirection(context, onLanguageSwitched)

            // Keeps the splash up for at least one second after the setup steps, before the login
            // decision.
            delay(1000L)
            checkUserData(context)
            // Set after checkUserData, so loggedInFlow already holds its final value when this
            // flips.
            _splashFinished.value = true
        }
    }

    /**
     * Resets many preference keys to empty strings or defaults, destroys DataManager's user,
     * clears the user and network caches, and strips user headers from the API client. The whole
     * body shares one try with an empty catch, so an exception at any step silently skips every
     * later reset.
     */
    fun logout(activity: Context, isFromSessionTimeout: Boolean) {
        try {
            PrefUtils.saveRbtStatusTime(activity, null)
            PrefUtils.savePrayerApiTimestamp(activity, "")
            PrefUtils.saveRamzanApiTimestamp(activity, "")
            PrefUtils.saveRamzanAlertTime(activity, UserTypes.defaultAlertTime())
            PrefUtils.savePrayerAlertTime(activity, UserTypes.defaultAlertTime())

            // Clear local data
            DataManager.getInstance().distoryUserObject()
            PrefUtils.setUserDataToCache(activity, null)
            NetworkCacheManager.clearAllCacheData(activity)

            try {
                // Has its own try, so a login-manager failure does not abort the remaining
                // clearing.
                LoginManager.getInstance().logOut()
            } catch (mEx: Exception) {
            }

            // On this path the context must be an Activity; otherwise the cast throws, and the
            // inner catch skips only the analytics logout.
            if (!isFromSessionTimeout) {
                try {
                    AnalyticsTracker.logout(activity as Activity)
                } catch (mEx: Exception) {
                }
            }

            PrefUtils.putString(activity, PrefUtils.PrefKeys.getSubscribedOffersList(), "")
            RootValues.getInstance().setLinkedNumbers(ArrayList())
            PrefUtils.putString(activity, PrefUtils.PrefKeys.getUnsubscribedOffersList(), "")
            RootValues.getInstance().setTimeline(ArrayList())

            PrefUtils.putString(activity, PrefUtils.PrefKeys.getRewardDay(), "")
            PrefUtils.saveShakeRewardResponseDay(activity, "")
            PrefUtils.putString(activity, PrefUtils.PrefKeys.getSignupReward(), "")

            try {
                // A failure here is logged, and clearing continues.
                ApiClient.getNewApiClientInstance().removeUserPropertiesFromHeader()
            } catch (ex: Exception) {
                AppLogger.logError("Exception", ex.message ?: "")
            }

            PrefUtils.putString(activity, PrefUtils.PrefKeys.getPackageInfoList(), "")
            PrefUtils.putString(activity, PrefUtils.PrefKeys.getRamzanAlertTime(), "")
            RootValues.getInstance()?.setRoutes(ArrayList())
            PrefUtils.putString(activity, PrefUtils.PrefKeys.getRamzanApiTimestamp(), "")
            PrefUtils.putString(activity, PrefUtils.PrefKeys.getPrayerApiTimestamp(), "")
            RootValues.getInstance().cache = ArrayList()
            DataManager.getInstance().getUserData()?.segmentId = ""
            DataManager.getInstance().getUserData()?.csvSegmentId = ""

            PrefUtils.putString(activity, PrefUtils.PrefKeys.getLoginSegmentId(), "")
            PrefUtils.putString(activity, PrefUtils.PrefKeys.getLoginSegmentParentId(), "")
            PrefUtils.putString(activity, PrefUtils.PrefKeys.getLoginCsvSegmentId(), "")
            PrefUtils.putString(activity, PrefUtils.PrefKeys.getAppVisitsCount(), "")

            RootValues.getInstance().setCurrentUser(null)
            // clearSessionData catches its own exceptions, so the three preference resets after it
            // still run.
            clearSessionData()

            PrefUtils.putString(activity, PrefUtils.PrefKeys.getShakeRewardRecordDayTime(), "")
            PrefUtils.putString(activity, PrefUtils.PrefKeys.getQiblaSaveLocationTime(), "")
            PrefUtils.putString(activity, PrefUtils.PrefKeys.getDiscountsSaveLocationTime(), "")
        } catch (ex: Exception) {
        }
    }

    /**
     * Stores the value as given; a StateFlow does not re-emit a value equal to its current one.
     */
    fun setNavigationState(isNavigating: Boolean) {
        _navigationState.value = isNavigating
    }

    fun setLanguageSwitching(isSwitching: Boolean) {
        _languageSwitching.value = isSwitching
    }

    /**
     * Does nothing for a non-Activity context such as the application context. finishAffinity
     * closes this activity and those below it in the task that share its affinity.
     */
    fun finishApp(context: Context) {
        if (context is Activity) {
            context.finishAffinity()
        }
    }
}
