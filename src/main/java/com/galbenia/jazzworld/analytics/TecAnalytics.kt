/*
 * Sends analytics from one singleton to Firebase, Mixpanel, Facebook app events and TikTok. Until
 * initAnalytics has run, calls through the firebaseAnalytics, mixpanel and facebookLogger fields
 * do nothing, because each call on them is null-safe. Most track* helpers build a String map and
 * pass it to trackEvent, which cleans the name and keys for each client and logs to Firebase,
 * Mixpanel and Facebook in that order. trackEventWithValue adds a numeric value and a currency on
 * the Firebase side. Identity is set by identifyUser or identifyUserData and cleared by logout,
 * while the balance and revenue helpers read account state from DataManager and a pending event
 * from AppPreferences.
 */
package com.galbenia.jazzworld.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserBalanceModel
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.tiktok.TikTokBusinessSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Currency

object TecAnalytics {

    /**
     * Returns the object itself, so code written as TecAnalytics.instance.x() and code written as
     * TecAnalytics.x() reach the same state.
     */
    val instance: TecAnalytics get() = this

    private val loginDateKey = "Login_Date"
    /**
     * Public user-property key names for callers. Inside this object only the private loginDateKey
     * is read, in setLoginProperties.
     */
    val planTypeKey = "Plan_Type"
    val smsRemainingKey = "SMS_Remaining"
    val dataRemainingKey = "Data_Remaining"
    val minutesRemainingKey = "Minutes_Remaining"

    val minutesTotalKey = "Minutes_Total"
    val dataTotalKey = "Data_Total"
    val smsTotalKey = "SMS_Total"
    val freeBalanceTotalKey = "Free_Balance_Total"
    val freeBalanceRemainingKey = "Free_Balance_Remaining"
    val selectedLanguageKey = "Selected_Language"

    /**
     * Readable from outside but assigned only here, in initAnalytics.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
        private set
    private var mixpanel: MixpanelAPI? = null
    private var tikTokConfig: TikTokBusinessSdk.TTConfig? = null
    private var facebookLogger: AppEventsLogger? = null
    /**
     * Used by trackOfferPurchaseResult as the failure reason when the caller supplied none.
     */
    private var errorMessage = "There seems to be a problem, please try again in a few minutes.."

    /**
     * Creates each client once and keeps it in its field. One try covers all steps, so if one step
     * throws, the later clients stay null until a later call retries them.
     */
    fun initAnalytics(context: Context) {
        try {
            // The null checks make repeated calls cheap. setUserProperty calls this on every
            // property write.
            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            }
            if (mixpanel == null) {
                // The Mixpanel project token comes from a string resource, not from code.
                val projectToken = context.resources.getString(R.string.mixpanel_token)
                mixpanel = MixpanelAPI.getInstance(context, projectToken, false)
            }
            if (facebookLogger == null) {
                facebookLogger = AppEventsLogger.newLogger(context)
            }
            // TikTok has its own guard inside initTikTok, based on tikTokConfig.
            initTikTok(context)
        } catch (ex: Exception) {
        }
    }

    fun identifyUser(userId: String) {
        // An id that fails Tools.isValidValue leaves every client's identity unchanged.
        if (Tools.isValidValue(userId)) {
            // The same id is set on Mixpanel (event stream and people profile), then on Firebase,
            // then on Facebook app events.
            identifyMixpanelUser(userId)
            setFirebaseUserId(userId)
            setAppUserId(userId)
        }
    }

    fun identifyUserData(context: Context?, userData: UserDataModel?) {
        // Identity is set only when userData exists and its entityId passes Tools.isValidValue.
        // The !! below relies on that check.
        if (userData != null && Tools.isValidValue(userData.entityId)) {
            identifyMixpanelUser(userData.entityId!!)
            setFirebaseUserId(userData.entityId!!)
            setAppUserId(userData.entityId!!)
        }
        // Login properties are written whenever a context is given, even if userData was null and
        // no identity was set.
        if (context != null) {
            setLoginProperties(context, userData)
        }
    }

    fun trackScreen(screenName: String) {
        // The map always holds one entry, so the empty-map check in trackEvent never drops a
        // screen view.
        var paramsMap = HashMap<String, String>()
        paramsMap[AnalyticsEventNames.screenNameKey] = screenName
        trackEvent(AnalyticsEventNames.screenViewEvent, paramsMap)
    }

    /** Logs the event eventKey with the screen it came from. */
    fun postAnalyticEvent(eventKey: String, screenName: String) =
        trackEvent(eventKey, hashMapOf(AnalyticsEventNames.screenNameKey to screenName))

    @Synchronized
    fun setUserProperty(context: Context, propertyKey: String, propertyValue: String) {
        // Runs initAnalytics first so that a property set early in startup is not lost to clients
        // that are still null.
        initAnalytics(context)
        try {
            // Both key and value must pass Tools.isValidValue, otherwise nothing is written
            // anywhere.
            if (Tools.isValidValue(propertyKey) && Tools.isValidValue(propertyValue)) {
                // Firebase gets a shortened key and value (see setFirebaseUserProperty). Mixpanel
                // gets both unchanged.
                setFirebaseUserProperty(propertyKey, propertyValue)
                setMixpanelProperty(propertyKey, propertyValue)
                addBundleString(propertyKey, propertyValue)
            }
        } catch (ex: Exception) {
        }
    }

    /** Reports the balance [model] holds (the prepaid balance, else the postpaid bill) as the balance user property. */
    @Synchronized
    fun trackUserBalance(model: UserBalanceModel?) {
        // The prepaid balance wins when both are present. For example, balance "120" with a bill
        // of "500" reports "120". When both are null the method returns without touching Firebase.
        // This call does not run initAnalytics and does not shorten the key.
        val value = model?.prepaidBalance?.balance ?: model?.pospaidBill?.totalBill ?: return
        firebaseAnalytics?.setUserProperty(AnalyticsBalanceKeys.balanceKey, value)
    }

    @Synchronized
    fun setBalanceProperty(activity: Activity?) {
        try {
            // Tools.isActivityAlive is checked before the activity is used as a Context. The !!
            // below depends on it.
            if (Tools.isActivityAlive(activity)) {
                // Postpaid is tested first, so an account that DataManager reports as both
                // postpaid and prepaid gets its bill total. An account that is neither gets
                // nothing.
                if (DataManager.getInstance().isPostpaid()) {
                    if (DataManager.getInstance().userBalance?.pospaidBill?.totalBill != null) {
                        setUserProperty(
                            activity!!,
                            AnalyticsBalanceKeys.balanceKey,
                            DataManager.getInstance().userBalance?.pospaidBill?.totalBill!!
                        )
                    }
                } else {
                    if (DataManager.getInstance().isPrepaid()) {
                        if (DataManager.getInstance().userBalance?.prepaidBalance?.balance != null) {
                            setUserProperty(
                                activity!!,
                                AnalyticsBalanceKeys.balanceKey,
                                DataManager.getInstance().userBalance?.prepaidBalance?.balance!!
                            )
                        }
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }

    @Synchronized
    fun trackEvent(eventKey: String?, eventProperty: HashMap<String, out String?>) {
        try {
            // Trims the key. A null key becomes an empty string, which Tools.isValidValue then
            // judges like any other key.
            val mKey: String = eventKey?.trim() ?: ""
            // An event with an empty property map is dropped for all clients, which is why every
            // wrapper here puts at least one entry in the map.
            if (Tools.isValidValue(mKey) && eventProperty.size > 0) {
                // Each helper cleans the name and keys in its own way. An exception from an
                // earlier client skips the later ones for this event, and the catch only prints
                // it.
                logFirebaseEvent(mKey, eventProperty)
                logMixpanelEvent(mKey, eventProperty)
                logFacebookEvent(mKey, eventProperty)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Synchronized
    fun trackEventWithValue(
        eventKey: String?,
        eventProperty: HashMap<String, out String?>,
        eventValue: String
    ) {
        try {
            val mKey: String = eventKey?.trim() ?: ""
            if (Tools.isValidValue(mKey) && eventProperty.size > 0) {
                // Firebase runs last here, unlike in trackEvent. A value that fails to parse in
                // logFirebaseValueEvent throws after Mixpanel and Facebook have already recorded
                // the event, and the catch below absorbs it.
                logMixpanelEvent(mKey, eventProperty)
                logFacebookEvent(mKey, eventProperty)
                logFirebaseValueEvent(mKey, eventProperty, eventValue)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun logLoginEvent(eventMap: HashMap<String, String>) {
        // Runs in a new CoroutineScope on Dispatchers.Default that nothing cancels, so the caller
        // returns at once and the login event is sent later by TecAnalyticsLogLoginEventClosure.
        CoroutineScope(Dispatchers.Default).launch(block = TecAnalyticsLogLoginEventClosure(eventMap))
    }

    fun trackSubscriptionEvent(eventMap: HashMap<String, String>) {
        // Each wrapper from here to trackServiceEvent sends the caller's map under a fixed event
        // name taken from a constants holder. An empty map is still dropped by trackEvent.
        trackEvent(NotificationEventParams.eventName, eventMap)
    }

    fun trackMiscEvent(eventMap: HashMap<String, String>) {
        trackEvent(AnalyticsMiscEvents.eventName, eventMap)
    }

    fun trackAccountEvent(eventMap: HashMap<String, String>) {
        trackEvent(AnalyticsAccountEvents.eventName, eventMap)
    }

    fun trackOffersEvent(eventMap: HashMap<String, out String?>) {
        trackEvent(AnalyticsOffersEvents.eventName, eventMap)
    }

    fun trackOfferEvent(eventMap: HashMap<String, String>) {
        trackEvent(AnalyticsOfferEvents.eventName, eventMap)
    }

    fun trackMenuEvent(eventMap: HashMap<String, String>) {
        trackEvent(MgmStartedEvent.eventName, eventMap)
    }

    fun trackSelectedEvent(eventKey: String?, eventMap: HashMap<String, String>) {
        // trackSelectedEvent, trackRoutedEvent and trackKeyedEvent pass the caller's key straight
        // through, so a null or invalid key makes trackEvent drop the event.
        trackEvent(eventKey, eventMap)
    }

    fun trackRoutedEvent(eventKey: String?, eventMap: HashMap<String, String>) {
        trackEvent(eventKey, eventMap)
    }

    fun trackKeyedEvent(eventKey: String?, eventMap: HashMap<String, String>) {
        trackEvent(eventKey, eventMap)
    }

    fun trackRechargeEvent(eventMap: HashMap<String, String>) {
        trackEvent(AnalyticsSelectedEvents.eventName, eventMap)
    }

    fun trackHomeEvent(eventMap: HashMap<String, String>) {
        trackEvent(AnalyticsHomeEvents.eventName, eventMap)
    }

    fun trackSectionEvent(eventMap: HashMap<String, String>) {
        trackEvent(AnalyticsSectionEvents.eventName, eventMap)
    }

    fun trackGenericEvent(eventMap: HashMap<String, String>) {
        trackEvent(AnalyticsGenericEvents.eventName, eventMap)
    }

    fun trackRouted(eventMap: HashMap<String, String>) {
        trackEvent(AnalyticsRoutedEvents.eventName, eventMap)
    }

    fun trackServiceEvent(eventMap: HashMap<String, String>) {
        trackEvent(ServiceRatingEventKeys.eventName, eventMap)
    }

    fun trackValueEvent(value: String) {
        try {
            // A one-entry map, so the event passes trackEvent's size check whatever the value is.
            val eventsMap = HashMap<String, String>()
            eventsMap[ValueEventNames.valueKey] = value
            trackEvent(ValueEventNames.valueEvent, eventsMap)
        } catch (ex: Exception) {
        }
    }

    fun trackLogout(value: String, logoutType: String?) {
        try {
            val eventsMap = HashMap<String, String>()
            eventsMap[AnalyticsLogoutKeys.valueKey] = value
            if (Tools.isValidValue(logoutType)) {
                // The comparison ignores case, so a logoutType equal to
                // AppConstants.LogoutTypes.userLogout in any casing is reported as
                // userLogoutValue. Any other valid type is reported as otherLogoutValue.
                if (logoutType?.equals(AppConstants.LogoutTypes.userLogout, true)!!) {
                    eventsMap[AnalyticsLogoutKeys.logoutTypeKey] = AnalyticsLogoutKeys.userLogoutValue
                } else {
                    eventsMap[AnalyticsLogoutKeys.logoutTypeKey] = AnalyticsLogoutKeys.otherLogoutValue
                }
            } else {
                // A null or invalid logout type is sent as "-" so the key is always present.
                eventsMap[AnalyticsLogoutKeys.logoutTypeKey] = "-"
            }
            trackEvent(AnalyticsLogoutKeys.logoutEvent, eventsMap)
        } catch (ex: Exception) {
        }
    }

    fun trackResultEvent(successStatus: String, failureReason: String) {
        // Both values must pass Tools.isValidValue. If either fails, no result event is sent at
        // all.
        if (Tools.isValidValue(successStatus) && Tools.isValidValue(failureReason)) {
            val eventsMap = HashMap<String, String>()
            eventsMap[AnalyticsResultKeys.successStatusKey] = successStatus
            eventsMap[AnalyticsResultKeys.failureReasonKey] = failureReason
            trackEvent(AnalyticsResultKeys.resultEvent, eventsMap)
        }
    }

    fun trackOutcomeEvent(successStatus: String, failureReason: String) {
        // Same rule as trackResultEvent, but under the outcome event's names.
        if (Tools.isValidValue(successStatus) && Tools.isValidValue(failureReason)) {
            val eventsMap = HashMap<String, String>()
            eventsMap[AnalyticsOutcomeKeys.successStatusKey] = successStatus
            eventsMap[AnalyticsOutcomeKeys.failureReasonKey] = failureReason
            trackEvent(AnalyticsOutcomeKeys.outcomeEvent, eventsMap)
        }
    }

    fun trackOfferView(source: String, offerData: OfferObject?, isRecommended: Boolean) {
        val eventsMap = HashMap<String, String>()
        eventsMap[AnalyticsOfferViewKeys.sourceKey] = source

        // Every offer field defaults to "-", so a null offerData still produces a full event made
        // of placeholders.
        var offerName = "-"
        var price = "-"
        var type = "-"
        var validityValue = "-"
        var offerId = "-"
        var offerCode = "-"

        if (Tools.isValidValue(offerData?.offerName)) {
            offerName = offerData?.offerName!!
        }
        if (Tools.isValidValue(offerData?.price)) {
            price = offerData?.price!!
        }
        if (Tools.isValidValue(offerData?.type)) {
            type = offerData?.type!!
        }
        if (Tools.isValidValue(offerData?.validityValue)) {
            validityValue = offerData?.validityValue!!
        }
        if (Tools.isValidValue(offerData?.offerId)) {
            offerId = offerData?.offerId!!
        }
        if (Tools.isValidValue(offerData?.offerCode)) {
            offerCode = offerData?.offerCode!!
        }

        eventsMap[AnalyticsDevice.offerNameKey] = offerName
        eventsMap[AnalyticsDevice.priceKey] = price
        eventsMap[AnalyticsDevice.typeKey] = type
        eventsMap[AnalyticsDevice.validityKey] = validityValue

        // Recommended offers report offerCode as the id with category "Recommended". Other offers
        // report offerId.
        if (isRecommended) {
            eventsMap[AnalyticsDevice.offerIdKey] = offerCode
            eventsMap[AnalyticsDevice.offerCategoryKey] = "Recommended"
        } else {
            eventsMap[AnalyticsDevice.offerIdKey] = offerId
            // productType is lower-cased before the search, so "VAS_Daily" becomes "vas_daily" and
            // is reported as "VAS". A null productType is reported as "Packages".
            if (offerData?.productType?.lowercase(java.util.Locale.getDefault())?.contains("vas") == true) {
                eventsMap[AnalyticsDevice.offerCategoryKey] = "VAS"
            } else {
                eventsMap[AnalyticsDevice.offerCategoryKey] = "Packages"
            }
        }
        trackEvent(AnalyticsOfferViewKeys.offerViewEvent, eventsMap)
    }

    @Synchronized
    fun trackPageView(source: String, pageType: String) {
        // Both source and pageType must pass Tools.isValidValue, otherwise no page view is sent.
        if (Tools.isValidValue(source) && Tools.isValidValue(pageType)) {
            var pageViewMap = HashMap<String, String>()
            pageViewMap[AnalyticsKeys.sourceKey] = source
            pageViewMap[AnalyticsKeys.pageTypeKey] = pageType
            trackEvent(AnalyticsKeys.pageViewEvent, pageViewMap)
        }
    }

    fun trackFailureMessage(failureMessage: String?) {
        // The !! below relies on this check to rule out null.
        if (Tools.isValidValue(failureMessage)) {
            val eventsMap = HashMap<String, String>()
            eventsMap[AnalyticsCostKeys.failureMessageKey] = failureMessage!!
            trackEvent(AnalyticsCostKeys.failureEvent, eventsMap)
        }
    }

    fun trackCostEvent(type: String?, cost: String?) {
        // Both type and cost are required. One missing value suppresses the whole cost event.
        if (Tools.isValidValue(type) && Tools.isValidValue(cost)) {
            val eventsMap = HashMap<String, String>()
            eventsMap[AnalyticsCostKeys.typeKey] = type!!
            eventsMap[AnalyticsCostKeys.costKey] = cost!!
            trackEvent(AnalyticsCostKeys.costEvent, eventsMap)
        }
    }

    fun trackRedirection(redirectionType: String?, link: String?) {
        try {
            val eventsMap = HashMap<String, String>()
            // Missing or invalid values become "-" so both keys are always sent.
            if (Tools.isValidValue(redirectionType)) {
                eventsMap[AnalyticsChatBotEvent.redirectionTypeKey] = redirectionType!!
            } else {
                eventsMap[AnalyticsChatBotEvent.redirectionTypeKey] = "-"
            }

            if (Tools.isValidValue(link)) {
                eventsMap[AnalyticsChatBotEvent.linkKey] = link!!
            } else {
                eventsMap[AnalyticsChatBotEvent.linkKey] = "-"
            }
            trackEvent(AnalyticsChatBotEvent.redirectionEvent, eventsMap)
        } catch (ex: Exception) {
        }
    }

    fun trackBalanceView(userBalance: UserBalanceModel) {
        val eventsMap = HashMap<String, String>()
        // The branch comes from DataManager, not from which field userBalance holds. A non-prepaid
        // account always uses the postpaid key, even if the bill is null.
        val isPrepaid = DataManager.getInstance().isPrepaid()
        var balance: String? = null
        if (isPrepaid) {
            balance = userBalance.prepaidBalance?.balance
            // A missing or invalid amount is sent as an empty string, so the one-entry map still
            // passes trackEvent.
            eventsMap[AnalyticsBalanceViewKeys.prepaidBalanceKey] =
                if (Tools.isValidValue(balance)) balance!! else ""
        } else {
            balance = userBalance.pospaidBill?.totalBill
            eventsMap[AnalyticsBalanceViewKeys.postpaidBillKey] =
                if (Tools.isValidValue(balance)) balance!! else ""
        }
        trackEvent(AnalyticsBalanceViewKeys.balanceViewEvent, eventsMap)
    }

    @Synchronized
    fun trackOfferPurchaseResult(
        context: Context,
        mainEventKey: String,
        offerData: OfferObject?,
        isRecommended: Boolean,
        sourceOffer: String?,
        failureReasons: String?
    ) {
        try {
            var evenPropertiesMap = HashMap<String, String>()

            // Placeholders as in trackOfferView. All of this runs inside one try, so any exception
            // loses the whole event and only prints a stack trace.
            var offerName = "-"
            var price = "-"
            var type = "-"
            var validityValue = "-"
            var offerId = "-"
            var offerCode = "-"
            var source = "-"
            var failureReason = "-"

            if (Tools.isValidValue(offerData?.offerName)) {
                offerName = offerData?.offerName!!
            }
            if (Tools.isValidValue(offerData?.price)) {
                price = offerData?.price!!
            }

            if (Tools.isValidValue(offerData?.type)) {
                type = offerData?.type!!
            }
            if (Tools.isValidValue(offerData?.validityValue)) {
                validityValue = offerData?.validityValue!!
            }
            if (Tools.isValidValue(offerData?.offerId)) {
                offerId = offerData?.offerId!!
            }
            if (Tools.isValidValue(offerData?.offerCode)) {
                offerCode = offerData?.offerCode!!
            }

            if (Tools.isValidValue(sourceOffer)) {
                source = sourceOffer!!
            }

            if (Tools.isValidValue(failureReasons)) {
                failureReason = failureReasons!!
            }

            // With no reason from the caller, failureReason is still "-". If Tools.isValidValue
            // accepts "-", it is replaced by errorMessage, so the event never carries a bare dash
            // as its reason in that case.
            if (Tools.isValidValue(failureReason)) {
                if (failureReason == "-") {
                    failureReason = errorMessage
                }
            }
            // A productType containing "byob" in any case replaces the offer name with "BYOB",
            // whatever offerName holds.
            if (offerData?.productType?.lowercase(java.util.Locale.getDefault())?.contains("byob", true) == true) {
                evenPropertiesMap[AnalyticsDevice.offerNameKey] = "BYOB"
            } else {
                evenPropertiesMap[AnalyticsDevice.offerNameKey] = offerName
            }

            evenPropertiesMap[AnalyticsDevice.priceKey] = price
            evenPropertiesMap[AnalyticsDevice.typeKey] = type
            evenPropertiesMap[AnalyticsDevice.validityKey] = validityValue
            evenPropertiesMap[AnalyticsDevice.offerSourceKey] = source
            evenPropertiesMap[AnalyticsDevice.failureReasonKey] = failureReason

            // The id and category rules match trackOfferView, except that "byob" adds a third
            // category.
            if (isRecommended) {
                evenPropertiesMap[AnalyticsDevice.offerIdKey] = offerCode
                evenPropertiesMap[AnalyticsDevice.offerCategoryKey] = "Recommended"
            } else {
                evenPropertiesMap[AnalyticsDevice.offerIdKey] = offerId
                // "vas" is tested before "byob", so a productType such as "vas_byob" is reported
                // as "VAS".
                if (offerData?.productType?.lowercase(java.util.Locale.getDefault())?.contains("vas", false) == true) {
                    evenPropertiesMap[AnalyticsDevice.offerCategoryKey] = "VAS"
                } else if (offerData?.productType?.lowercase(java.util.Locale.getDefault())
                        ?.contains("byob", true) == true
                ) {
                    evenPropertiesMap[AnalyticsDevice.offerCategoryKey] = "BYOB"
                } else {
                    evenPropertiesMap[AnalyticsDevice.offerCategoryKey] = "Packages"
                }
            }
            // Postpaid is checked first, as in setBalanceProperty.
            if (DataManager.getInstance().isPostpaid()) {
                if (DataManager.getInstance().userBalance?.pospaidBill?.totalBill != null) {
                    // The bill total plus the offer price, each converted by
                    // Tools.toFloatOrMinusOne, added as Floats and made into a String. For
                    // example, if the conversions give 500.0 and 100.0, the property is "600.0".
                    evenPropertiesMap[AnalyticsBalanceKeys.balanceKey] = "" +
                            (Tools.toFloatOrMinusOne(DataManager.getInstance().userBalance?.pospaidBill?.totalBill) +
                                    Tools.toFloatOrMinusOne(price))
                }
            } else {
                if (DataManager.getInstance().isPrepaid()) {
                    if (DataManager.getInstance().userBalance?.prepaidBalance?.balance != null) {
                        // Prepaid accounts report the stored balance unchanged, with no price
                        // added.
                        evenPropertiesMap[AnalyticsBalanceKeys.balanceKey] =
                            DataManager.getInstance().userBalance?.prepaidBalance?.balance!!
                    }
                }
            }

            // Only the revenue event carries a numeric value. price is passed as that value and,
            // when valid, is parsed as a Double in logFirebaseValueEvent.
            if (mainEventKey.equals(AnalyticsDevice.revenueEvent)) {
                trackEventWithValue(mainEventKey, evenPropertiesMap, price)
            } else {
                trackEvent(mainEventKey, evenPropertiesMap)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun trackLoginSource(loginSourceKey: String?, events: HashMap<String, String>) {
        // The caller chooses the event name, so it goes through trackEvent's key check like any
        // other name.
        trackEvent(loginSourceKey, events)
    }

    fun trackSource(source: String) {
        // An invalid source sends nothing.
        if (Tools.isValidValue(source)) {
            var eventsMap = HashMap<String, String>()
            eventsMap[DeeplinkSourceKeys.sourceKey] = source
            trackEvent(DeeplinkSourceKeys.sourceEvent, eventsMap)
        }
    }

    @Synchronized
    private fun logFirebaseEvent(eventKey: String, eventProperty: HashMap<String, out String?>) {
        // Each run of whitespace becomes one underscore. For example, "Offer  View Event" becomes
        // "Offer_View_Event".
        val mKey: String = eventKey.replace("\\s+".toRegex(), "_")
        // Keeps at most the first 39 characters, so a 50-character name is cut to its first 39.
        // The same cut applies to each parameter key below.
        val key = mKey.substring(0, Math.min(mKey.length, 39))
        val params = Bundle()

        for ((propKey, propValue) in eventProperty.entries) {
            val eKey: String = propKey.replace("\\s+".toRegex(), "_")
            val trimKey = eKey.substring(0, Math.min(eKey.length, 39))
            // Values are passed as they are, null included. Two keys that become equal after
            // cleaning or cutting leave only the last one written.
            params.putString(trimKey, propValue)
        }
        firebaseAnalytics?.logEvent(key, params)
    }

    @Synchronized
    private fun addBundleString(propertyKey: String, propertyValue: String) {
        try {
            val params1 = Bundle()
            params1.putString(propertyKey, propertyValue)
        } catch (ex: Exception) {
        }
    }

    @Synchronized
    private fun setFirebaseUserProperty(propertyKey: String, propertyValue: String) {
        // User property keys get the same whitespace rule, but are cut to 23 characters.
        val eKey: String = propertyKey.replace("\\s+".toRegex(), "_")
        val trimKey = eKey.substring(0, Math.min(eKey.length, 23))
        // The value is cut to its first 35 characters. For example, a 40-character plan name loses
        // its last 5.
        val trimValue = propertyValue.substring(0, Math.min(propertyValue.length, 35))
        firebaseAnalytics?.setUserProperty(trimKey, trimValue)
    }

    @Synchronized
    @Throws(JSONException::class)
    private fun logMixpanelEvent(eventKey: String, eventProperty: HashMap<String, out String?>) {
        val mKey: String = eventKey.replace("\\s+".toRegex(), "_")
        // Mixpanel names and keys get the same whitespace rule, but are cut to 254 characters.
        val key = mKey.substring(0, Math.min(mKey.length, 254))
        val properties = JSONObject()

        eventProperty.entries.forEach {
            val eKey: String = it.key.replace("\\s+".toRegex(), "_")
            val trimKey = eKey.substring(0, Math.min(eKey.length, 254))
            // A null value passed to JSONObject.put removes that key, so null properties are
            // simply absent on the Mixpanel side.
            properties.put(trimKey, it.value)
        }
        try {
            mixpanel?.track(key, properties)
        } catch (ex: Exception) {
        }
    }

    @Synchronized
    @Throws(JSONException::class)
    private fun setMixpanelProperty(propertyKey: String, propertyValue: String) {
        /**
         * Set Property agains each user in mixpanel
         */
        var superProps = JSONObject()
        superProps.put(propertyKey, propertyValue)
        // As a super property, the value is attached to every later Mixpanel event from this
        // install. The people call below also stores it on the user's profile.
        mixpanel?.registerSuperProperties(superProps)
        mixpanel?.people?.set(propertyKey, propertyValue)
    }

    private fun identifyMixpanelUser(userId: String) {
        // Sets the id for the event stream and for the people profile. Both are needed for
        // identifyUser and identifyUserData to link events to that profile.
        mixpanel?.identify(userId)
        mixpanel?.people?.identify(userId)
    }

    @Synchronized
    private fun logFacebookEvent(eventKey: String, eventProperty: HashMap<String, out String?>) {
        try {
            // Cleaned and cut exactly as in logFirebaseEvent, so Facebook and Firebase receive the
            // same event and parameter names.
            var mKey: String = eventKey.replace("\\s+".toRegex(), "_")
            val key = mKey.substring(0, Math.min(mKey.length, 39))
            val params = Bundle()
            for ((propKey, propValue) in eventProperty.entries) {
                val propertyKey: String = propKey.replace("\\s+".toRegex(), "_")
                val trimKey = propertyKey.substring(0, Math.min(propertyKey.length, 39))
                params.putString(trimKey, propValue)
            }
            facebookLogger?.logEvent(key, params)
        } catch (ex: Exception) {
        }
    }

    @Synchronized
    fun logFacebookParam(mainEventKey: String, paramKey: String, paramValue: String) {
        // Unlike the other log helpers, the event key and parameter key are sent unchanged: no
        // whitespace rule and no cutting.
        val params = Bundle()
        params.putString(paramKey, paramValue)
        try {
            facebookLogger?.logEvent(mainEventKey, params)
        } catch (ex: Exception) {
        }
    }

    @Synchronized
    private fun logFirebaseValueEvent(
        eventKey: String?,
        eventProperty: HashMap<String, out String?>?,
        eventValue: String
    ) {
        val mKey: String = eventKey?.trim() ?: ""

        // Repeats trackEventWithValue's checks, so this method also ignores a null or invalid key
        // and an empty map when it is called on its own.
        if (Tools.isValidValue(mKey) && eventProperty != null && eventProperty.size > 0) {
            val key = eventKey!!.replace("\\s+".toRegex(), "_")
            val eventKeySubString = key.substring(0, Math.min(key.length, 39))
            val params = Bundle()

            for ((propKey, propValue) in eventProperty.entries) {
                val eKey: String = propKey.replace("\\s+".toRegex(), "_")
                val trimKey = eKey.substring(0, Math.min(eKey.length, 39))
                params.putString(trimKey, propValue)
            }

            if (Tools.isValidValue(eventValue)) {
                params.putDouble("value", eventValue.toDouble())
                params.putString("currency", "PKR")
            }

            firebaseAnalytics?.logEvent(eventKeySubString, params)
        }
    }

    private fun setAppUserId(userId: String) {
        AppEventsLogger.setUserID(userId)
    }

    private fun setFirebaseUserId(userId: String) {
        firebaseAnalytics?.setUserId(userId)
    }

    private fun setLoginProperties(context: Context?, userData: UserDataModel?) {
        if (context != null) {
            try {
                // Each of the three writes goes through setUserProperty, so each one runs
                // initAnalytics and reaches both Firebase and Mixpanel.
                setUserProperty(context, loginDateKey, Tools.getCurrentUtcTimestamp())
                setUserProperty(context, "is_user_login", "True")
                setUserProperty(context, "User_State", "user logged in")
            } catch (ex: Exception) {
            }
        }
    }

    @Synchronized
    fun updateBalanceEvents(userBalance: UserBalanceModel) {
        try {
            // Does nothing unless an earlier step stored a pending balance event in
            // AppPreferences.
            val pendingEvent = AppPreferences.instance.pendingBalanceEvent
            if (pendingEvent != null) {
                // the postpaid bill total may be missing and is then sent as null
                val balanceMap = HashMap<String, String?>()
                // Prepaid accounts send the current balance, or "-" when it is absent, plus the
                // prepaid detail. Postpaid accounts send the bill total and the postpaid detail.
                // An account that is neither gets only the amount and detail below.
                if (DataManager.getInstance().isPrepaid()) {
                    balanceMap[BalanceTrackingKeys.balanceKey] =
                        userBalance.prepaidBalance?.balance ?: "-"
                    balanceMap[BalanceTrackingKeys.prepaidDetailKey] = pendingEvent.prepaidDetail
                } else if (DataManager.getInstance().isPostpaid()) {
                    balanceMap[BalanceTrackingKeys.totalBillKey] = userBalance.pospaidBill?.totalBill
                    balanceMap[BalanceTrackingKeys.postpaidDetailKey] = pendingEvent.postpaidDetail
                }

                // amount is also the event's numeric value. An amount that is null becomes an
                // empty string there through orEmpty.
                balanceMap[BalanceTrackingKeys.amountKey] = pendingEvent.amount
                balanceMap[BalanceTrackingKeys.detailKey] = pendingEvent.detail

                // The cast only changes the declared type. Null values still reach the clients:
                // Firebase stores them as null strings and Mixpanel leaves those keys out.
                @Suppress("UNCHECKED_CAST")
                trackEventWithValue(
                    BalanceTrackingKeys.balanceEvent,
                    balanceMap as HashMap<String, String>,
                    pendingEvent.amount.orEmpty()
                )
                // Cleared after sending so the same pending event is never sent twice.
                // trackEventWithValue absorbs its own failures, so this line runs even when a
                // client failed.
                AppPreferences.instance.pendingBalanceEvent = null
            }
        } catch (ex: Exception) {
            // Any failure while building the map also clears the pending event, so a broken event
            // is dropped instead of being retried on each balance update.
            if (AppPreferences.instance.pendingBalanceEvent != null) {
                AppPreferences.instance.pendingBalanceEvent = null
            }
        }
    }

    @Synchronized
    fun updateRevenueProperties(isSetProperty: Boolean, amountRecevied: Double) {
        try {
            // Reads the current super properties, changes them and registers the object back so
            // that the new counters are stored.
            val mpSuperProp: JSONObject? = mixpanel?.superProperties
            var revenueSameDayCount = 0
            // If mixpanel is null, the !! here throws and the outer catch ends the method with
            // nothing recorded.
            if (mpSuperProp?.has(AnalyticsBalanceKeys.revenueSameDayCountKey)!!) {
                try {
                    if (mpSuperProp != null && mpSuperProp.has(AnalyticsBalanceKeys.revenueSameDayCountKey)) {
                        // Adds one to the stored count, so a stored 2 becomes 3. The first call,
                        // with no stored count, sets it to 1 in the else branch.
                        revenueSameDayCount = mpSuperProp.getInt(AnalyticsBalanceKeys.revenueSameDayCountKey) + 1
                        mpSuperProp.put(AnalyticsBalanceKeys.revenueSameDayCountKey, revenueSameDayCount)
                        mixpanel?.registerSuperProperties(mpSuperProp)
                    }
                } catch (ex: JSONException) {
                }
            } else {
                mpSuperProp?.put(AnalyticsBalanceKeys.revenueSameDayCountKey, 1)
                mixpanel?.registerSuperProperties(mpSuperProp)
            }
            if (isSetProperty) {
                // The running total is only touched when isSetProperty is true. The count above
                // changes on every call.
                if (mpSuperProp?.has(AnalyticsBalanceKeys.revenueTotalAmountKey)!!) {
                    try {
                        if (mpSuperProp != null && mpSuperProp.has(AnalyticsBalanceKeys.revenueTotalAmountKey)) {
                            // Adds this amount to the stored total. For example, a total of 100.0
                            // and amountRecevied 50.0 give 150.0.
                            var revenueTotalAmount =
                                mpSuperProp.getDouble(AnalyticsBalanceKeys.revenueTotalAmountKey) + amountRecevied
                            mpSuperProp.put(AnalyticsBalanceKeys.revenueTotalAmountKey, revenueTotalAmount)
                            mixpanel?.registerSuperProperties(mpSuperProp)
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                } else {
                    // When no total is stored yet, it starts at 0.0 and this call's amount is not
                    // added.
                    mpSuperProp?.put(AnalyticsBalanceKeys.revenueTotalAmountKey, 0.0)
                    mixpanel?.registerSuperProperties(mpSuperProp)
                }
            }
            val currentDate = Tools.getCurrentUtcTimestamp()
            if (Tools.isValidValue(currentDate)) {
                // setOnce keeps the first revenue date from the first call onward. set replaces
                // the last revenue date on every call.
                mixpanel?.people?.setOnce(AnalyticsBalanceKeys.firstRevenueDateKey, currentDate)
                mixpanel?.people?.set(AnalyticsBalanceKeys.lastRevenueDateKey, currentDate)
            }
        } catch (ex: Exception) {

        }
    }

    /** An offer shown to the user from a screen (source), with whether it was subscribed from there. */
    fun logOfferRecommendation(source: String?, offerData: OfferObject?, isSubscribed: Boolean) {
        if (offerData == null) return
        // hashMapOf allows null values. A null source, id or name therefore goes to Firebase as
        // null and is left out on the Mixpanel side.
        trackEvent("offer_recommendation", hashMapOf("source" to source, "offer_id" to offerData.offerId,
            "offer_name" to offerData.offerName, "subscribed" to isSubscribed.toString()))
    }

    /** The names some screens call trackEvent and eventsTikTok by. */
    fun logEvent(eventKey: String?, eventProperty: HashMap<String, out String?>) = trackEvent(eventKey, eventProperty)

    /** The invite-friend pop-up's one-entry events: an invalid picked number (D) and the pop-up shown (E). */
    fun logEventD(event: HashMap<String, Any>) = trackEvent("Invite Friend Dialog", HashMap(event.mapValues { it.value.toString() }))

    /**
     * Each value is turned into a String with toString, so an Int 3 is sent as "3". The event name
     * contains spaces and is cleaned per client by trackEvent.
     */
    fun logEventE(event: HashMap<String, Any>) = trackEvent("Invite Friend Contact", HashMap(event.mapValues { it.value.toString() }))

    /**
     * Another name for eventsTikTok.
     */
    fun trackTikTokEvent(event: String) = eventsTikTok(event)

    @Synchronized
    fun eventsTikTok(event: String) {
        try {
            // The try only covers starting the coroutine. An exception inside
            // TecAnalyticsEventsTikTokClosure is not caught here.
            CoroutineScope(Dispatchers.Default).launch(block = TecAnalyticsEventsTikTokClosure(event))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initTikTok(context: Context) {
        // Set only once. Later calls from initAnalytics skip setup, so the SDK is not initialized
        // twice.
        if (tikTokConfig == null) {

            tikTokConfig = TikTokBusinessSdk.TTConfig(
                context
            )
                .setAppId("com.galbenia.jazzworld").setTTAppId(context.getString(R.string.tiktok_app_id))

            // Tracking starts only after initializeSdk has received the config built above.
            TikTokBusinessSdk.initializeSdk(tikTokConfig)
            TikTokBusinessSdk.startTrack()

        }
    }

    /**
     * Sent to Firebase only, using Firebase's standard login event and method parameter.
     */
    fun logLogin(loginMethod: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.METHOD, loginMethod)
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.LOGIN, params)
    }

    fun logViewItem(offerData: OfferObject?) {

        // With no offer, nothing is logged.
        if (offerData == null) {
            return
        }

        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, offerData.offerId)

        // Assuming price is a numeric value in the data object:
        val price = offerData.price
        if (price != null) {
            params.putDouble(FirebaseAnalytics.Param.VALUE, price.toDouble())
        }
        params.putString(FirebaseAnalytics.Param.CURRENCY, "PKR")

        val item = Bundle()
        item.putString(FirebaseAnalytics.Param.ITEM_ID, offerData.offerId)
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, offerData.offerName)
        item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, offerData.type)
        // Firebase expects the item list as an array of Bundles, so the one offer is wrapped in a
        // single-element array.
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(item))

        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun setItemViewListEventToFirebase(offerData: List<OfferObject>?, offerType: String) {
        // A null list sends nothing. Otherwise the list is handed to
        // TecAnalyticsSetItemViewListEventToFirebaseClosure on a background coroutine, and the
        // caller does not wait for it.
        if (offerData == null) {
            return
        }
        CoroutineScope(Dispatchers.Default).launch(
            block = TecAnalyticsSetItemViewListEventToFirebaseClosure(offerType, offerData)
        )
    }

    @Throws(JSONException::class)
    fun trackPurchase(
        purchangeType: String,
        purchaseId: String,
        purchasePrice: String,
        offerData: OfferObject?
    ) {

        logFirebasePurchase(purchaseId, purchangeType, purchasePrice, offerData)
        logFacebookPurchase(purchaseId, purchasePrice, purchangeType)
        trackMixpanelCharge(purchaseId, purchangeType, purchasePrice)

    }

    fun logFirebasePurchase(
        purchaseId: String,
        purchangeType: String,
        purchasePrice: String,
        offerData: OfferObject?
    ) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, purchaseId)
        params.putString(FirebaseAnalytics.Param.AFFILIATION, purchangeType)
        params.putDouble(
            FirebaseAnalytics.Param.VALUE, purchasePrice.toDouble()
        )
        params.putString(FirebaseAnalytics.Param.CURRENCY, "PKR")
        // Transaction ID
        val transactionID = System.currentTimeMillis().toString()
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionID)

        val item = Bundle()
        item.putString(FirebaseAnalytics.Param.ITEM_ID, offerData?.offerId)
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, offerData?.offerName)
        item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, purchangeType)
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(item))

        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.PURCHASE, params)
    }

    fun logFacebookPurchase(
        purchaseId: String,
        purchasePrice: String,
        purchangeType: String
    ) {
        try {
            // A one-item content entry (id, quantity "1", price) for the fb_content parameter.
            val facebookContentObj = FacebookContentModel.Item(
                purchaseId,
                "1",
                purchasePrice
            )

            // Create a list and add the object to it
            val list: MutableList<Any?> = mutableListOf<Any?>()
            list.add(facebookContentObj)

            // Convert the list to a JSON string
            val adapter: JsonAdapter<Any?> = Moshi.Builder().build().adapter(Any::class.java)
            // Moshi turns the one-element list into a JSON array string. Any failure here or below
            // is swallowed, and Facebook then gets no purchase.
            val facbookJson = adapter.toJson(list)

            // Log the event with the desired parameters
            val parameters = Bundle()
            parameters.putString(
                "fb_currency",
                "PKR"
            )
            parameters.putString(
                "fb_content_type",
                purchangeType
            )
            parameters.putString(
                "fb_content",
                facbookJson
            )
            facebookLogger?.logPurchase(
                BigDecimal.valueOf(
                    Tools.toDoubleOrZero(purchasePrice)
                ),
                Currency.getInstance(
                    "PKR"
                ),
                parameters
            )
        } catch (ex: Exception) {
        }
    }

    @Throws(JSONException::class)
    fun trackMixpanelCharge(
        purchaseId: String,
        purchangeType: String,
        purchasePrice: String
    ) {
        val properties = JSONObject()
        properties.put("Price", purchasePrice)
        properties.put(
            "Item Category",
            purchangeType
        )

        // Records the charge on the identified Mixpanel people profile, with the price string and
        // category stored as its properties.
        mixpanel?.people?.trackCharge(
            Tools.toDoubleOrZero(purchasePrice), properties
        )
    }

    fun logout(activity: Activity) {
        try {
            // Runs before mixpanel.reset, so the logged-out flag is written to the profile that
            // was logged in.
            setUserProperty(activity, "is_user_login", "False")

            // remove device token from Mixpanel
            // The served client keeps no push registration id, so there is none to move across reset.
            var pushToken = ""
            if (pushToken !== "") {
                mixpanel?.people?.remove("\$android_devices", pushToken)
                mixpanel?.flush()
            }

            mixpanel?.reset() // must call this methods to stop user identification in app

            if (pushToken !== "") {
                mixpanel!!.people.union("\$android_devices", JSONArray().put(pushToken))
            }
            // Then the Facebook user id and the TikTok session are cleared. Each step is inside
            // the same try, so an exception skips the steps after it.
            mixpanel?.people?.clearCharges()

            AppEventsLogger.clearUserID()
            TikTokBusinessSdk.logout()
        } catch (ex: Exception) {
        }
    }

}
