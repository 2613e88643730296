/*
 * Collects app analytics events and sends each one to Firebase, Mixpanel, Facebook, AppsFlyer and
 * CleverTap, with TikTok and many thin wrappers alongside. init must run first: it stores the
 * application context, and until then the context-dependent senders return early and the Firebase
 * and Mixpanel accessors return null. Most entry points go through dispatchEvent. It copies the
 * map and launches trackScreenEvent on a private background scope, which drops empty events, adds
 * common properties to special events, and then calls each per-SDK sender in turn. Deep links pass
 * through a replaying shared flow, and the purchase, balance, recharge and offer-view entry points
 * are handed to TecAnalytics.
 */
package app.analytics

import android.app.Activity
import android.os.Bundle
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.UserBalanceModel
import android.util.Log
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import com.appsflyer.deeplink.DeepLink
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import com.mixpanel.android.util.MixpanelNetworkErrorListener
import java.util.HashMap
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.appevents.AppEventsLogger
import com.galbenia.jazzworld.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.tiktok.TikTokBusinessSdk

object AnalyticsTracker {

    /**
     * Flushes right after each event so it is not left waiting in the SDK queue. If the SDK is not
     * initialized, the event is dropped and only a warning is logged.
     */
    fun trackTikTokEvent(eventName: String) {
        if (TikTokBusinessSdk.isInitialized()) {
            TikTokBusinessSdk.trackEvent(eventName)
            TikTokBusinessSdk.flush()
            Log.w("TecAnalytics", "TikTok SDK initialized trackEvent(event): $eventName")
        } else {
            Log.w("TecAnalytics", "TikTok SDK not initialized. Event not tracked.")
        }
    }

    /**
     * The flow replays its last value, so a collector that subscribes after this call still
     * receives the most recent deep link.
     */
    suspend fun emitDeepLink(deepLinkData: DeepLink) {
        getEventFlow().emit(deepLinkData)
    }

    /**
     * Central fan-out that dispatchEvent runs on the background scope. The name is trimmed, and
     * null becomes an empty string before the AppUtils check. A null or empty property map means
     * no SDK receives the event at all. The whole body sits in one try, so an exception from any
     * sender is swallowed and the senders after it are skipped for that event.
     */
    suspend fun trackScreenEvent(eventName: String?, eventProperty: HashMap<String, String?>?) {
        try {
            val event = eventName?.trim().orEmpty()
            if (AppUtils.isNotEmptyString(event)) {
                if (eventProperty != null && eventProperty.isNotEmpty()) {
                    // Common properties are merged into this same map before any sender runs, so
                    // every SDK gets them. A common key overwrites a caller key of the same name.
                    if (CommonEventProperties.isSpecialEvent(event)) {
                        CommonEventProperties.addCommonProperties(
                            eventMap = eventProperty,
                            context = getAppContext()
                        )
                    }
                    AppLogger.log(
                        "SCREEN_TRACKING",
                        "0 eventName => $event eventProperty => $eventProperty"
                    )
                    // Order of delivery: Firebase, Mixpanel, Facebook, AppsFlyer, CleverTap. All
                    // five read the same map, including any merged common properties.
                    logFirebaseEventStatic(event, eventProperty)
                    trackMixpanelEventStatic(event, eventProperty)
                    logFacebookEventStatic(event, eventProperty)
                    trackAppsFlyerEventStatic(event, eventProperty)
                    trackCleverTapEvent(event, eventProperty)
                }
            }

        } catch (_: Exception) {
        }
    }

    /**
     * Runs after sign-up or login in three steps. First, the whole map is dispatched as the login
     * event. Second, the Firebase LOGIN event is sent when the login-type key is present. Third,
     * the map is written into and sent to AppsFlyer. dispatchEvent copies the map at call time, so
     * the write further down never reaches the first event. This function also changes the map it
     * receives, which is why dispatchSignUpEvent passes a copy.
     */
    suspend fun updateUserProperties(properties: HashMap<String, String?>) {
        dispatchEvent(LoginEvents.getLoginEvent(), properties)

        val loginTypeKey = properties[LoginEvents.getLoginTypeKey()]
        loginTypeKey?.let {
            trackLoginFirebase(it)

        }
        // The stored user name is capitalised, for example "abc" becomes "Abc". A name the
        // AppUtils check rejects becomes "-".
        var userName = RootValues.getInstance().userName

        userName = if (AppUtils.isNotEmptyString(userName)) {
            userName?.replaceFirstChar { it.uppercase() }
        } else {
            "-"
        }
        // Overwrites whatever the caller stored under this key. Only the AppsFlyer login event
        // below carries the user name.
        properties[PinResendKeys.getOtpType()] = userName
        trackLoginAppsFlyer(properties)
    }

    /**
     * Reaches only Firebase and AppsFlyer, not Mixpanel, Facebook or CleverTap. It runs on the
     * caller's coroutine instead of the tracker's scope, and any failure is swallowed.
     */
    suspend fun trackOfferSuccess(value: String, value2: String) {
        try {
            val sharingEventProperties = HashMap<String, String?>()
            sharingEventProperties[OfferSharingEvents.getOfferNameKey()] = value
            sharingEventProperties[OfferSharingEvents.getProductCodeKey()] = value2

            logFirebaseEventStatic(
                OfferSharingEvents.getOfferSharingBundleEvent(),
                sharingEventProperties
            )
            trackAppsFlyerEventStatic(
                OfferSharingEvents.getOfferSharingBundleEvent(),
                sharingEventProperties
            )

            AppLogger.log(
                "SCREEN_TRACKING_OMNO",
                "0 eventName => Offer_success_sharingbundle eventProperty => $value $value2"
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Places the three values under the ActionNames keys and sends them through the normal
     * asynchronous path to all SDKs.
     */
    suspend fun trackUserAttributes(value: String, value2: String, value3: String) {
        val properties = HashMap<String, String?>()
        properties[ActionNames.getFirstKey()] = value
        properties[ActionNames.getSecondKey()] = value2
        properties[ActionNames.getThirdKey()] = value3

        dispatchEvent(ActionNames.getEventName(), properties)
    }
    /**
     * Goes straight to Firebase, skipping trackScreenEvent, so no common properties are added and
     * no other SDK is told. The event is still logged when the list is null or empty, with an
     * empty items array.
     */
    suspend fun trackViewItemList(
        listName: String,
        offerDataModels: List<OfferObject?>?
    ) {
        // The list name fills both the id and the name of the list.
        val params = Bundle().apply {
            putString("item_list_id", listName)
            putString("item_list_name", listName)
        }
        // create items array
        val itemsArray = ArrayList<Bundle>()
        offerDataModels?.forEach { item ->
            val itemBundle = Bundle().apply {
                // A null entry in the list still adds an item bundle, with null id and name.
                putString("item_id", item?.offerId)
                putString("item_name", item?.offerName)
                putString("item_category", listName) // same as list context
            }
            itemsArray.add(itemBundle)
        }
        // Firebase reads the items of this event as an array of bundles under the "items" key.
        params.putParcelableArray("items", itemsArray.toTypedArray())
        // send event
        getFirebaseAnalytics()?.logEvent("view_item_list", params)
    }

    // The members below are the tracker's plumbing that its own functions and the screens call:
    // the application context and SDK clients it sends through, and the dispatch entry points.

    private var appContext: Context? = null

    /**
     * With a replay of 1, only the most recent deep link is kept for new collectors.
     */
    private val eventFlow = MutableSharedFlow<DeepLink>(replay = 1)

    /**
     * The SupervisorJob keeps one failing event from cancelling the scope, so later dispatches
     * still run. The Default dispatcher moves SDK work off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Remembers the application context that the SDK clients are created from. */
    fun init(context: Context) {
        // Keeping the application context stops this singleton from holding an Activity. The
        // passed context is used only when it has no application context.
        appContext = context.applicationContext ?: context
    }

    fun getAppContext(): Context? = appContext

    fun getEventFlow(): MutableSharedFlow<DeepLink> = eventFlow

    /**
     * Looked up from the stored context on every call. Returns null until init has run.
     */
    fun getFirebaseAnalytics(): FirebaseAnalytics? = appContext?.let { FirebaseAnalytics.getInstance(it) }

    /**
     * Fetched on every call with the token from the app resources. Returns null until init has
     * run.
     */
    private fun mixpanel(): MixpanelAPI? = appContext?.let {
        MixpanelAPI.getInstance(it, it.getString(R.string.mixpanel_token), false)
    }

    /** An other-network bundle purchase: where it started, the bundle, its network, the outcome and why. */
    fun trackOmnoBundleEvent(source: String?, bundle: com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData?,
                             network: String?, success: String, reason: String?, extra: String) {
        // Only the bundle's name is taken from the bundle object, so a null bundle sends a null
        // "bundle" value.
        dispatchEvent(com.galbenia.jazzworld.analytics.AnalyticsEvents3.omnoApiEventName(), mapOf("source" to source,
            "bundle" to bundle?.name, "network" to network, "success" to success, "reason" to reason, "extra" to extra))
    }

    /** Sends an event with its properties (a copy taken now) to every SDK, off the caller's thread. */
    fun dispatchEvent(eventName: String?, eventMap: Map<String, String?>) {
        // The copy stops the caller's later changes from altering the queued event. It also stops
        // the common properties that trackScreenEvent merges in from showing up in the caller's
        // map.
        val properties = HashMap(eventMap)
        scope.launch { trackScreenEvent(eventName, properties) }
    }

    /** A sign-up or login outcome: sent as the login event, then to the login reports (see updateUserProperties). */
    fun dispatchSignUpEvent(eventMap: Map<String, String?>) {
        // The copy matters because updateUserProperties writes the user name into the map it is
        // given.
        val properties = HashMap(eventMap)
        scope.launch { updateUserProperties(properties) }
    }

    /** Sets each entry as a property of the user's profile rather than sending an event. */
    fun trackPEvent(properties: Map<String, String?>) {
        // Before init, the properties are dropped without any error.
        val context = appContext ?: return
        for ((key, value) in properties) setUserProperty(context, key, value)
    }

    /**
     * Same path as dispatchEvent.
     */
    fun dispatchEventMap(eventName: String?, eventMap: Map<String, String?>) {
        dispatchEvent(eventName, eventMap)
    }

    /**
     * Same path as dispatchEvent.
     */
    fun trackNamedDispatch(eventName: String?, eventMap: Map<String, String?>) {
        dispatchEvent(eventName, eventMap)
    }

    /**
     * Same path as dispatchEvent. With a map, the event reaches every SDK; compare the
     * one-argument overload below.
     */
    fun trackEvent(eventName: String?, eventMap: Map<String, String?>) {
        dispatchEvent(eventName, eventMap)
    }

    /** An event without properties goes to the attribution SDK only. */
    fun trackEventDefault(eventName: String?) {
        // The name is trimmed, and AppsFlyer receives an empty value map. Firebase, Mixpanel,
        // Facebook and CleverTap never see these events.
        val event = eventName?.trim().orEmpty()
        if (AppUtils.isNotEmptyString(event)) {
            scope.launch { trackAppsFlyerEventStatic(event, HashMap()) }
        }
    }

    /**
     * Unlike the two-argument trackEvent, this overload reaches AppsFlyer only.
     */
    fun trackEvent(eventName: String?) {
        trackEventDefault(eventName)
    }

    /** The last screen reported through trackScreenName, for events that name the screen they come from. */
    var currentScreenName: String? = null
        private set

    /**
     * The trimmed name is stored before the screen-view event is dispatched. A blank name changes
     * nothing, and the previous screen name stays.
     */
    fun trackScreenName(screenName: String?) {
        val screen = screenName?.trim().orEmpty()
        if (AppUtils.isNotEmptyString(screen)) {
            currentScreenName = screen
            val properties = HashMap<String, String?>()
            properties[com.galbenia.jazzworld.analytics.AnalyticsEventNames.screenNameKey] = screen
            dispatchEvent(com.galbenia.jazzworld.analytics.AnalyticsEventNames.screenViewEvent, properties)
        }
    }

    /** The user property that holds the date of the last sign-in. */
    const val prop_login_date = "Login_Date"

    /**
     * Calls init when needed, so it works before the tracker is set up. The value becomes a
     * Firebase user property, a Mixpanel super property attached to later events, and a Mixpanel
     * profile field. Failures are swallowed.
     */
    fun setUserProperty(context: Context, key: String, value: String?) {
        if (appContext == null) init(context)
        try {
            getFirebaseAnalytics()?.setUserProperty(key, value)
            val props = JSONObject()
            // With a null value, org.json removes the key, so the Mixpanel calls receive an object
            // without it.
            props.put(key, value)
            mixpanel()?.registerSuperProperties(props)
            mixpanel()?.people?.set(key, value)
        } catch (_: Exception) {
        }
    }

    /** Names the signed-in customer in the analytics SDKs; after a number switch the new id replaces the old one. */
    fun setUserId(userId: String, isSwitchNumberCase: Boolean = false) {
        // Before init, both accessors return null and nothing is set. Failures are swallowed.
        try {
            getFirebaseAnalytics()?.setUserId(userId)
            mixpanel()?.identify(userId)
        } catch (_: Exception) {
        }
    }

    /** The user-property names for the plan (package) and the chosen language. */
    fun getPlanTypeKey(): String = "Plan_Type"

    /**
     * User-property name for the selected language.
     */
    fun getSelectedLanguageKey(): String = "Selected_Language"

    /**
     * A one-parameter Facebook event, dropped before init. Failures are swallowed.
     */
    fun logFacebookParam(eventName: String, paramKey: String, paramValue: String) {
        val context = appContext ?: return
        try {
            val params = Bundle()
            params.putString(paramKey, paramValue)
            AppEventsLogger.newLogger(context).logEvent(eventName, params)
        } catch (_: Exception) {
        }
    }

    /**
     * Every value is passed as a string, and a null value stays a null entry in the bundle.
     */
    private fun logFirebaseEventStatic(eventName: String, eventProperty: HashMap<String, String?>) {
        val params = Bundle()
        for ((key, value) in eventProperty) params.putString(key, value)
        getFirebaseAnalytics()?.logEvent(eventName, params)
    }

    /**
     * Null values are left out of the JSON object and so out of the Mixpanel event.
     */
    private fun trackMixpanelEventStatic(eventName: String, eventProperty: HashMap<String, String?>) {
        val properties = JSONObject()
        for ((key, value) in eventProperty) properties.put(key, value)
        mixpanel()?.track(eventName, properties)
    }

    /**
     * Creates a new logger for each event and does nothing before init.
     */
    private fun logFacebookEventStatic(eventName: String, eventProperty: HashMap<String, String?>) {
        val context = appContext ?: return
        val params = Bundle()
        for ((key, value) in eventProperty) params.putString(key, value)
        AppEventsLogger.newLogger(context).logEvent(eventName, params)
    }

    /**
     * Null values are skipped because the SDK map holds non-null values. For example, {"a": "1",
     * "b": null} is sent as {"a": "1"}.
     */
    private fun trackAppsFlyerEventStatic(eventName: String, eventProperty: HashMap<String, String?>) {
        val context = appContext ?: return
        val values = HashMap<String, Any>()
        for ((key, value) in eventProperty) if (value != null) values[key] = value
        AppsFlyerLib.getInstance().logEvent(context, eventName, values)
    }

    /**
     * Drops null values the same way as the AppsFlyer sender. The event is skipped when there is
     * no default CleverTap instance or the tracker is not initialized.
     */
    private fun trackCleverTapEvent(eventName: String, eventProperty: HashMap<String, String?>) {
        val context = appContext ?: return
        val values = HashMap<String, Any>()
        for ((key, value) in eventProperty) if (value != null) values[key] = value
        CleverTapAPI.getDefaultInstance(context)?.pushEvent(eventName, values)
    }

    /**
     * Standard Firebase login event, with the login type as its method parameter.
     */
    private fun trackLoginFirebase(loginType: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.METHOD, loginType)
        getFirebaseAnalytics()?.logEvent(FirebaseAnalytics.Event.LOGIN, params)
    }

    /**
     * Sent under the same event name that updateUserProperties dispatches to all SDKs.
     */
    private fun trackLoginAppsFlyer(properties: HashMap<String, String?>) {
        trackAppsFlyerEventStatic(LoginEvents.getLoginEvent(), properties)
    }

    // The members below are the entry points screens and data sources call by these names. Most are
    // TecAnalytics' reports of the same thing (offer results, purchases, balance, revenue); the rest
    // are events with a name and a map, or with a few values, sent through dispatchEvent.

    /** An offer's subscribe/unsubscribe result, with the offer, where it was opened, and the failure text. */
    fun trackOfferEventDefault(
        context: Context, eventName: String, obj: OfferObject?, isAppDialog: Boolean, sourceLauncher: String?, errorMessage: String?,
    ) = TecAnalytics.trackOfferPurchaseResult(context, eventName, obj, isAppDialog, sourceLauncher, errorMessage)

    /**
     * Same TecAnalytics call as trackOfferEventDefault. Here the Boolean and source arguments
     * carry the bundle-screen meaning.
     */
    fun trackOfferEvent(
        context: Context, event: String, obj: OfferObject?, isPrimaryBundle: Boolean, bundlesScreen: String?, errorMsg: String?,
    ) = TecAnalytics.trackOfferPurchaseResult(context, event, obj, isPrimaryBundle, bundlesScreen, errorMsg)

    /**
     * Rox offers are converted to OfferObject, so a single TecAnalytics path reports both kinds of
     * offer.
     */
    fun trackRoxOfferEvent(
        context: Context, eventName: String, obj: RoxOfferObject?, isAppDialog: Boolean, sourceLauncher: String?, errorMessage: String?,
    ) = TecAnalytics.trackOfferPurchaseResult(context, eventName, obj?.asTrackedOffer(), isAppDialog, sourceLauncher, errorMessage)

    /** The fields of a rox package that the offer events report. */
    private fun RoxOfferObject.asTrackedOffer() =
        OfferObject(offerId = offerId, offerName = offerName, offerCode = offerCode, price = price, type = type, validityValue = validityValue)

    /** A purchase (type, id or unit count, price) reported to the SDKs' purchase events. */
    fun trackOfferPurchaseAll(purchaseType: String, unitCount: String, rechargeAmount: String, item: OfferObject?) =
        TecAnalytics.trackPurchase(purchaseType, unitCount, rechargeAmount, item)

    /**
     * The rox offer is converted by asTrackedOffer before the shared purchase report.
     */
    fun trackRoxPurchaseAll(purchaseType: String, purchaseId: String, purchasePrice: String, offer: RoxOfferObject?) =
        TecAnalytics.trackPurchase(purchaseType, purchaseId, purchasePrice, offer?.asTrackedOffer())

    /**
     * Same purchase report as trackOfferPurchaseAll, with the id in the count position.
     */
    fun logPayment(purchaseType: String, purchaseId: String, purchasePrice: String, offer: OfferObject?) =
        TecAnalytics.trackPurchase(purchaseType, purchaseId, purchasePrice, offer)

    /** Adds a received amount to the user's revenue properties. */
    fun updateSuperProperties(isSetProperty: Boolean, amount: Double) = TecAnalytics.updateRevenueProperties(isSetProperty, amount)

    /**
     * Same revenue update as updateSuperProperties.
     */
    fun logAmount(isSetProperty: Boolean, amount: Double) = TecAnalytics.updateRevenueProperties(isSetProperty, amount)

    /**
     * Reports a balance view through TecAnalytics.
     */
    fun trackBalanceEvent(userBalance: UserBalanceModel) = TecAnalytics.trackBalanceView(userBalance)

    /**
     * Updates the balance property through TecAnalytics, from the given activity.
     */
    fun refreshBalanceProperty(activity: Activity?) = TecAnalytics.setBalanceProperty(activity)

    /** A recharge's outcome (success "True"/"False" and its status text), reported as a recharge event. */
    fun trackRechargeResult(data: app.recharge.result.RechargeSuccessData, success: String, status: String) =
        TecAnalytics.trackRechargeEvent(hashMapOf("rechargeType" to data.rechargeType, "rechargeAmount" to data.rechargeAmount,
            "rechargeMethod" to data.rechargeMethod, "operator" to data.operator, "success" to success, "status" to status))

    /** A card recharge's outcome as the recharge sheets report it: method, status, source screen and transaction. */
    fun trackRechargeUi(amount: app.recharge.RechargeUiData, context: android.content.Context, sourceScreen: String, status: String,
                        paymentMethod: String, statusCode: String, transactionId: String) =
        TecAnalytics.trackRechargeEvent(hashMapOf("rechargeType" to amount.rechargeType, "rechargeAmount" to amount.rechargeAmount,
            "rechargeMethod" to paymentMethod, "source" to sourceScreen, "status" to status, "statusCode" to statusCode, "transactionId" to transactionId))

    /** A completed recharge with the balance the dashboard shows after it. */
    fun trackRechargeEvent(userBalance: UserBalanceModel, data: app.recharge.result.RechargeSuccessData) =
        TecAnalytics.trackRechargeEvent(hashMapOf("rechargeType" to data.rechargeType, "rechargeAmount" to data.rechargeAmount,
            "previousBalance" to data.previousBalance, "balance" to (userBalance.prepaidBalance?.balance ?: "")))

    /**
     * Logout handling is done entirely in TecAnalytics.
     */
    fun logout(activity: Activity) = TecAnalytics.logout(activity)

    fun trackViewItem(offer: OfferObject?) = TecAnalytics.logViewItem(offer)

    /**
     * Offer-view report with its source and whether the offer was recommended.
     */
    fun trackOfferContentView(source: String, offer: OfferObject?, isRecommended: Boolean) = TecAnalytics.trackOfferView(source, offer, isRecommended)

    /**
     * Converts the rox offer before the shared offer-view report.
     */
    fun trackRoxContentView(source: String, offer: RoxOfferObject?, isRecommended: Boolean) = TecAnalytics.trackOfferView(source, offer?.asTrackedOffer(), isRecommended)

    /**
     * Runs on the tracker's scope, so the caller does not suspend. Note that the list name comes
     * first in trackViewItemList's parameters.
     */
    fun trackOfferList(offers: List<OfferObject?>?, listName: String) {
        scope.launch { trackViewItemList(listName, offers) }
    }

    /**
     * Source, result and failure reports are handled in TecAnalytics.
     */
    fun trackSource(source: String) = TecAnalytics.trackSource(source)

    fun trackSuccessFailure(successStatus: String, failureReason: String) = TecAnalytics.trackResultEvent(successStatus, failureReason)

    fun trackErrorMessage(failureMessage: String?) = TecAnalytics.trackFailureMessage(failureMessage)

    /** An event under the caller's name with the caller's map. */
    fun logEvent(eventName: String?, eventMap: Map<String, String?>) = dispatchEvent(eventName, eventMap)

    /**
     * Same path as dispatchEvent.
     */
    fun dispatchMapEvent(eventName: String?, eventMap: Map<String, String?>) = dispatchEvent(eventName, eventMap)

    /**
     * Same path as dispatchEvent.
     */
    fun dispatchNamedEvent(eventName: String?, eventMap: Map<String, String?>) = dispatchEvent(eventName, eventMap)

    /**
     * Same path as dispatchEvent.
     */
    fun trackNamedMap(eventName: String?, eventMap: Map<String, String?>) = dispatchEvent(eventName, eventMap)

    /**
     * Same path as dispatchEvent, with the complaint's event name and map.
     */
    fun trackComplaintEvent(eventName: String?, eventMap: Map<String, String?>) = dispatchEvent(eventName, eventMap)

    /**
     * Same path as dispatchEvent, with the feedback's event name and map.
     */
    fun trackFeedbackEvent(eventName: String?, eventMap: Map<String, String?>) = dispatchEvent(eventName, eventMap)

    /** A success flag, its message and a count (e.g. of linked numbers). */
    fun trackCountEvent(isSuccess: String, message: String, count: Int) =
        dispatchEvent("Add_Number_Result", hashMapOf("Success" to isSuccess, "Message" to message, "Count" to count.toString()))

    /**
     * Same shape as trackCountEvent but under "Manage_Numbers_Result". The count is sent as text,
     * for example 3 becomes "3".
     */
    fun trackCountEventOther(isSuccess: String, message: String, count: Int) =
        dispatchEvent("Manage_Numbers_Result", hashMapOf("Success" to isSuccess, "Message" to message, "Count" to count.toString()))

    /** A link the in-app assistant opened (a document or a payment). */
    fun trackAlert(eventName: String?, url: String?) = dispatchEvent(eventName, hashMapOf("Url" to url))

    /**
     * Sends the three values under "Radio_Action". Null values reach Firebase as nulls and are
     * dropped for AppsFlyer and CleverTap.
     */
    fun trackAsyncEvent(action: String?, item: String?, screen: String?) =
        dispatchEvent("Radio_Action", hashMapOf("Action" to action, "Item" to item, "Screen" to screen))

    /**
     * Returns the object itself.
     */
    fun getInstance(): AnalyticsTracker = this

    /** A usage-history download: category, label, action and the period chosen. */
    fun trackUsageReport(category: String?, label: String?, action: String?, period: String?) =
        dispatchEvent("Usage_Report", hashMapOf("Category" to category, "Label" to label, "Action" to action, "Period" to period))

    /**
     * Fixed event name with a single "Status" value.
     */
    fun logRechargeStatus(status: String?) = dispatchEvent("Recharge_Status", hashMapOf("Status" to status))

    /**
     * Fixed event name; the count arrives already as a string.
     */
    fun trackPairStatus(action: String?, count: String?) = dispatchEvent("Pair_Status", hashMapOf("Action" to action, "Count" to count))

    /**
     * Fixed event "Offer_Pair_Selected" with the pair's type and price.
     */
    fun trackPairEvent(type: String?, price: String?) = dispatchEvent("Offer_Pair_Selected", hashMapOf("Type" to type, "Price" to price))

    /**
     * Fixed event "Offer_Selected" carrying only the offer name.
     */
    fun trackSimpleEvent(offerName: String?) = dispatchEvent("Offer_Selected", hashMapOf("Offer_Name" to offerName))

    /**
     * Fixed event "Source_Event" with a single "Source" value.
     */
    fun trackSourceEvent(source: String?) = dispatchEvent("Source_Event", hashMapOf("Source" to source))

    /**
     * Fixed event "Bundle_Event" with a label and content.
     */
    fun trackBundleEvent(label: String?, content: String?) = dispatchEvent("Bundle_Event", hashMapOf("Label" to label, "Content" to content))

    /** An offer's load (buy) button pressed: the offer, its price and code, the tab it was on. */
    data class BundleLoadClickedState(
        val offerName: String?,
        val price: String?,
        val productCode: String?,
        val tabName: String?,
        val from_favourite: Boolean = false
    )

    /**
     * The favourite flag is sent as the text "true" or "false".
     */
    fun logBundleLoadClicked(state: BundleLoadClickedState) = dispatchEvent("Bundle_Load_Clicked", hashMapOf(
        "Offer_Name" to state.offerName, "Price" to state.price, "Product_Code" to state.productCode,
        "Tab_Name" to state.tabName, "From_Favourite" to state.from_favourite.toString()))

    /** Whether the SOS alert was set from the home-screen widget, and whether the widget exists. */
    fun trackToggleEvent(toggleState: Boolean, widgetState: Boolean) =
        dispatchEvent("Sos_Alert_Toggle", hashMapOf("Toggle_State" to toggleState.toString(), "Widget_State" to widgetState.toString()))

    /**
     * Sends the caller's map unchanged under "Contact_Picked".
     */
    fun trackX0Event(eventMap: Map<String, String?>) = dispatchEvent("Contact_Picked", eventMap)

    /**
     * Sends the caller's map unchanged under "Invite_Message".
     */
    fun trackB0Event(eventMap: Map<String, String?>) = dispatchEvent("Invite_Message", eventMap)

    /**
     * Event name comes from MgmContactEvents; the caller's map is sent as given.
     */
    fun logMgmContactSelectedEvent(params: Map<String, String?>) = dispatchEvent(MgmContactEvents.getMgmContactSelectedEvent(), params)

    /**
     * Event name comes from MgmInviteEvents, while the success event below uses a literal name.
     */
    fun logMgmInviteFailureEvent(params: Map<String, String?>) = dispatchEvent(MgmInviteEvents.getMgmInviteFailureEvent(), params)

    /**
     * Literal event name, unlike the failure event above.
     */
    fun logMgmInviteSuccessEvent(params: Map<String, String?>) = dispatchEvent("Mgm_Invite_Success", params)

    /**
     * Sends the action and both numbers under "Sos_Action".
     */
    fun trackMsisdnEvent(action: String?, msisdn: String?, number: String?) =
        dispatchEvent("Sos_Action", hashMapOf("Action" to action, "Msisdn" to msisdn, "Number" to number))

    /**
     * Null fields are still listed and are handled per SDK, like any other null value.
     */
    fun trackAlertDetails(msisdn: String?, type: String?, action: String?, alertMode: String?, contactDescription: String?) =
        dispatchEvent("Sos_Alert_Message", hashMapOf("Msisdn" to msisdn, "Type" to type, "Action" to action, "Alert_Mode" to alertMode, "Contact_Description" to contactDescription))

    /**
     * Every argument is already a string, including the counts and the duration, and each one is
     * sent under its own key.
     */
    fun trackAlertFull(
        msisdn: String?, type: String?, action: String?, separateMsisdn: String?, emergencyNumberCount: String?,
        totalApiCall: String?, apiResponse: String?, duration: String?, flag: String?,
    ) = dispatchEvent(
        "Sos_Alert_Sent", hashMapOf(
            "Msisdn" to msisdn, "Type" to type, "Action" to action, "Separate_Msisdn" to separateMsisdn,
            "Emergency_Number_Count" to emergencyNumberCount, "Total_Api_Call" to totalApiCall, "Api_Response" to apiResponse,
            "Duration" to duration, "Flag" to flag,
        )
    )

    /**
     * Form result under "Form_Submission", with code, success flag, failure reason and source.
     */
    fun logJazzRedXFormSubmission(resultCode: String?, success: String?, failureReason: String?, source: String?) =
        dispatchEvent("Form_Submission", hashMapOf("Result_Code" to resultCode, "Success" to success, "Failure_Reason" to failureReason, "Source" to source))

    /**
     * Operator, offer name and network type under "Offer_Operator".
     */
    fun trackOfferOperator(operatorName: String?, offerName: String?, networkType: String?) =
        dispatchEvent("Offer_Operator", hashMapOf("Operator" to operatorName, "Offer_Name" to offerName, "Network_Type" to networkType))

    /** Mixpanel error logger. */
    class MixpanelErrorListener : MixpanelNetworkErrorListener {
        // Only the exception and the flushEverything text are written to the log. The other
        // callback arguments are not logged.
        override fun onNetworkError(
            url: String?,
            payload: String?,
            statusCode: Long,
            backoffTime: Long,
            serverTimestamp: Long,
            flushRequest: Int,
            flushEverything: String?,
            e: java.lang.Exception?
        ) {
            AppLogger.log("Mixpanel", "Error: $e $flushEverything")
        }
    }

}
