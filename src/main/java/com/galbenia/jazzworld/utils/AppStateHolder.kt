package com.galbenia.jazzworld.utils

import android.graphics.Typeface
import com.galbenia.jazzworld.data.model.SearchData

/** In-memory state of the running app, shared by the View-based screens (AppStateHolder.getInstance()). */
class AppStateHolder private constructor() {

    /** Set by the splash screen on every start; null until a notification launch says otherwise. */
    var boolIsFromNotification: Boolean? = null
    /** The offer a notification opened the app on (a PushNotificationOfferObject or an offer), if any. */
    var objOfferObject: Any? = null
    var showGiftPopup: Boolean = false
    var strScreenName: String? = null
    var boolIsFromRegister: Boolean = false
    /** Where a notification, deep link or overlay asks the main screen to go. */
    var objSearchModelRequest: SearchData? = null
    var fcmToken: String? = null
    var isStartApp: Boolean = false
    var strFCMToken: String = ""
    /** Typefaces the legacy View widgets take; while null, each widget keeps its XML or theme font. */
    var boldTypeface: Typeface? = null
    var regularTypeface: Typeface? = null
    var brandRegularTypeface: Typeface? = null

    /** The Islamic screens' settings (backgrounds, banners) as the dashboard delivered them. */
    fun getIslamicConfiguration() = appConfig().islamicConfiguration

    companion object {
        @JvmField
        val instance = AppStateHolder()

        @JvmStatic
        fun getInstance(): AppStateHolder = instance

        /** The app's configuration as the dashboard delivered it (SymeBex settings, dashboard data). */
        @JvmStatic
        fun appConfig(): app.util.RootValues = app.util.RootValues.getInstance()
    }
}
