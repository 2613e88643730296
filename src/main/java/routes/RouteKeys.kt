package routes

import app.analytics.AppConfig

/** Names of the app's routes as the analytics and alert code read them. */
object RouteKeys {

    /** The name of the screen the user is on. */
    @JvmStatic
    fun current(): String = AppConfig.currentScreenName()

    /** This device's id, as the login and OTP requests send it. */
    @JvmStatic
    fun getDeviceId(): String = AppConfig.getDeviceId()
}
