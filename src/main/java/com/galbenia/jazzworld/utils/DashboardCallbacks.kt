package com.galbenia.jazzworld.utils

import android.content.Context
import com.galbenia.jazzworld.data.UserDataModel

/**
 * The signed-in user and small flags kept on the device (SharedPreferences "dashboard_prefs"; the
 * user is the one IslamicSettingsStore keeps). No stored user means no session.
 */
object DashboardCallbacks {

    object PreferenceKeys {
        const val USER_DATA = "user_data"
        const val USER_STATE_TRACKED = "user_state_tracked"
        const val INVITE_CODE = "invite_code"
    }

    private const val PREFS_NAME = "dashboard_prefs"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The signed-in user, kept where sign-in and the data manager keep it (IslamicSettingsStore). */
    @JvmStatic
    fun getUserData(context: Context): UserDataModel? = IslamicSettingsStore.loadUserData(context)

    @JvmStatic
    fun saveUserData(context: Context, user: UserDataModel?) = IslamicSettingsStore.saveUserData(context, user)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun saveBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)

    @JvmStatic
    fun saveString(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }
}
