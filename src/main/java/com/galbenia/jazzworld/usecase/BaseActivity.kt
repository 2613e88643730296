package com.galbenia.jazzworld.usecase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.utils.AppPreferences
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
     * Ends the session on this device: the stored user and its request headers are dropped and the
     * welcome screen opens as the only screen.
     */
    fun logoutUser(context: Context, doNotCallLogoutApi: Boolean = false) = Starts.logoutUser(context)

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

    /** Starts a screen named by class (one whose part is not in the build yet) with the extras given. */
    fun startByName(context: Context, className: String, bundle: Bundle?) {
        val intent = Intent().setClassName(context, className)
        if (bundle != null) intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun logoutUser(context: Context) {
        try {
            DashboardCallbacks.saveUserData(context, null)
            ApiClient.getNewApiClientInstance().removeUserPropertiesFromHeader()
            AppPreferences.getInstance().setLoggedIn(false)
        } catch (e: Exception) {
        }
        val intent = Intent().setClassName(context, BaseActivity.WELCOME_SCREEN)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        if (context is Activity) context.finish()
    }
}
