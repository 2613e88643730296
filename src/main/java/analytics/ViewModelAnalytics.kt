package analytics

import android.app.Activity
import android.content.Context
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.OtpAnalyticsKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * The analytics calls of the declarative screens' view models: each builds the event's attribute
 * map (a blank value becomes "-", so every key is present) and hands it to [TecAnalytics], which
 * sends it to every analytics client.
 */
object ViewModelAnalytics {

    private fun orDash(value: String?): String = if (value.isNullOrBlank()) "-" else value

    private fun send(eventName: String, vararg values: Pair<String, String?>) {
        val map = HashMap<String, String?>()
        for ((key, value) in values) map[key] = orDash(value)
        TecAnalytics.trackEvent(eventName, map)
    }

    /** An event with the caller's own attribute map, sent as given. */
    fun logEvent(eventName: String?, map: HashMap<String, String?>) {
        TecAnalytics.trackEvent(eventName, map)
    }

    /** Same as [logEvent]: the key names the event. */
    fun track(eventName: String?, map: HashMap<String, String?>) {
        TecAnalytics.trackEvent(eventName, map)
    }

    fun setUserId(userId: String) {
        TecAnalytics.identifyUser(userId)
    }

    fun setUserProperty(context: Context, key: String, value: String) {
        TecAnalytics.setUserProperty(context, key, value)
    }

    /** Ends the analytics user at logout, so the next sign-in starts a new one. */
    fun resetUser(activity: Activity) {
        TecAnalytics.logout(activity)
    }

    /** A linked number was deleted (or not); accountsLeft is how many linked numbers remain. */
    fun logDeleteNumber(isSuccess: String?, reason: String?, accountsLeft: Int) {
        send(
            AnalyticsEventNames.getDeleteNumberKey(),
            OtpAnalyticsKeys.successKey() to isSuccess,
            OtpAnalyticsKeys.failureReasonKey() to reason,
            "Linked_Accounts" to accountsLeft.toString()
        )
    }

    /** The result of asking for a one-time PIN. */
    fun logOtpRequest(isSuccess: String?, reason: String?) {
        send("OTP_Requested", OtpAnalyticsKeys.successKey() to isSuccess, OtpAnalyticsKeys.failureReasonKey() to reason)
    }

    /** The result of checking the one-time PIN the user typed. */
    fun trackOtpResult(isSuccess: String?, reason: String?) {
        send("OTP_Verified", OtpAnalyticsKeys.successKey() to isSuccess, OtpAnalyticsKeys.failureReasonKey() to reason)
    }

    /** A message the server answered a request with, shown to the user. */
    fun logMessage(message: String?) {
        send("Request_Message", "Message" to message)
    }

    /** A purchase of an offer of the given type and price. */
    fun logPurchase(type: String?, price: String?) {
        send("Purchase", "Type" to type, "Price" to price)
    }

    /** A top-up by the given method for a number; failureReason is null when it went through. */
    fun logTopUpEvent(method: String?, amount: String?, msisdn: String?, failureReason: String?) {
        send(
            "Top_Up",
            "Method" to method,
            "Amount" to amount,
            "Number" to msisdn,
            OtpAnalyticsKeys.failureReasonKey() to failureReason
        )
    }

    /** An offer subscribed to (or not), with the server's answer. */
    fun logOfferSubscription(
        context: Context,
        toggleState: String?,
        offerData: OfferObject?,
        isNotAppLaunch: Boolean,
        action: String?,
        responseMessage: String?
    ) {
        send(
            "Offer_Subscription",
            "Status" to toggleState,
            "Offer_Name" to offerData?.offerName,
            "Offer_Id" to offerData?.offerId,
            "Action" to action,
            "Response" to responseMessage,
            "Source" to if (isNotAppLaunch) "In App" else "App Launch"
        )
    }

    /** An emergency contact added, edited, made primary or removed. */
    fun sosContactAction(action: String?, source: String?, msisdn: String?) {
        send("SOS_Contact", "Action" to action, "Source" to source, "Number" to msisdn)
    }

    /** An emergency alert sent. */
    fun sosAlert(source: String?, type: String?, action: String?, alertMode: String?, contactDescription: String?) {
        send(
            "SOS_Alert",
            "Source" to source,
            "Type" to type,
            "Action" to action,
            "Alert_Mode" to alertMode,
            "Contacts" to contactDescription
        )
    }

    /** An emergency alert with where it was sent from and how it went. */
    fun sosAlertDetails(
        source: String?,
        type: String?,
        userCount: String?,
        action: String?,
        alertMode: String?,
        contactDescription: String?,
        location: String?,
        success: String?,
        failureReason: String?
    ) {
        send(
            "SOS_Alert_Details",
            "Source" to source,
            "Type" to type,
            "User_Count" to userCount,
            "Action" to action,
            "Alert_Mode" to alertMode,
            "Contacts" to contactDescription,
            "Location" to location,
            OtpAnalyticsKeys.successKey() to success,
            OtpAnalyticsKeys.failureReasonKey() to failureReason
        )
    }
}
