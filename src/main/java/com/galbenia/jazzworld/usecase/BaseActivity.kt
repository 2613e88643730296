package com.galbenia.jazzworld.usecase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.LogoutApi
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.network.genericapis.logout.LogoutResponse
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.DashboardCallbacks

/**
 * Base of the View-based screens outside the bottom grid (splash and login). A screen names its
 * layout in setLayout(); the layout is set and bound (mDataBinding) before init() runs.
 */
abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {

    var mDataBinding: T? = null

    abstract fun setLayout(): Int

    abstract fun init(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, setLayout())
        mDataBinding?.lifecycleOwner = this
        init(savedInstanceState)
    }

    fun startNewActivity(context: Context, activityClass: Class<out Activity>, bundle: Bundle? = null) =
        Starts.startNewActivity(context, activityClass, bundle)

    /** Starts the screen as the only one left: the back stack is cleared and this screen finishes. */
    fun startNewActivityAndClear(context: Context, activityClass: Class<out Activity>, bundle: Bundle? = null) =
        Starts.startNewActivityAndClear(context, activityClass, bundle)

    fun startNewActivityForResult(activity: Activity, activityClass: Class<out Activity>, requestCode: Int, bundle: Bundle? = null) =
        Starts.startNewActivityForResult(activity, activityClass, requestCode, bundle)

    /**
     * Ends the session on this device (see Starts.logoutUser): the server is told unless
     * doNotCallLogoutApi is set, and the welcome screen opens as the only screen.
     */
    fun logoutUser(context: Context, doNotCallLogoutApi: Boolean = true) = Starts.logoutUser(context, doNotCallLogoutApi)

    companion object {
        /** The screen a signed-out user lands on (usecase/login/welcome). */
        const val WELCOME_SCREEN = "com.galbenia.jazzworld.usecase.login.welcome.WelcomeActivity"
    }
}

/** How the base screens (BaseActivity, BaseActivityBottomGrid) start others and end a session. */
internal object Starts {

    fun startNewActivity(context: Context, activityClass: Class<out Activity>, bundle: Bundle?) {
        val intent = Intent(context, activityClass)
        if (bundle != null) intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun startNewActivityAndClear(context: Context, activityClass: Class<out Activity>, bundle: Bundle?) {
        val intent = Intent(context, activityClass)
        if (bundle != null) intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        if (context is Activity) context.finish()
    }

    fun startNewActivityForResult(activity: Activity, activityClass: Class<out Activity>, requestCode: Int, bundle: Bundle?) {
        val intent = Intent(activity, activityClass)
        if (bundle != null) intent.putExtras(bundle)
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, requestCode)
    }

    /** Drops what sign-in stored: the user in the store and in memory, its tokens and keys, the sign-in type, cached data. */
    fun clearSignIn(context: Context) {
        try {
            DashboardCallbacks.saveUserData(context, null)
            AppPreferences.getInstance().setLoggedIn(false)
            AppPreferences.getInstance().setKeyLoginType(null)
            PrefUtils.setMsisdn(context, "")
            PrefUtils.setUserToken(context, "")
            PrefUtils.setRefreshToken(context, "")
            PrefUtils.setString(context, PrefUtils.Keys.secureKey(), "")
            PrefUtils.setString(context, PrefUtils.Keys.secureIv(), "")
            DataManager.getInstance().distoryUserObject()
            // the home's dashboard in memory (its balance row) is the signed-out number's
            AppStateHolder.getInstance().setDashboardData(null)
            NetworkCacheManager.clearAllCacheData(context)
        } catch (e: Exception) {
        }
    }

    /** Starts a screen named by class (one whose part is not in the build yet) with the extras given. */
    fun startByName(context: Context, className: String, bundle: Bundle?) {
        val intent = Intent().setClassName(context, className)
        if (bundle != null) intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Ends the session. Unless [doNotCallLogoutApi] is set, the server is told first (LogoutApi);
     * the session's headers stay until it answers, so that the request still names the session.
     * The callers that pass no flag (settings, which calls the server itself, and a session the
     * server already ended) leave the server alone. The stored and in-memory user, the tokens and
     * the cached data are cleared as the declarative host's logout does.
     */
    fun logoutUser(context: Context, doNotCallLogoutApi: Boolean = true) {
        val dropHeaders = { try { ApiClient.getNewApiClientInstance().removeUserPropertiesFromHeader() } catch (e: Exception) {} }
        if (doNotCallLogoutApi) dropHeaders() else {
            try {
                LogoutApi.requestLogoutApi(context, object : LogoutApi.OnLogoutListener {
                    override fun onLogoutListenerSuccess(result: LogoutResponse) = dropHeaders()
                    override fun onLogoutListenerFailure() = dropHeaders()
                }, AppConstants.LogoutType.thisDeviceAction())
            } catch (e: Exception) {
                dropHeaders()
            }
        }
        clearSignIn(context)
        val intent = Intent().setClassName(context, BaseActivity.WELCOME_SCREEN)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        if (context is Activity) context.finish()
    }
}
