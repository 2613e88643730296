package forceupdate

import com.galbenia.jazzworld.analytics.LoginStartEvents
import com.galbenia.jazzworld.analytics.TecAnalytics

/** Records that a sign-in of the given type (OTP, guest, ...) has started. */
fun trackLoginStart(type: String) {
    val data = HashMap<String, String>()
    data[LoginStartEvents.login_type] = type
    TecAnalytics.trackEvent(LoginStartEvents.category, data)
}
