/*
 * Turns app actions into analytics events. Most methods build a new HashMap of string keys to
 * optional string values, fill it from their arguments and hand it, with an event name, to
 * AnalyticsTracker.dispatchEvent. A few use dispatchSignUpEvent, trackPEvent or trackNamedDispatch
 * instead. Methods differ in how they treat missing input: many write "-" when
 * AppUtils.isNotEmptyString rejects a value, some fall back to the shared errorMessage text, some
 * omit the key and the rest pass values through untouched, so each method's own rule decides what
 * a key carries. The errorMessage text is the only state the object holds, and the maps built here
 * are created per call and not kept. The methods ending in Async launch Analytics track blocks on
 * Dispatchers.IO instead of building a map, and the members at the end forward to these methods,
 * to Analytics.logRequestEvent or to AppLogger under the names their callers use.
 */
package app.analytics

import app.dailyreward2.AdStatus
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import com.galbenia.jazzworld.data.appmodels.melrazo.request.AiOfferByRange
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferByNameResponse
import com.galbenia.jazzworld.data.appmodels.melrazo.response.answersOptions
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.overlay.InAppPopupListItem
import com.galbenia.jazzworld.data.manager.DataManager
import fblog.MagicBundleFBLogModel
import app.analytics.Analytics.TrackDashboardEvent
import app.analytics.Analytics.TrackDetailedEvent
import app.analytics.Analytics.TrackPlanTypeEvent
import app.analytics.Analytics.TrackSingleValueEvent
import app.analytics.Analytics.TrackTwoValueEvent
import app.analytics.Analytics.TrackUserEvent
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AnalyticsLogger {

    /**
     * Shared fallback text. putErrorValues, logSupportChatEvent, logPaymentEvent and
     * logTabSelected write it in place of an empty message, identifier or failure reason, so
     * changing it changes what those four report. It is declared var, but nothing in this object
     * assigns it after initialization.
     */
    private var errorMessage = "There seems to be a problem, please try again in a few minutes.."
    /**
     * The field is private, so this getter is how code outside the object reads the same fallback
     * text the events use.
     */
    fun getProblemMessage(): String {
        return errorMessage
    }

    /**
     * Writes the login result and failure reason into the caller's map in place; nothing is
     * dispatched here. AppUtils.isEnabled() picks which argument goes under the login key and
     * which constant fills an empty failure reason. Example: enabled, isLoginSuccessful "True",
     * secondValue "" gives loginKey "True" and failureReasonKey successValue. Disabled, firstValue
     * "False", secondValue "timeout" gives loginKey "False" and failureReasonKey "timeout".
     * Existing entries under both keys are overwritten.
     */
    internal fun putResultValue(map: HashMap<String, String?>, isLoginSuccessful: String?, firstValue: String?, secondValue: String?) {
        if (AppUtils.isEnabled()){
            map.put(AnalyticsParams.loginKey, isLoginSuccessful)
            if (AppUtils.isNotEmptyString(secondValue)){
                map.put(AnalyticsParams.failureReasonKey, secondValue)
            }
            else{
                map.put(AnalyticsParams.failureReasonKey, AnalyticsParams.successValue)

            }
        }
        else {
            // In this branch isLoginSuccessful is ignored, and firstValue is what lands under the
            // login key.
            map.put(AnalyticsParams.loginKey, firstValue)
            if (AppUtils.isNotEmptyString(secondValue)){
                map.put(AnalyticsParams.failureReasonKey, secondValue)
            }
            else{
                map.put(AnalyticsParams.failureReasonKey, AnalyticsParams.failureValue)
            }
        }
    }
    /**
     * Writes the error code and message into the caller's map in place, overwriting any earlier
     * entries under those keys. An empty code becomes "-", and an empty message becomes the shared
     * fallback text, never "-".
     */
    internal fun putErrorValues(map: HashMap<String, String?>, errorCode: String?, errorMessage: String?){
        if (AppUtils.isNotEmptyString(errorCode)){
            map.put(AnalyticsParams.errorCodeKey, errorCode)
        }
        else{
            map.put(AnalyticsParams.errorCodeKey, "-")
        }
        if (AppUtils.isNotEmptyString(errorMessage)){
            map.put(AnalyticsParams.errorMessageKey, errorMessage)
        }
        else{
            // The this. qualifier matters here. The parameter named errorMessage shadows the
            // field, so without it an empty message would be written back as itself instead of the
            // fallback text.
            map.put(AnalyticsParams.errorMessageKey, this.errorMessage)
        }
    }

    /**
     * Reports a support video with four fields, each replaced by "-" when empty. Both the keys and
     * the event name are literals in this method rather than constants from a keys object, so a
     * rename has to be made here by hand.
     */
    fun logSupportVideoDetail(videoTitle: String?, videoId: String?, videoTotalTime: String?, videoViewedTime: String?){
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(videoTitle)) {
            eventHashMap.put("video_title", videoTitle)
        } else {
            eventHashMap.put("video_title", "-")
        }
        if (AppUtils.isNotEmptyString(videoId)) {
            eventHashMap.put("video_id", videoId)
        } else {
            eventHashMap.put("video_id", "-")
        }
        if (AppUtils.isNotEmptyString(videoTotalTime)) {
            eventHashMap.put("video_total_time", videoTotalTime)
        } else {
            eventHashMap.put("video_total_time", "-")
        }
        if (AppUtils.isNotEmptyString(videoViewedTime)) {
            eventHashMap.put("video_view_time", videoViewedTime)
        } else {
            eventHashMap.put("video_view_time", "-")
        }
        val eventName = "Support_Video_Detail"
        AnalyticsTracker.dispatchEvent(eventName, eventHashMap)
    }

    /**
     * Classifies the package type case-insensitively into a roaming label before building the
     * event. Example: "ir-postpaid-voice" becomes "International Roaming" and "IR-Prepaid-Data"
     * becomes "Data Roaming". Any other value becomes an empty string, and so does null, because
     * Kotlin's String?.equals on a null receiver is false against a non-null string. The number,
     * detail and price go in as given, nulls included.
     */
    fun logInternationalRoamingEvent(phoneNumber: String?, packageDetail: String?, packageType: String?, packagePrice: String?) {

        val type = if (packageType.equals("IR", true) || packageType.equals("IR-Postpaid-Voice", true)) {
            "International Roaming"
        }
        else if (packageType.equals("IR-Prepaid-Data", true) || packageType.equals("IR-Postpaid-Data", true)) {
            "Data Roaming"
        }
        else{
            ""
        }

        // Any exception from building or dispatching is caught and dropped, so the caller never
        // sees a failure and the event is simply lost.
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(InternationalRoamingKeys.numberKey, phoneNumber)
            eventHashMap.put(InternationalRoamingKeys.packageKey, packageDetail)
            eventHashMap.put(InternationalRoamingKeys.roamingTypeKey, type)
            eventHashMap.put(InternationalRoamingKeys.amountKey, packagePrice)
            val eventName = InternationalRoamingKeys.eventName
            AnalyticsTracker.dispatchEvent(eventName, eventHashMap)
        }
        catch (ex: Exception) {

        }
    }

    /**
     * Sends the sign-up result through dispatchSignUpEvent rather than dispatchEvent, with the
     * login type fixed to LoginEvents.loginWithHeJazzConnectValue. The three arguments go in
     * without checks, so an empty failure reason is reported as empty. logLoginFailureEvent builds
     * the same keys with a different login type and a send condition.
     */
    fun logSignUpEvent(isTrue: String, failureReasion: String, isSignUpBonusTrue: String) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put(LoginEvents.loginTypeKey, LoginEvents.loginWithHeJazzConnectValue)
        eventHashMap.put(LoginEvents.loginSuccessKey, isTrue)
        eventHashMap.put(LoginEvents.loginFailureReasonKey, failureReasion)
        eventHashMap.put(LoginEvents.signupBonusKey, isSignUpBonusTrue)
        eventHashMap.put(LoginEvents.signupBonusKey, isSignUpBonusTrue)

        AnalyticsTracker.dispatchSignUpEvent(eventHashMap)
    }

    /**
     * Reports the profile type and the bundle fields read from the model, each as an empty string
     * when the model or the field is null. It then clears the deep link held in RootValues. The
     * clear sits after the dispatch inside the try, so it runs only if nothing before it threw;
     * any exception skips it and is swallowed.
     */
    fun logUserProfileEvent(profileType: Int, bundleFBLogModel: MagicBundleFBLogModel?) {
        try {
            val eventHashMap = HashMap<String, String?>()
            // profileType is an Int and is sent as its decimal text, e.g. 2 becomes "2".
            eventHashMap.put(SnackbarMessage.profileTypeKey, profileType.toString())
            eventHashMap.put(SnackbarMessage.bundleNameKey, bundleFBLogModel?.bundleName ?: "")
            eventHashMap.put(SnackbarMessage.bundleTypeKey, bundleFBLogModel?.bundleType ?: "")
            eventHashMap.put(SnackbarMessage.dataKey, bundleFBLogModel?.data ?: "")
            eventHashMap.put(SnackbarMessage.onnetKey, bundleFBLogModel?.onnet ?: "")
            eventHashMap.put(SnackbarMessage.offnetKey, bundleFBLogModel?.offnet ?: "")
            eventHashMap.put(SnackbarMessage.smsKey, bundleFBLogModel?.sms ?: "")
            eventHashMap.put(SnackbarMessage.priceKey, bundleFBLogModel?.price ?: "")

            AnalyticsTracker.dispatchEvent(SnackbarMessage.eventName, eventHashMap)
            RootValues.getInstance().deepLink = null
        }
        catch (ex: Exception){ }
    }

    /**
     * The source comes from the name of the claim action and falls back to "-" when there is none.
     * A null adStatus reports its ad unit as "-". adShown and the failure reason are non-null and
     * go in without an emptiness check.
     */
    fun logAdEvent(claimAction: ClaimAction?, adShown: String, adAvailableFailureReason: String, adStatus: AdStatus?){
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(AdOptimizationKeys.adUnitId, adStatus?.adUnitId ?: "-")
        eventHashMap.put(AdOptimizationKeys.adShown, adShown)
        eventHashMap.put(AdOptimizationKeys.adAvailableFailureReason, adAvailableFailureReason)
        if (claimAction != null) {
            eventHashMap.put(AdOptimizationKeys.source, claimAction.name)
        } else {
            eventHashMap.put(AdOptimizationKeys.source, "-")
        }
        AnalyticsTracker.dispatchEvent(AdOptimizationKeys.adOptimizationResult, eventHashMap)
    }

    /**
     * Dispatches the caller's map under the recorded-event name and adds no keys or defaults, so
     * whatever the caller put in, placeholders included, is what is sent.
     */
    fun sendRecordedEvent(eventHashMapRec: HashMap<String, String?>) {

        AnalyticsTracker.dispatchEvent(RecordedEventKeys.eventName, eventHashMapRec)
    }

    /**
     * Three support chat fields. An empty summary or status becomes "-", but an empty identifier
     * becomes the shared fallback text, so that key can carry a sentence rather than a dash.
     */
    fun logSupportChatEvent(ticketSummary: String?, ticketIdentifier: String?, ticketStatus: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(ticketSummary)) {
            eventHashMap.put(SupportChatKeys.firstValueKey, ticketSummary)
        } else {
            eventHashMap.put(SupportChatKeys.firstValueKey, "-")
        }

        if (AppUtils.isNotEmptyString(ticketIdentifier)) {
            eventHashMap.put(SupportChatKeys.secondValueKey, ticketIdentifier)
        } else {
            eventHashMap.put(SupportChatKeys.secondValueKey, errorMessage)
        }

        if (AppUtils.isNotEmptyString(ticketStatus)) {
            eventHashMap.put(SupportChatKeys.thirdValueKey, ticketStatus)
        } else {
            eventHashMap.put(SupportChatKeys.thirdValueKey, "-")
        }
        val eventName = SupportChatKeys.eventName

        AnalyticsTracker.dispatchEvent(eventName, eventHashMap)
    }
    /*
    * track the click tile event with deeplinkIdentifier, redirectionType, source,tileName, position
    * */
    fun logDashboardTileEvent(tileDetail: TilesListItem?, tileSource: String?, tilePosition: String?){

        // All six keys are written on every call. The tile fields are read through safe calls, so
        // a null tileDetail yields "-" for redirection type, showing option, tile name and
        // deeplink alike. Source and position come from the separate arguments.
        val eventHashMap = HashMap<String, String?>()

        if (AppUtils.isNotEmptyString(tileDetail?.redirectionType)) {
            eventHashMap.put(TileEventKeys.redirectionTypeKey, tileDetail?.redirectionType)
        } else {
            eventHashMap.put(TileEventKeys.redirectionTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileDetail?.showingOption)) {
            eventHashMap.put(TileEventKeys.showingOptionKey, tileDetail?.showingOption)
        } else {
            eventHashMap.put(TileEventKeys.showingOptionKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileDetail?.tileName)) {
            eventHashMap.put(TileEventKeys.tileNameKey, tileDetail?.tileName)
        } else {
            eventHashMap.put(TileEventKeys.tileNameKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileSource)) {
            eventHashMap.put(TileEventKeys.sourceKey, tileSource)
        } else {
            eventHashMap.put(TileEventKeys.sourceKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileDetail?.deeplinkIdentifier)) {
            eventHashMap.put(TileEventKeys.deeplinkKey, tileDetail?.deeplinkIdentifier)
        } else {
            eventHashMap.put(TileEventKeys.deeplinkKey, "-")
        }
        if (AppUtils.isNotEmptyString(tilePosition)) {
            eventHashMap.put(TileEventKeys.positionKey, tilePosition)
        } else {
            eventHashMap.put(TileEventKeys.positionKey, "-")
        }

        val eventName = TileEventKeys.eventName
        AnalyticsTracker.dispatchEvent(eventName, eventHashMap)
        // After dispatch, the finished map is written to AppLogger under a fixed tag, so the sent
        // properties can be checked in the log. logTileClickEvent builds the same tile fields
        // without this log line.
        AppLogger.log("TAG_EVENT_PROPERTY", "here:$eventHashMap")
    }

    /**
     * Combines the caller's screen, source and type with fields read off adStatus. Each boolean
     * becomes the text "True" or "False": a null adStatus, or a flag that is false or null,
     * reports "False". adStatus string fields fall back to "-". The event name is fetched from
     * AdStatusKeys.getAdStatus() on each call rather than read from a constant.
     */
    fun logAdDetailsEvent(screenName: String?, adSource: String?, adType: String, adStatus: AdStatus?){
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(screenName)) {
            eventHashMap.put(AdStatusKeys.screenName, screenName)
        } else {
            eventHashMap.put(AdStatusKeys.screenName, "-")
        }
        eventHashMap.put(AdStatusKeys.adAvailable, if (adStatus?.adAvailable == true) "True" else "False")
        eventHashMap.put(AdStatusKeys.adAvailableFailureReason, adStatus?.adAvailableFailureReason ?: "-")
        eventHashMap.put(AdStatusKeys.adShown, if (adStatus?.adShow == true) "True" else "False")
        eventHashMap.put(AdStatusKeys.rewardType, adStatus?.rewardType ?: "-")
        eventHashMap.put(AdStatusKeys.adUnitId, adStatus?.adUnitId ?: "-")
        if (AppUtils.isNotEmptyString(adSource)) {
            eventHashMap.put(AdStatusKeys.source, adSource)
        } else {
            eventHashMap.put(AdStatusKeys.source, "-")
        }
        if (AppUtils.isNotEmptyString(adType)) {
            eventHashMap.put(AdStatusKeys.adType, adType)
        } else {
            eventHashMap.put(AdStatusKeys.adType, "-")
        }

        val eventName = AdStatusKeys.getAdStatus()
        AnalyticsTracker.dispatchEvent(eventName, eventHashMap)
    }

    /**
     * Unlike most methods here, empty values are left out instead of replaced by "-". With both
     * arguments empty, the event is still dispatched, with an empty map.
     */
    fun logPromoEvent(promoName: String?, promoType: String?) {
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(promoName)) {
            eventHashMap.put(PromoEventKeys.promoNameKey, promoName)
        }
        if (AppUtils.isNotEmptyString(promoType)) {
            eventHashMap.put(PromoEventKeys.promoTypeKey, promoType)
        }
        val eventName = PromoEventKeys.eventName
        AnalyticsTracker.dispatchEvent(eventName, eventHashMap)
    }
    /**
     * Builds the third-party ad event by writing the arguments under AdEventKeys keys, with "-"
     * for any empty value. The success flag is stored under AdEventKeys.successValue, which serves
     * as a key in this map.
     */
    fun logAdResultEvent(screenSource: String?, thirdPartySource: String?, adBehaviour: String?, adType: String?, screenEntryMethod: String?, extraInfo: String?, adUnit: String, success: String, failureCode: String, failureReason: String, userType: String, currentBillBalance: String, currentData: String, currentTimeStamp: String){
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(screenSource)) {
            eventHashMap.put(AdEventKeys.screenTypeKey, screenSource)
        } else {
            eventHashMap.put(AdEventKeys.screenTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(thirdPartySource)) {
            eventHashMap.put(AdEventKeys.thirdPartyKey, thirdPartySource)
        } else {
            eventHashMap.put(AdEventKeys.thirdPartyKey, "-")
        }
        if (AppUtils.isNotEmptyString(adBehaviour)) {
            eventHashMap.put(AdEventKeys.adBehaviourKey, adBehaviour)
        } else {
            eventHashMap.put(AdEventKeys.adBehaviourKey, "-")
        }
        if (AppUtils.isNotEmptyString(adType)) {
            eventHashMap.put(AdEventKeys.adTypeKey, adType)
        } else {
            eventHashMap.put(AdEventKeys.adTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(screenEntryMethod)) {
            eventHashMap.put(AdEventKeys.screenAccessMethodKey, screenEntryMethod)
        } else {
            eventHashMap.put(AdEventKeys.screenAccessMethodKey, "-")
        }
        if (AppUtils.isNotEmptyString(adUnit)) {
            eventHashMap.put(AdEventKeys.adUnitKey, adUnit)
        } else {
            eventHashMap.put(AdEventKeys.adUnitKey, "-")
        }
        if (AppUtils.isNotEmptyString(userType)) {
            eventHashMap.put(AdEventKeys.userTypeKey, userType)
        } else {
            eventHashMap.put(AdEventKeys.userTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(failureCode)) {
            eventHashMap.put(AdEventKeys.failureCodeKey, failureCode)
        } else {
            eventHashMap.put(AdEventKeys.failureCodeKey, "-")
        }
        if (AppUtils.isNotEmptyString(failureReason)) {
            eventHashMap.put(AdEventKeys.failureReasonKey, failureReason)
        } else {
            eventHashMap.put(AdEventKeys.failureReasonKey, "-")
        }
        if (AppUtils.isNotEmptyString(success)) {
            eventHashMap.put(AdEventKeys.successValue, success)
        } else {
            eventHashMap.put(AdEventKeys.successValue, "-")
        }
        if (AppUtils.isNotEmptyString(currentData)) {
            eventHashMap.put(AdEventKeys.currentDataKey, currentData)
        } else {
            eventHashMap.put(AdEventKeys.currentDataKey, "-")
        }
        if (AppUtils.isNotEmptyString(currentBillBalance)) {
            eventHashMap.put(AdEventKeys.currentBalanceBillKey, currentBillBalance)
        } else {
            eventHashMap.put(AdEventKeys.currentBalanceBillKey, "-")
        }
        if (AppUtils.isNotEmptyString(currentTimeStamp)) {
            eventHashMap.put(AdEventKeys.currentTimestampKey, currentTimeStamp)
        } else {
            eventHashMap.put(AdEventKeys.currentTimestampKey, "-")
        }

        // The event name is AdEventKeys.adsThirdPartyKey, a member of the same keys object used
        // for the properties.
        val eventName = AdEventKeys.adsThirdPartyKey
        AnalyticsTracker.dispatchEvent(eventName, eventHashMap)

    }
/*
* Tracks a toggle change and its result
* */
    fun logToggleEvent(turnToggle: String, toggleType: String, response: String, failureReason: String){

        // Four toggle fields, each "-" when empty. The event name is fetched from
        // AnalyticsActions.getTurnToggleEvent() at dispatch time.
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(turnToggle)) {
            eventHashMap.put(AnalyticsActions.turnToggleKey, turnToggle)
        } else {
            eventHashMap.put(AnalyticsActions.turnToggleKey, "-")
        }
        if (AppUtils.isNotEmptyString(toggleType)) {
            eventHashMap.put(AnalyticsActions.toggleTypeKey, toggleType)
        } else {
            eventHashMap.put(AnalyticsActions.toggleTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(response)) {
            eventHashMap.put(AnalyticsActions.responseKey, response)
        } else {
            eventHashMap.put(AnalyticsActions.responseKey, "-")
        }
        if (AppUtils.isNotEmptyString(failureReason)) {
            eventHashMap.put(AnalyticsActions.failureReasonKey, failureReason)
        } else {
            eventHashMap.put(AnalyticsActions.failureReasonKey, "-")
        }
        val eventName = AnalyticsActions.getTurnToggleEvent()
        AnalyticsTracker.dispatchEvent(eventName, eventHashMap)
    }

    /**
     * Carries one fixed share key and value with no caller input. It goes through trackPEvent
     * instead of dispatchEvent, so it follows whatever path that method takes.
     */
    fun logProfileEvent() {

        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(ShareMessageDialog.shareKey, ShareMessageDialog.shareValue)
        AnalyticsTracker.trackPEvent(eventHashMap)
    }

    /**
     * Records where a click came from, under AnalyticsEventsKt.clickFromKey and clickFromEvent.
     * The value is sent as given, even when empty. logClickFrom further down uses the alternate
     * key and event, so the two are not interchangeable.
     */
    fun logClickFromEvent(clickFrom: String) {

        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(AnalyticsEventsKt.clickFromKey, clickFrom)
        AnalyticsTracker.dispatchEvent(AnalyticsEventsKt.clickFromEvent, eventHashMap)
    }

    /**
     * Sends a fixed icon key and value under the ButtonIcons event; nothing comes from the caller.
     */
    fun logBannerEvent() {

        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(ButtonIcons.iconKey, ButtonIcons.iconValue)
        AnalyticsTracker.dispatchEvent(ButtonIcons.eventName, eventHashMap)
    }

    /**
     * Operator and request type, each "-" when empty, under the IconResources key names and event.
     */
    fun logOperatorEvent(operatorSelected: String?, requestType: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(operatorSelected)) {
            eventHashMap.put(IconResources.operatorKey, operatorSelected)
        } else {
            eventHashMap.put(IconResources.operatorKey, "-")
        }
        if (AppUtils.isNotEmptyString(requestType)) {
            eventHashMap.put(IconResources.typeKey, requestType)
        } else {
            eventHashMap.put(IconResources.typeKey, "-")
        }
        AnalyticsTracker.dispatchEvent(IconResources.eventName, eventHashMap)
    }
    /**
     * Each call starts a new coroutine on a fresh scope built from Dispatchers.IO, so the caller does
     * not wait for the event. Nothing holds the returned Job, which means it is never cancelled
     * from here.
     */
    fun sendEventAsync(eventName: String?) {

            // launch accepts the TrackPlanTypeEvent instance as its block, so that type must be
            // usable as a suspend function on CoroutineScope. The event name, null included, is
            // handed to it unchanged.
            CoroutineScope(Dispatchers.IO).launch(block = TrackPlanTypeEvent(eventName))

    }

    /**
     * Search term and type, each "-" when empty, sent with the SearchTabKeys names and event.
     */
    fun logSimEvent(searchTerm: String?, searchType: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(searchTerm)) {
            eventHashMap.put(SearchTabKeys.searchQueryKey, searchTerm)
        } else {
            eventHashMap.put(SearchTabKeys.searchQueryKey, "-")
        }
        if (AppUtils.isNotEmptyString(searchType)) {
            eventHashMap.put(SearchTabKeys.searchTypeKey, searchType)
        } else {
            eventHashMap.put(SearchTabKeys.searchTypeKey, "-")
        }
        AnalyticsTracker.dispatchEvent(SearchTabKeys.eventName, eventHashMap)
    }

    /**
     * Mixes key sets. The title uses a SelfCareWidgetEvents key and the type a
     * BalanceRefreshEvents key, and both are dispatched under the self-care balance view buttons
     * event.
     */
    fun logButtonClickEvent(buttonTitle: String, type: String) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(buttonTitle)) {
            eventHashMap.put(SelfCareWidgetEvents.buttonTitleKey, buttonTitle)
        } else {
            eventHashMap.put(SelfCareWidgetEvents.buttonTitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(type)) {
            eventHashMap.put(BalanceRefreshEvents.typeKey, type)
        } else {
            eventHashMap.put(BalanceRefreshEvents.typeKey, "-")
        }

        AnalyticsTracker.dispatchEvent(SelfCareWidgetEvents.selfCareBalanceViewButtonsKey, eventHashMap)
    }

    /**
     * One opening-source field, "-" when empty, under the IslamDialogEvents key and event.
     * Exceptions are swallowed.
     */
    fun logCaptchaEvent(captchaOpeningSource: String?){
        try {
            val eventHashMap = HashMap<String, String?>()
            if(AppUtils.isNotEmptyString(captchaOpeningSource)){
                eventHashMap.put(IslamDialogEvents.dialogOpenTypeKey, captchaOpeningSource)
            } else
            {
                eventHashMap.put(IslamDialogEvents.dialogOpenTypeKey, "-")
            }
            AnalyticsTracker.dispatchEvent(IslamDialogEvents.islamDialogOpenEvent, eventHashMap)
        }
        catch (ex: Exception){ }

    }

    /**
     * An empty amount becomes "-", but an empty failure reason becomes the shared fallback text.
     * Both go under PelviNoFailureEvents keys.
     */
    fun logPaymentEvent(redeemAmount: String?, fcbApiFailureReason: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(redeemAmount)) {
            eventHashMap.put(PelviNoFailureEvents.amountKey, redeemAmount)
        } else {
            eventHashMap.put(PelviNoFailureEvents.amountKey, "-")
        }
        if (AppUtils.isNotEmptyString(fcbApiFailureReason)) {
            eventHashMap.put(PelviNoFailureEvents.failureReasonKey, fcbApiFailureReason)
        } else {
            eventHashMap.put(PelviNoFailureEvents.failureReasonKey, errorMessage)
        }
        AnalyticsTracker.dispatchEvent(PelviNoFailureEvents.pelviNoFailureEvent, eventHashMap)
    }

    /**
     * Transaction type is written under PauseStreamingKeys.streamingName and card type under
     * PauseStreamingKeys.screenType, each "-" when empty. The event is
     * PauseStreamingKeys.pauseStreaming, and exceptions are swallowed.
     */
    fun logTransactionEvent(transactionType: String?, transactionCardType: String?) {

        try {
            val eventHashMap = HashMap<String, String?>()
            if (AppUtils.isNotEmptyString(transactionType)) {
                eventHashMap.put(PauseStreamingKeys.streamingName, transactionType)
            } else {
                eventHashMap.put(PauseStreamingKeys.streamingName, "-")
            }
            if (AppUtils.isNotEmptyString(transactionCardType)) {
                eventHashMap.put(PauseStreamingKeys.screenType, transactionCardType)
            } else {
                eventHashMap.put(PauseStreamingKeys.screenType, "-")
            }

            AnalyticsTracker.dispatchEvent(PauseStreamingKeys.pauseStreaming, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    /**
     * The single source value is stored under PelviNoSuccessEvents.amountKey, "-" when empty, and
     * sent as that object's success event.
     */
    fun logNotificationEvent(eventSource: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(eventSource)) {
            eventHashMap.put(PelviNoSuccessEvents.amountKey, eventSource)
        } else {
            eventHashMap.put(PelviNoSuccessEvents.amountKey, "-")
        }
        AnalyticsTracker.dispatchEvent(PelviNoSuccessEvents.pelviNoSuccessEvent, eventHashMap)
    }

    /**
     * The first argument goes under RedeemEventKeys.redeemKey and the second under
     * PinResendKeys.otpType, each "-" when empty. The event dispatched is PinResendKeys.pinResent,
     * the same otpType key that logTabSelected fills.
     */
    fun logRedeemEvent(notificationEvent: String?, notificationCardName: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(notificationEvent)) {
            eventHashMap.put(RedeemEventKeys.redeemKey, notificationEvent)
        } else {
            eventHashMap.put(RedeemEventKeys.redeemKey, "-")
        }
        if (AppUtils.isNotEmptyString(notificationCardName)) {
            eventHashMap.put(PinResendKeys.otpType, notificationCardName)
        } else {
            eventHashMap.put(PinResendKeys.otpType, "-")
        }
        AnalyticsTracker.dispatchEvent(PinResendKeys.pinResent, eventHashMap)
    }
/*
* Logs a tile click with its deeplink and related tile parameters.
* */

    fun logTileClickEvent(tileDetail: TilesListItem?, tileSource: String?, tilePosition: String?) {
        // Writes the same six tile fields as logDashboardTileEvent, with the same null handling,
        // and then the tile name a second time under the bottom bar button key. It dispatches the
        // bottom bar click event instead of the tile event and writes nothing to AppLogger.
        val eventHashMap = HashMap<String, String?>()

        if (AppUtils.isNotEmptyString(tileDetail?.redirectionType)) {
            eventHashMap.put(TileEventKeys.redirectionTypeKey, tileDetail?.redirectionType)
        } else {
            eventHashMap.put(TileEventKeys.redirectionTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileDetail?.showingOption)) {
            eventHashMap.put(TileEventKeys.showingOptionKey, tileDetail?.showingOption)
        } else {
            eventHashMap.put(TileEventKeys.showingOptionKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileDetail?.tileName)) {
            eventHashMap.put(TileEventKeys.tileNameKey, tileDetail?.tileName)
        } else {
            eventHashMap.put(TileEventKeys.tileNameKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileSource)) {
            eventHashMap.put(TileEventKeys.sourceKey, tileSource)
        } else {
            eventHashMap.put(TileEventKeys.sourceKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileDetail?.deeplinkIdentifier)) {
            eventHashMap.put(TileEventKeys.deeplinkKey, tileDetail?.deeplinkIdentifier)
        } else {
            eventHashMap.put(TileEventKeys.deeplinkKey, "-")
        }
        if (AppUtils.isNotEmptyString(tilePosition)) {
            eventHashMap.put(TileEventKeys.positionKey, tilePosition)
        } else {
            eventHashMap.put(TileEventKeys.positionKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileDetail?.tileName)) {
            eventHashMap.put(BottombarEvents.buttonNameKey, tileDetail?.tileName)
        } else {
            eventHashMap.put(BottombarEvents.buttonNameKey, "-")
        }
        AnalyticsTracker.dispatchEvent(BottombarEvents.bottombarButtonClickedEvent, eventHashMap)
    }

    /**
     * Amount goes under PlayStreamingKeys.streamingName and source under
     * PlayStreamingKeys.screenType, each "-" when empty. The event is
     * PlayStreamingKeys.playStreaming, and exceptions are swallowed.
     */
    fun logPaymentResultEvent(paymentAmount: String?, paymentSuccessSource: String?) {
        try {
            val eventHashMap = HashMap<String, String?>()
            if (AppUtils.isNotEmptyString(paymentAmount)) {
                eventHashMap.put(PlayStreamingKeys.streamingName, paymentAmount)
            } else {
                eventHashMap.put(PlayStreamingKeys.streamingName, "-")
            }
            if (AppUtils.isNotEmptyString(paymentSuccessSource)) {
                eventHashMap.put(PlayStreamingKeys.screenType, paymentSuccessSource)
            } else {
                eventHashMap.put(PlayStreamingKeys.screenType, "-")
            }
            AnalyticsTracker.dispatchEvent(PlayStreamingKeys.playStreaming, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    /**
     * Five offer fields, validity, data, on-net, off-net and SMS, each "-" when empty, sent as the
     * ByobIncentiveEvents selection event.
     */
    fun logOfferEvent(offerValidity: String?, offerData: String?, offerOnNet: String?, offerOffNet: String?, offerSms: String?) {
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(offerValidity)) {
            eventHashMap.put(ByobIncentiveEvents.validityKey, offerValidity)
        } else {
            eventHashMap.put(ByobIncentiveEvents.validityKey, "-")
        }
        if (AppUtils.isNotEmptyString(offerData)) {
            eventHashMap.put(ByobIncentiveEvents.dataKey, offerData)
        } else {
            eventHashMap.put(ByobIncentiveEvents.dataKey, "-")
        }
        if (AppUtils.isNotEmptyString(offerOnNet)) {
            eventHashMap.put(ByobIncentiveEvents.onNetKey, offerOnNet)
        } else {
            eventHashMap.put(ByobIncentiveEvents.onNetKey, "-")
        }
        if (AppUtils.isNotEmptyString(offerOffNet)) {
            eventHashMap.put(ByobIncentiveEvents.offNetKey, offerOffNet)
        } else {
            eventHashMap.put(ByobIncentiveEvents.offNetKey, "-")
        }
        if (AppUtils.isNotEmptyString(offerSms)) {
            eventHashMap.put(ByobIncentiveEvents.smsKey, offerSms)
        } else {
            eventHashMap.put(ByobIncentiveEvents.smsKey, "-")
        }
        AnalyticsTracker.dispatchEvent(ByobIncentiveEvents.byobIncentiveSelectedEvent, eventHashMap)
    }

    /**
     * The title is stored under PrayerAlertKeys.toggleButtonState and the state under
     * PrayerAlertKeys.prayerName, each "-" when empty. Exceptions are swallowed.
     */
    fun logCallEvent(eventTitle: String?, dashboardState: String?) {

        try {
            val eventHashMap = HashMap<String, String?>()
            if (AppUtils.isNotEmptyString(eventTitle)) {
                eventHashMap.put(PrayerAlertKeys.toggleButtonState, eventTitle)
            } else {
                eventHashMap.put(PrayerAlertKeys.toggleButtonState, "-")
            }
            if (AppUtils.isNotEmptyString(dashboardState)) {
                eventHashMap.put(PrayerAlertKeys.prayerName, dashboardState)
            } else {
                eventHashMap.put(PrayerAlertKeys.prayerName, "-")
            }
            AnalyticsTracker.dispatchEvent(PrayerAlertKeys.prayerAlertToggle, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    fun logRechargeEvent(
        source: String?,
        amount: String?,
        validity: String?,
        className: String?,
        campaign: String?,
        number: String?,
        paymentDetail : String?) {

        // Seven recharge fields are mapped in order onto PagerScreenKt.titleKey and then firstKey
        // through sixthKey. Source is the title, amount the first, validity the second, class name
        // the third, campaign the fourth, number the fifth and payment detail the sixth. Each
        // empty value becomes "-".
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(source)) {
            eventHashMap.put(PagerScreenKt.titleKey, source)
        } else {
            eventHashMap.put(PagerScreenKt.titleKey, "-")
        }
        if (AppUtils.isNotEmptyString(amount)) {
            eventHashMap.put(PagerScreenKt.firstKey, amount)
        } else {
            eventHashMap.put(PagerScreenKt.firstKey, "-")
        }
        if (AppUtils.isNotEmptyString(validity)) {
            eventHashMap.put(PagerScreenKt.secondKey, validity)
        } else {
            eventHashMap.put(PagerScreenKt.secondKey, "-")
        }
        if (AppUtils.isNotEmptyString(className)) {
            eventHashMap.put(PagerScreenKt.thirdKey, className)
        } else {
            eventHashMap.put(PagerScreenKt.thirdKey, "-")
        }

        if (AppUtils.isNotEmptyString(campaign)) {
            eventHashMap.put(PagerScreenKt.fourthKey, campaign)
        } else {
            eventHashMap.put(PagerScreenKt.fourthKey, "-")
        }

        if (AppUtils.isNotEmptyString(number)) {
            eventHashMap.put(PagerScreenKt.fifthKey, number)
        } else {
            eventHashMap.put(PagerScreenKt.fifthKey, "-")
        }

        if (AppUtils.isNotEmptyString(paymentDetail)) {
            eventHashMap.put(PagerScreenKt.sixthKey, paymentDetail)
        } else {
            eventHashMap.put(PagerScreenKt.sixthKey, "-")
        }
        AnalyticsTracker.dispatchEvent(PagerScreenKt.eventName, eventHashMap)
    }

    /**
     * The four trailing parameters default to empty strings, which the checks below turn into "-",
     * so a caller that leaves them out still sends every key. Category, partner and change date
     * use CardEventKeys, the card descriptors use LeaderBoardActionButtons keys, and positions and
     * the tab title use literal keys.
     */
    fun logCardEvent(
        cardSource: String?,
        cardTitle: String?,
        cardSubtitle: String?,
        cardType: String?,
        cardState: String?,
        cardVariant: String?,
        cardPlacement: String?,
        verticalPosition: Int?,
        horizontalPosition: Int?,
        cardCategory : String? = "",
        cardHeading : String? = "",
        changingTimeStamp : String? = "",
        tabTitle : String? = ""
    ) {

        val eventHashMap = HashMap<String, String?>()

        if (AppUtils.isNotEmptyString(cardCategory)) {
            eventHashMap.put(CardEventKeys.cardCategoryKey, cardCategory)
        } else {
            eventHashMap.put(CardEventKeys.cardCategoryKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardSource)) {
            eventHashMap.put(CardEventKeys.cardSourceKey, cardSource)
        } else {
            eventHashMap.put(CardEventKeys.cardSourceKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardHeading)) {
            eventHashMap.put(CardEventKeys.partnerNameKey, cardHeading)
        } else {
            eventHashMap.put(CardEventKeys.partnerNameKey, "-")
        }
        if (AppUtils.isNotEmptyString(changingTimeStamp)) {
            eventHashMap.put(CardEventKeys.cardChangeDateKey, changingTimeStamp)
        } else {
            eventHashMap.put(CardEventKeys.cardChangeDateKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardTitle)) {
            eventHashMap.put(LeaderBoardActionButtons.cardTitleKey, cardTitle)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardTitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardSubtitle)) {
            eventHashMap.put(LeaderBoardActionButtons.cardSubtitleKey, cardSubtitle)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardSubtitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardType)) {
            eventHashMap.put(LeaderBoardActionButtons.cardTypeKey, cardType)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardState)) {
            eventHashMap.put(LeaderBoardActionButtons.cardStateKey, cardState)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardStateKey, "-")
        }
        // A null position is reported as "-".
        if (AppUtils.isNotEmptyString(horizontalPosition.toString())) {
            eventHashMap.put("horizontal_position", horizontalPosition.toString())
        } else {
            eventHashMap.put("horizontal_position", "-")
        }
        if (AppUtils.isNotEmptyString(verticalPosition.toString())) {
            eventHashMap.put("vertical_position", verticalPosition.toString())
        } else {
            eventHashMap.put("vertical_position", "-")
        }
        if (AppUtils.isNotEmptyString(cardVariant)) {
            eventHashMap.put(LeaderBoardActionButtons.cardVariantKey, cardVariant)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardVariantKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardPlacement)) {
            eventHashMap.put(LeaderBoardActionButtons.cardPlacementKey, cardPlacement)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardPlacementKey, "-")
        }
        if (AppUtils.isNotEmptyString(tabTitle)) {
            eventHashMap.put("Tab_Title", tabTitle)
        } else {
            eventHashMap.put("Tab_Title", "-")
        }
        AnalyticsTracker.dispatchEvent(LeaderBoardActionButtons.cardEvent, eventHashMap)
    }

    /**
     * The click-from key is always filled with the dynamic dashboard self-care widget value; only
     * the widget state comes from the caller, as "-" when empty.
     */
    fun logOperatorSelection(operatorSelection: String?) {
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(SelfCareWidgetEvents.rechargeClickedFromKey, SelfCareWidgetEvents.dynamicDashboardSelfcareWidgetValue)
        if (AppUtils.isNotEmptyString(operatorSelection)) {
            eventHashMap.put(SelfCareWidgetEvents.rechargeSelfcareWidgetStateKey, operatorSelection)
        } else {
            eventHashMap.put(SelfCareWidgetEvents.rechargeSelfcareWidgetStateKey, "-")
        }

        AnalyticsTracker.dispatchEvent(SelfCareWidgetEvents.rechargeButtonClickedEvent, eventHashMap)
    }

    /**
     * Shares the category, partner and change date keys with logCardEvent, but writes title,
     * source, state, type and variant under DashboardViewModel keys, with state under categoryKey
     * and variant under sectionKey. The puts come in a different order than in logCardEvent, which
     * has no effect because HashMap does not keep insertion order.
     */
    fun logTabCardEvent(
        cardSource: String?,
        cardTitle: String?,
        cardState: String?,
        cardType: String?,
        cardVariant: String?,
        verticalPosition: Int?,
        horizontalPosition: Int?,
        cardCategory : String? = "",
        cardHeading : String? = "",
        changingTimeStamp : String? = "",
        tabTitle : String? = ""
        ) {

        val eventHashMap = HashMap<String, String?>()

        if (AppUtils.isNotEmptyString(cardCategory)) {
            eventHashMap.put(CardEventKeys.cardCategoryKey, cardCategory)
        } else {
            eventHashMap.put(CardEventKeys.cardCategoryKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardHeading)) {
            eventHashMap.put(CardEventKeys.partnerNameKey, cardHeading)
        } else {
            eventHashMap.put(CardEventKeys.partnerNameKey, "-")
        }
        if (AppUtils.isNotEmptyString(changingTimeStamp)) {
            eventHashMap.put(CardEventKeys.cardChangeDateKey, changingTimeStamp)
        } else {
            eventHashMap.put(CardEventKeys.cardChangeDateKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardTitle)) {
            eventHashMap.put(DashboardViewModel.titleKey, cardTitle)
        } else {
            eventHashMap.put(DashboardViewModel.titleKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardSource)) {
            eventHashMap.put(DashboardViewModel.sourceKey, cardSource)
        } else {
            eventHashMap.put(DashboardViewModel.sourceKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardState)) {
            eventHashMap.put(DashboardViewModel.categoryKey, cardState)
        } else {
            eventHashMap.put(DashboardViewModel.categoryKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardType)) {
            eventHashMap.put(DashboardViewModel.typeKey, cardType)
        } else {
            eventHashMap.put(DashboardViewModel.typeKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardVariant)) {
            eventHashMap.put(DashboardViewModel.sectionKey, cardVariant)
        } else {
            eventHashMap.put(DashboardViewModel.sectionKey, "-")
        }
        // A null position is sent as "-" here, as in logCardEvent.
        if (AppUtils.isNotEmptyString(horizontalPosition.toString())) {
            eventHashMap.put("horizontal_position", horizontalPosition.toString())
        } else {
            eventHashMap.put("horizontal_position", "-")
        }

        if (AppUtils.isNotEmptyString(tabTitle)) {
            eventHashMap.put("Tab_Title", tabTitle)
        } else {
            eventHashMap.put("Tab_Title", "-")
        }

        if (AppUtils.isNotEmptyString(verticalPosition.toString())) {
            eventHashMap.put("vertical_position", verticalPosition.toString())
        } else {
            eventHashMap.put("vertical_position", "-")
        }
        AnalyticsTracker.dispatchEvent(DashboardViewModel.eventName, eventHashMap)
    }

    /**
     * Operator and recharge type go in as given, nulls included. logRechargeSelected sends the
     * same event with the same keys, but through send, which passes each value through
     * AppUtils.orDash first.
     */
    fun logOperatorSelected(Operator: String, rechargeType: String?) {
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(SelfCareWidgetEvents.rechargeOperatorKey, Operator)
        eventHashMap.put(SelfCareWidgetEvents.rechargeTypeKey, rechargeType)
        AnalyticsTracker.dispatchEvent(SelfCareWidgetEvents.rechargeOperatorSelectionKey, eventHashMap)
    }

    /**
     * Works like sendEventAsync: the TrackSingleValueEvent block runs on a new IO scope, the
     * caller does not wait and the Job is not kept.
     */
    fun sendSessionAsync(eventName: String?) {
        CoroutineScope(Dispatchers.IO).launch(block = TrackSingleValueEvent(eventName))
    }

    /**
     * A null field becomes "-", but an empty string passes through. The failure reason is the
     * exception: it uses isNotEmptyString, so an empty reason also becomes "-". Keys and the event
     * name are literals.
     */
    fun logStreakFailure(streakDay: String?, rewardedLevel: String?, userRank: String?, dataRewarded: String?, timeRewarded: String?, failureReason: String?) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put("Streak_Day", streakDay?: "-")
        eventHashMap.put("Reward_Level", rewardedLevel?: "-")
        eventHashMap.put("User_Rank", userRank?: "-")
        eventHashMap.put("Data_Reward", dataRewarded?: "-")
        eventHashMap.put("Minutes_Reward", timeRewarded?: "-")
        eventHashMap.put("Failure_Reason", if(AppUtils.isNotEmptyString(failureReason)){ failureReason } else {"-"})


        AnalyticsTracker.dispatchEvent("Check-In_Failure", eventHashMap)
    }

    /**
     * Same shape as logClickFromEvent, but with AnalyticsEventsKt.clickFromAltKey and
     * clickFromAltEvent. The value is sent unchecked.
     */
    fun logClickFrom(clickFrom: String) {

        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(AnalyticsEventsKt.clickFromAltKey, clickFrom)
        AnalyticsTracker.dispatchEvent(AnalyticsEventsKt.clickFromAltEvent, eventHashMap)
    }

    /**
     * Uses the same literal keys as logStreakFailure without the failure reason. Here a null field
     * becomes an empty string rather than "-".
     */
    fun logStreakSuccess(streakDay: String?, rewardedLevel: String?, userRank: String?, dataRewarded: String?, timeRewarded: String?) {
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put("Streak_Day", streakDay?: "")
        eventHashMap.put("Reward_Level", rewardedLevel?: "")
        eventHashMap.put("User_Rank", userRank?: "")
        eventHashMap.put("Data_Reward", dataRewarded?: "")
        eventHashMap.put("Minutes_Reward", timeRewarded?: "")

        AnalyticsTracker.dispatchEvent("Check-In_Success", eventHashMap)
    }

    /**
     * Type, result, reason and source use RequestOtpEvents keys, while the request type uses
     * PinResendKeys.otpType. An empty failure reason falls back to the shared fallback text; the
     * other empties become "-".
     */
    fun logTabSelected(tabTitle : String?, resultStatus : String?, failureReason : String?,selectSource: String?, requestType: String?) {
        val eventTitle = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(tabTitle)) {
            eventTitle.put(RequestOtpEvents.typeKey, tabTitle)
        } else {
            eventTitle.put(RequestOtpEvents.typeKey, "-")
        }

        if (AppUtils.isNotEmptyString(resultStatus)) {
            eventTitle.put(RequestOtpEvents.successKey, resultStatus)
        } else {
            eventTitle.put(RequestOtpEvents.successKey, "-")
        }

        if (AppUtils.isNotEmptyString(failureReason)) {
            eventTitle.put(RequestOtpEvents.failureReasonKey, failureReason)
        } else {
            eventTitle.put(RequestOtpEvents.failureReasonKey, errorMessage)
        }

        if (AppUtils.isNotEmptyString(selectSource)) {
            eventTitle.put(RequestOtpEvents.sourceKey, selectSource)
        } else {
            eventTitle.put(RequestOtpEvents.sourceKey, "-")
        }

        // Example: "sms" is sent as "Sms", and "SMS" stays "SMS". Only the first character is
        // touched.
        if (AppUtils.isNotEmptyString(requestType)) {
            // reported with its first letter capitalized
            eventTitle.put(PinResendKeys.otpType, requestType?.replaceFirstChar{ it.uppercase()})
        } else {
            eventTitle.put(PinResendKeys.otpType, "-")
        }
        AnalyticsTracker.dispatchEvent(RequestOtpEvents.requestGenerateOtpEvent, eventTitle)
    }

    /**
     * The card title goes in unchecked, and the module name is read from AppConfig at call time.
     * An empty day count or payment defaults to "0" and an empty time to "0:00:00:00", so these
     * numeric fields are never "-".
     */
    fun logCheckinClick(cardTitle: String, daysMissed: String?, timeMissed: String?, paymentAmount: String?) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put("Card_Title", cardTitle)
        eventHashMap.put("Module_Name", AppConfig.getModuleName())
        eventHashMap.put("Streak_Day", if (AppUtils.isNotEmptyString(daysMissed)){daysMissed} else {"0"})
        eventHashMap.put("Time_Missed", if (AppUtils.isNotEmptyString(timeMissed)){timeMissed} else {"0:00:00:00"})
        eventHashMap.put("Payment_Amount", if (AppUtils.isNotEmptyString(paymentAmount)){paymentAmount} else {"0"})

        AnalyticsTracker.dispatchEvent("Checkin_Button_Clicked", eventHashMap)
    }

    /**
     * An empty amount is reported as "0", while an empty method or reason is reported as "-".
     */
    fun logRestoreFailure(paymentAmount: String?, paymentMethod: String?, failureReason: String?) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put("Payment_Amount", if(AppUtils.isNotEmptyString(paymentAmount)){paymentAmount} else{"0"})
        eventHashMap.put("Payment_Method", if(AppUtils.isNotEmptyString(paymentMethod)){paymentMethod} else{"-"})
        eventHashMap.put("Failure_Reason", if(AppUtils.isNotEmptyString(failureReason)){failureReason} else{"-"})

        AnalyticsTracker.dispatchEvent("Restore_Failure", eventHashMap)
    }

    /**
     * Passes the caller's map straight to the event named by
     * LocationEventKeys.getCityChangeEvent(); no keys or defaults are added.
     */
    fun logCustomEvent(eventHashMapRec: HashMap<String, String?>) {

        AnalyticsTracker.dispatchEvent(LocationEventKeys.getCityChangeEvent(), eventHashMapRec)
    }

    /**
     * Uses the same defaults as logCheckinClick for amount, restored days and time. Only the
     * payment method falls back to "-".
     */
    fun logRestoreSuccess(paymentAmount: String?, paymentMethod: String?, streakSaved: String?, timeMissed: String?) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put("Payment_Amount", if(AppUtils.isNotEmptyString(paymentAmount)){paymentAmount} else{"0"})
        eventHashMap.put("Payment_Method", if(AppUtils.isNotEmptyString(paymentMethod)){paymentMethod} else{"-"})
        eventHashMap.put("Streak_Days_Restored", if(AppUtils.isNotEmptyString(streakSaved)){streakSaved} else{"0"})
        eventHashMap.put("Time_Missed", if(AppUtils.isNotEmptyString(timeMissed)){timeMissed} else{"0:00:00:00"})

        AnalyticsTracker.dispatchEvent("Restore_Success", eventHashMap)

    }

    /**
     * The value is written unchecked under DownloadBillKeys.downloaded and sent as the download
     * bill event.
     */
    fun logAppEvent(applockEvent: String?) {

        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(DownloadBillKeys.downloaded, applockEvent)
        AnalyticsTracker.dispatchEvent(DownloadBillKeys.downloadBill, eventHashMap)
    }

    /**
     * The tab title goes in as given under a literal key, and the literal event name contains
     * spaces.
     */
    fun logRewardSwitch(tabTitle: String) {

        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put("Tab_Title", tabTitle)
        AnalyticsTracker.dispatchEvent("Reward Switch Bar", eventHashMap)
    }

    /**
     * Passes the caller's map unchanged under CityEventKeys.cityEventName, the same event that
     * logCityEventMap sends.
     */
    fun logSearchEvent(eventHashMapRec: HashMap<String, String?>) {

        AnalyticsTracker.dispatchEvent(CityEventKeys.cityEventName, eventHashMapRec)
    }

    /**
     * Screen name, "-" when empty, sent under the event name that
     * ScreenRouter.getScreenClosedEvent() returns.
     */
    fun logBannerClick(screenSource: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(screenSource)) {
            eventHashMap.put(ScreenRouter.screenKey, screenSource)
        } else {
            eventHashMap.put(ScreenRouter.screenKey, "-")
        }
        AnalyticsTracker.dispatchEvent(ScreenRouter.getScreenClosedEvent(), eventHashMap)
    }
    /**
     * The offer name, balance and date go in unchecked, and the app version is read from
     * AppConfig. Exceptions are swallowed.
     */
    fun logBalanceEvent(offerName: String?, currentBalance: String?, balanceDate: String?){
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(ConvertActions.firstKey, offerName)
            eventHashMap.put(ConvertActions.secondKey, currentBalance)
            eventHashMap.put(ConvertActions.thirdKey, balanceDate)
            eventHashMap.put(ConvertActions.appVersionKey, AppConfig.getAppVersion())

            AnalyticsTracker.dispatchEvent(ConvertActions.eventName, eventHashMap)
        }
        catch (ex: Exception){

        }

    }

    /**
     * With no partner given, this method writes a "-" under the partner key. The page source
     * defaults to the dashboard screen name.
     */
    fun logSubscriptionEvent(pageSource: String? = ScreenNames.dashboardScreen, gridPartner: String?) {
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(gridPartner)) {
            eventHashMap.put(GridCardKeys.partnerKey, gridPartner)
        } else {
            eventHashMap.put(GridCardKeys.partnerKey, "-")
        }
        // Only an omitted argument gets the dashboard default; an explicit null or empty page
        // source is reported as "-".
        if (AppUtils.isNotEmptyString(pageSource)) {
            eventHashMap.put(GridCardKeys.gridValueKey, pageSource)
        } else {
            eventHashMap.put(GridCardKeys.gridValueKey, "-")
        }

        AnalyticsTracker.dispatchEvent(GridCardKeys.tapEvent, eventHashMap)
    }

    /**
     * Five usage values are written in order under HomeKeysH.key1 to key5, unchecked, plus the
     * selected language from AppConfig. Exceptions are swallowed.
     */
    fun logBundleUsage(currentBundle: String?, dataRemaining: String?, onNetRemaining: String?, offNetRemaining: String?, smsRemaining: String?) {
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(HomeKeysH.key1, currentBundle)
            eventHashMap.put(HomeKeysH.key2, dataRemaining)
            eventHashMap.put(HomeKeysH.key3, onNetRemaining)
            eventHashMap.put(HomeKeysH.key4, offNetRemaining)
            eventHashMap.put(HomeKeysH.key5, smsRemaining)
            eventHashMap.put(HomeKeysH.languageKey, AppConfig.getSelectedLanguage())

            AnalyticsTracker.dispatchEvent(HomeKeysH.eventName, eventHashMap)
        }
        catch (ex: Exception){

        }

    }

    /**
     * Time spent, "-" when empty, under GoLootLoTimeKeys.timeInSeconds and its time-spent event.
     */
    fun logDeeplinkEvent(timeInSeconds: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(timeInSeconds)) {
            eventHashMap.put(GoLootLoTimeKeys.timeInSeconds, timeInSeconds)
        } else {
            eventHashMap.put(GoLootLoTimeKeys.timeInSeconds,"-")
        }
        AnalyticsTracker.dispatchEvent(GoLootLoTimeKeys.goLootLoTimeSpent, eventHashMap)
    }

    /**
     * Network, name and type go in unchecked under ImageComposables keys, together with the app
     * version. Exceptions are swallowed.
     */
    fun logPackageEvent(packageNetwork: String?, packageName: String?, packageType: String?) {
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(ImageComposables.packageKey, packageNetwork)
            eventHashMap.put(ImageComposables.nameKey, packageName)
            eventHashMap.put(ImageComposables.typeKey, packageType)

            eventHashMap.put(ImageComposables.appVersionKey, AppConfig.getAppVersion())

            AnalyticsTracker.dispatchEvent(ImageComposables.eventName, eventHashMap)
        }
        catch (ex: Exception){

        }
    }

    /**
     * Reuses the card keys of logCardEvent for a button. Name goes under card title, category
     * under subtitle, feature section under type, button type under state, button title under
     * variant and tab title under placement. The name and the horizontal value are written a
     * second time under "Button Name" and "Button Position", and the event is
     * GridButtonKeys.gridButtonClicked.
     */
    fun logButtonEvent(buttonName: String?,
                       buttonCategory: String?,
                       featureSection: String?,
                       buttonType: String?,
                       buttonTitle: String?,
                       tabTitle: String?,
                       vertical: Int?,
                       horizontal: Int?,
                       cardCategory : String? = "",
                       cardHeading : String? = "",
                       changingTimeStamp : String? = ""
    ){
        val eventHashMap = HashMap<String, String?>()

        if (AppUtils.isNotEmptyString(cardCategory)) {
            eventHashMap.put(CardEventKeys.cardCategoryKey, cardCategory)
        } else {
            eventHashMap.put(CardEventKeys.cardCategoryKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardHeading)) {
            eventHashMap.put(CardEventKeys.partnerNameKey, cardHeading)
        } else {
            eventHashMap.put(CardEventKeys.partnerNameKey, "-")
        }
        if (AppUtils.isNotEmptyString(changingTimeStamp)) {
            eventHashMap.put(CardEventKeys.cardChangeDateKey, changingTimeStamp)
        } else {
            eventHashMap.put(CardEventKeys.cardChangeDateKey, "-")
        }
        if (AppUtils.isNotEmptyString(buttonName)) {
            eventHashMap.put(LeaderBoardActionButtons.cardTitleKey, buttonName)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardTitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(buttonCategory)) {
            eventHashMap.put(LeaderBoardActionButtons.cardSubtitleKey, buttonCategory)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardSubtitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(featureSection)) {
            eventHashMap.put(LeaderBoardActionButtons.cardTypeKey, featureSection)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(buttonType)) {
            eventHashMap.put(LeaderBoardActionButtons.cardStateKey, buttonType)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardStateKey, "-")
        }
        // A null horizontal value is reported as "-".
        if (AppUtils.isNotEmptyString(horizontal.toString())) {
            eventHashMap.put("horizontal_position", horizontal.toString())
        } else {
            eventHashMap.put("horizontal_position", "-")
        }
        if (AppUtils.isNotEmptyString(vertical.toString())) {
            eventHashMap.put("vertical_position", vertical.toString())
        } else {
            eventHashMap.put("vertical_position", "-")
        }
        if (AppUtils.isNotEmptyString(buttonTitle)) {
            eventHashMap.put(LeaderBoardActionButtons.cardVariantKey, buttonTitle)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardVariantKey, "-")
        }
        if (AppUtils.isNotEmptyString(tabTitle)) {
            eventHashMap.put(LeaderBoardActionButtons.cardPlacementKey, tabTitle)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardPlacementKey, "-")
        }
        if (AppUtils.isNotEmptyString(buttonName)) {
            eventHashMap.put("Button Name", buttonName)
        } else {
            eventHashMap.put("Button Name", "-")
        }
        if (AppUtils.isNotEmptyString(horizontal.toString())) {
            eventHashMap.put("Button Position", horizontal.toString())
        } else {
            eventHashMap.put("Button Position", "-")
        }

        AnalyticsTracker.dispatchEvent(GridButtonKeys.gridButtonClicked, eventHashMap)
    }

    /**
     * Five grid fields, each "-" when empty. gridValue defaults to the dashboard screen name only
     * when the argument is omitted; an explicit null or empty value still becomes "-".
     */
    fun logGridButtonEvent(gridSection: String?, gridTitle: String?, gridItem: String?, gridPosition: String?, gridValue: String? = ScreenNames.dashboardScreen) {
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(gridSection)) {
            eventHashMap.put(GridCardKeys.gridSectionKey, gridSection)
        } else {
            eventHashMap.put(GridCardKeys.gridSectionKey, "-")
        }
        if (AppUtils.isNotEmptyString(gridTitle)) {
            eventHashMap.put(GridCardKeys.gridTitleKey, gridTitle)
        } else {
            eventHashMap.put(GridCardKeys.gridTitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(gridItem)) {
            eventHashMap.put(GridCardKeys.gridItemKey, gridItem)
        } else {
            eventHashMap.put(GridCardKeys.gridItemKey, "-")
        }
        if (AppUtils.isNotEmptyString(gridPosition)) {
            eventHashMap.put(GridCardKeys.gridPositionKey, gridPosition)
        } else {
            eventHashMap.put(GridCardKeys.gridPositionKey, "-")
        }
        if (AppUtils.isNotEmptyString(gridValue)) {
            eventHashMap.put(GridCardKeys.gridValueKey, gridValue)
        } else {
            eventHashMap.put(GridCardKeys.gridValueKey, "-")
        }
        AnalyticsTracker.dispatchEvent(GridCardKeys.clickEvent, eventHashMap)
    }

    /**
     * The question description goes in unchecked under the AiQuestionsEvents click event.
     * Exceptions are swallowed.
     */
    fun logErrorEvent(qDescription : String){
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(AiQuestionsEvents.questionDescriptionKey, qDescription)

            AnalyticsTracker.dispatchEvent(AiQuestionsEvents.aiQuestionsClickedEvent, eventHashMap)
        }
        catch (ex: Exception){

        }
    }

    /**
     * Slab, min and max are read from the answersOptions model, which is non-null, and the reward
     * type is written under unitKey. Exceptions are swallowed.
     */
    fun logSlabEvent(qDescription: String?, rewardType: String?, model: answersOptions){
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(AiQuestionsEvents.questionDescriptionKey, qDescription)
            eventHashMap.put(AiQuestionsEvents.slabKey, model.slab)
            eventHashMap.put(AiQuestionsEvents.minKey, model.min)
            eventHashMap.put(AiQuestionsEvents.maxKey, model.max)
            eventHashMap.put(AiQuestionsEvents.unitKey, rewardType)

            AnalyticsTracker.dispatchEvent(AiQuestionsEvents.aiQuestionsSelectionsKey, eventHashMap)
        }
        catch (ex: Exception){

        }
    }

    /**
     * Tab title, sub-tab title and sub-tab identifier, each "-" when empty, sent as the grid icon
     * button click.
     */
    fun logBannerTapEvent(tabTitle: String?, subTabTitle: String?, subTabIdentifier: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(tabTitle)) {
            eventHashMap.put(GridIconKeys.tabTitle, tabTitle)
        } else {
            eventHashMap.put(GridIconKeys.tabTitle, "-")
        }
        if (AppUtils.isNotEmptyString(subTabTitle)) {
            eventHashMap.put(GridIconKeys.subTabTitle, subTabTitle)
        } else {
            eventHashMap.put(GridIconKeys.subTabTitle, "-")
        }
        if (AppUtils.isNotEmptyString(subTabIdentifier)) {
            eventHashMap.put(GridIconKeys.subTabIdentifier, subTabIdentifier)
        } else {
            eventHashMap.put(GridIconKeys.subTabIdentifier, "-")
        }
        AnalyticsTracker.dispatchEvent(GridIconKeys.gridIconButtonClicked, eventHashMap)
    }

    /**
     * The page source default works as in logSubscriptionEvent; category and subtype are each "-"
     * when empty. The event is GridCardKeys.iconClickEvent, not clickEvent.
     */
    fun logCheckoutEvent(pageSource: String? = ScreenNames.dashboardScreen, gridCategory: String?, gridSubType: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(pageSource)) {
            eventHashMap.put(GridCardKeys.gridValueKey, pageSource)
        } else {
            eventHashMap.put(GridCardKeys.gridValueKey, "-")
        }
        if (AppUtils.isNotEmptyString(gridCategory)) {
            eventHashMap.put(GridCardKeys.gridCategoryKey, gridCategory)
        } else {
            eventHashMap.put(GridCardKeys.gridCategoryKey, "-")
        }
        if (AppUtils.isNotEmptyString(gridSubType)) {
            eventHashMap.put(GridCardKeys.gridSubtypeKey, gridSubType)
        } else {
            eventHashMap.put(GridCardKeys.gridSubtypeKey, "-")
        }

        AnalyticsTracker.dispatchEvent(GridCardKeys.iconClickEvent, eventHashMap)
    }

    /**
     * Sends a one-entry event only when the event name, key and value are all non-empty. Otherwise
     * nothing is sent and no placeholder is used. Example: ("Promo_Seen", "Source", "") sends
     * nothing.
     */
    fun logKeyValueEvent(mainEventKey: String, eventHashMapKey: String, eventHashMapValue: String?) {
        if (AppUtils.isNotEmptyString(mainEventKey) && AppUtils.isNotEmptyString(eventHashMapKey) && AppUtils.isNotEmptyString(eventHashMapValue)) {
            val eventHashMap = HashMap<String, String?>()

            eventHashMap.put(eventHashMapKey, eventHashMapValue)

            AnalyticsTracker.dispatchEvent(mainEventKey, eventHashMap)
        }
    }

    /**
     * Title and value go in unchecked under AppTexts keys and are sent through trackNamedDispatch
     * rather than dispatchEvent.
     */
    fun logSettingChange(title: String?, value: String?) {
            val eventHashMap = HashMap<String, String?>()

        eventHashMap.put(AppTexts.firstKey, title)
        eventHashMap.put(AppTexts.valueKey, value)

            AnalyticsTracker.trackNamedDispatch(AppTexts.settingEvent, eventHashMap)
    }

    /**
     * A button equal to ActionDialog.defaultAction is reported as "-", the same as an empty one,
     * so in the data the default action looks like no button. The dialog fields are each "-" when
     * empty.
     */
    fun logAdClickEvent(button: String?, dialogType: String?, dialogTitle: String?, dialogMessage: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(button)) {
            if(button != ActionDialog.defaultAction){
                eventHashMap.put(ActionDialog.buttonKey, button)
            }
            else
            {
                eventHashMap.put(ActionDialog.buttonKey, "-")
            }
        } else {
            eventHashMap.put(ActionDialog.buttonKey, "-")
        }
        if (AppUtils.isNotEmptyString(dialogType)) {
            eventHashMap.put(ActionDialog.dialogTypeKey, dialogType)
        } else {
            eventHashMap.put(ActionDialog.dialogTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(dialogTitle)) {
            eventHashMap.put(ActionDialog.dialogTitleKey, dialogTitle)
        } else {
            eventHashMap.put(ActionDialog.dialogTitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(dialogMessage)) {
            eventHashMap.put(ActionDialog.dialogMessageKey, dialogMessage)
        } else {
            eventHashMap.put(ActionDialog.dialogMessageKey, "-")
        }
        AnalyticsTracker.dispatchEvent(ActionDialog.eventName, eventHashMap)
    }

    /**
     * Title, source and navigation go in unchecked under AppTexts keys and are sent through
     * trackNamedDispatch.
     */
    fun logDataEvent(title: String?, source: String?, navigation: String?) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put(AppTexts.dataKey, title)
        eventHashMap.put(AppTexts.firstKey, source)
        eventHashMap.put(AppTexts.fourthKey, navigation)

        AnalyticsTracker.trackNamedDispatch(AppTexts.dataEvent, eventHashMap)
    }

    /**
     * Uses the same keys and "-" rules as logCardEvent, but every parameter is required and the
     * event is LeaderBoardActionButtons.tabbedCardEvent.
     */
    fun logTabbedCardEvent(
        cardTitle: String?,
        cardSubtitle: String?,
        cardType: String?,
        cardState: String?,
        cardVariant: String?,
        cardPlacement: String?,
        verticalPosition: Int?,
        horizontalPosition: Int?,
        cardCategory: String?,
        cardHeading: String?,
        changingTimeStamp: String?,
        tabTitle: String?
    ) {
        val eventHashMap = HashMap<String, String?>()

        if (AppUtils.isNotEmptyString(cardCategory)) {
            eventHashMap.put(CardEventKeys.cardCategoryKey, cardCategory)
        } else {
            eventHashMap.put(CardEventKeys.cardCategoryKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardHeading)) {
            eventHashMap.put(CardEventKeys.partnerNameKey, cardHeading)
        } else {
            eventHashMap.put(CardEventKeys.partnerNameKey, "-")
        }
        if (AppUtils.isNotEmptyString(changingTimeStamp)) {
            eventHashMap.put(CardEventKeys.cardChangeDateKey, changingTimeStamp)
        } else {
            eventHashMap.put(CardEventKeys.cardChangeDateKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardTitle)) {
            eventHashMap.put(LeaderBoardActionButtons.cardTitleKey, cardTitle)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardTitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardSubtitle)) {
            eventHashMap.put(LeaderBoardActionButtons.cardSubtitleKey, cardSubtitle)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardSubtitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardType)) {
            eventHashMap.put(LeaderBoardActionButtons.cardTypeKey, cardType)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardState)) {
            eventHashMap.put(LeaderBoardActionButtons.cardStateKey, cardState)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardStateKey, "-")
        }
        if (AppUtils.isNotEmptyString(horizontalPosition.toString())) {
            eventHashMap.put("horizontal_position", horizontalPosition.toString())
        } else {
            eventHashMap.put("horizontal_position", "-")
        }
        if (AppUtils.isNotEmptyString(verticalPosition.toString())) {
            eventHashMap.put("vertical_position", verticalPosition.toString())
        } else {
            eventHashMap.put("vertical_position", "-")
        }
        if (AppUtils.isNotEmptyString(cardVariant)) {
            eventHashMap.put(LeaderBoardActionButtons.cardVariantKey, cardVariant)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardVariantKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardPlacement)) {
            eventHashMap.put(LeaderBoardActionButtons.cardPlacementKey, cardPlacement)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardPlacementKey, "-")
        }
        if (AppUtils.isNotEmptyString(tabTitle)) {
            eventHashMap.put("Tab_Title", tabTitle)
        } else {
            eventHashMap.put("Tab_Title", "-")
        }
        AnalyticsTracker.dispatchEvent(LeaderBoardActionButtons.tabbedCardEvent, eventHashMap)
    }

    /**
     * Dispatches the caller's map as is under FeatureEventKeys.eventName.
     */
    fun logFeatureEvent(eventHashMapRec: HashMap<String, String?>) {

        AnalyticsTracker.dispatchEvent(FeatureEventKeys.eventName, eventHashMapRec)
    }

    /**
     * Label and state go in unchecked through trackNamedDispatch. logLabelUpdateEvent writes the
     * same two keys under a different event.
     */
    fun logLabelEvent(label: String?, state: String?) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put(AppTexts.labelKey, label)
        eventHashMap.put(AppTexts.stateKey, state)

        AnalyticsTracker.trackNamedDispatch(AppTexts.labelEvent, eventHashMap)
    }

    /**
     * Three fields get "-" when empty, and the value goes in unchecked. The enabled flag is
     * mapped: "1" gives "True", "0" gives "False", and anything else, such as "yes" or null, gives
     * "-".
     */
    fun logStatusToggleEvent(firstValue: String?, secondValue: String?, enabledFlag: String?, value: String?, thirdValue: String?) {
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(firstValue)) {
            eventHashMap.put(StatusToggleKeys.firstKey, firstValue)
        } else {
            eventHashMap.put(StatusToggleKeys.firstKey, "-")
        }
        if (AppUtils.isNotEmptyString(secondValue)) {
            eventHashMap.put(StatusToggleKeys.secondKey, secondValue)
        } else {
            eventHashMap.put(StatusToggleKeys.secondKey, "-")
        }
        if (AppUtils.isNotEmptyString(thirdValue)) {
            eventHashMap.put(StatusToggleKeys.thirdKey, thirdValue)
        } else {
            eventHashMap.put(StatusToggleKeys.thirdKey, "-")
        }
        eventHashMap.put(StatusToggleKeys.valueKey, value)
        // "0" and "1" are reported as "False" and "True"
        eventHashMap.put(StatusToggleKeys.enabledKey, if (enabledFlag == "0") "False" else if (enabledFlag == "1") "True" else "-")
        AnalyticsTracker.dispatchEvent(StatusToggleKeys.eventName, eventHashMap)
    }

    /**
     * Writes four tile fields with TileEventKeys names but dispatches TileDetailKeys.eventName. No
     * deeplink or position keys are written here.
     */
    fun logTileDetailEvent(redirectionType: String?, showingOption: String?, tileName: String?, tileSource: String?) {
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(redirectionType)) {
            eventHashMap.put(TileEventKeys.redirectionTypeKey, redirectionType)
        } else {
            eventHashMap.put(TileEventKeys.redirectionTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(showingOption)) {
            eventHashMap.put(TileEventKeys.showingOptionKey, showingOption)
        } else {
            eventHashMap.put(TileEventKeys.showingOptionKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileName)) {
            eventHashMap.put(TileEventKeys.tileNameKey, tileName)
        } else {
            eventHashMap.put(TileEventKeys.tileNameKey, "-")
        }
        if (AppUtils.isNotEmptyString(tileSource)) {
            eventHashMap.put(TileEventKeys.sourceKey, tileSource)
        } else {
            eventHashMap.put(TileEventKeys.sourceKey, "-")
        }
        AnalyticsTracker.dispatchEvent(TileDetailKeys.eventName, eventHashMap)
    }

    /**
     * Same two AppTexts keys as logLabelEvent, sent as AppTexts.labelUpdateEvent.
     */
    fun logLabelUpdateEvent(label: String?, state: String?) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put(AppTexts.labelKey, label)
        eventHashMap.put(AppTexts.stateKey, state)

        AnalyticsTracker.trackNamedDispatch(AppTexts.labelUpdateEvent, eventHashMap)
    }

    /**
     * Three values, each "-" when empty, under InfoEventKeys.
     */
    fun logInfoEvent(firstValue: String?, secondValue: String?, thirdValue: String?) {
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(firstValue)) {
            eventHashMap.put(InfoEventKeys.firstKey, firstValue)
        } else {
            eventHashMap.put(InfoEventKeys.firstKey, "-")
        }
        if (AppUtils.isNotEmptyString(secondValue)) {
            eventHashMap.put(InfoEventKeys.secondKey, secondValue)
        } else {
            eventHashMap.put(InfoEventKeys.secondKey, "-")
        }
        if (AppUtils.isNotEmptyString(thirdValue)) {
            eventHashMap.put(InfoEventKeys.thirdKey, thirdValue)
        } else {
            eventHashMap.put(InfoEventKeys.thirdKey, "-")
        }
        AnalyticsTracker.dispatchEvent(InfoEventKeys.eventName, eventHashMap)
    }

    /**
     * A single value goes in unchecked. Exceptions are swallowed.
     */
    fun logSelectionEvent(value: String?) {
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(SelectionEventKeys.valueKey, value)
            AnalyticsTracker.dispatchEvent(SelectionEventKeys.eventName, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    /**
     * Each argument is first written to AppLogger on its own line, then all four go in unchecked.
     * The success value is stored under AppTexts.fourthKey, and the event goes through
     * trackNamedDispatch.
     */
    fun logInsuranceEvent(name: String?, identifier: String?, failureReason: String?, success: String?) {
        AppLogger.log("EVENT_INSURANCE", "identifier: $identifier")
        AppLogger.log("EVENT_INSURANCE", "name: $name")
        AppLogger.log("EVENT_INSURANCE", "failureReason: $failureReason")
        AppLogger.log("EVENT_INSURANCE", "success: $success")
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put(AppTexts.insuranceNameKey, name)
        eventHashMap.put(AppTexts.insuranceIdentifierKey, identifier)
        eventHashMap.put(AppTexts.failureReasonKey, failureReason)
        eventHashMap.put(AppTexts.fourthKey, success)

        AnalyticsTracker.trackNamedDispatch(AppTexts.insuranceEvent, eventHashMap)
    }

    /**
     * Dispatches the caller's map as is under WidgetEventKeys.eventName.
     */
    fun logWidgetEvent(eventHashMapRec: HashMap<String, String?>) {

        AnalyticsTracker.dispatchEvent(WidgetEventKeys.eventName, eventHashMapRec)
    }

    /**
     * Follows the same rules as logAdClickEvent, including the default-action dash, but dispatches
     * ActionDialog.actionEventName instead.
     */
    fun logAdActionEvent(button: String?, dialogType: String?, dialogTitle: String?, dialogMessage: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(button)) {
            if(button != ActionDialog.defaultAction){
                eventHashMap.put(ActionDialog.buttonKey, button)
            }
            else
            {
                eventHashMap.put(ActionDialog.buttonKey, "-")
            }
        } else {
            eventHashMap.put(ActionDialog.buttonKey, "-")
        }
        if (AppUtils.isNotEmptyString(dialogType)) {
            eventHashMap.put(ActionDialog.dialogTypeKey, dialogType)
        } else {
            eventHashMap.put(ActionDialog.dialogTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(dialogTitle)) {
            eventHashMap.put(ActionDialog.dialogTitleKey, dialogTitle)
        } else {
            eventHashMap.put(ActionDialog.dialogTitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(dialogMessage)) {
            eventHashMap.put(ActionDialog.dialogMessageKey, dialogMessage)
        } else {
            eventHashMap.put(ActionDialog.dialogMessageKey, "-")
        }
        AnalyticsTracker.dispatchEvent(ActionDialog.actionEventName, eventHashMap)
    }

    /**
     * Target of logEvent, logScreenView and logScreenChange at the end of the object. The screen
     * name becomes "-" when empty.
     */
    fun logScreenVisit(screenName: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(screenName)) {
            eventHashMap.put(ScreenVisitKeys.screenKey, screenName)
        } else {
            eventHashMap.put(ScreenVisitKeys.screenKey, "-")
        }
        AnalyticsTracker.dispatchEvent(ScreenVisitKeys.eventName, eventHashMap)
    }

    /**
     * Dispatches the caller's map as is under ScreenEventKeys.eventName.
     */
    fun logScreenEvent(eventHashMapRec: HashMap<String, String?>) {

        AnalyticsTracker.dispatchEvent(ScreenEventKeys.eventName, eventHashMapRec)
    }

    /**
     * Writes every argument to AppLogger first. It then puts them in unchecked under key names
     * fetched from FaithAudioKeys getters, so the keys are looked up on each call. logAudioEvent
     * forwards here.
     */
    fun logFaithAudioEvent(action: String?, audioTitle: String?, source: String?, type: String?, streamedAudioTime: String?, totalAudioTime: String?) {
        AppLogger.log("TAG_EVENT_Faith", "FaithAudioEvent triggered with action: $action, audioTitle: $audioTitle, source: $source, type: $type, streamedAudioTime: $streamedAudioTime, totalAudioTime: $totalAudioTime")
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(FaithAudioKeys.getAction(), action)
        eventHashMap.put(FaithAudioKeys.getAudioTitle(), audioTitle)
        eventHashMap.put(FaithAudioKeys.getSource(), source)
        eventHashMap.put(FaithAudioKeys.getType(), type)
        eventHashMap.put(FaithAudioKeys.getStreamedAudioTime(), streamedAudioTime)
        eventHashMap.put(FaithAudioKeys.getTotalAudioTime(), totalAudioTime)
        AnalyticsTracker.dispatchEvent(FaithAudioKeys.getFaithAudio(), eventHashMap)
    }

    /**
     * The source plus a fixed action value from SourceActionKeys. Exceptions are swallowed.
     */
    fun logSourceAction(source: String) {
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(SourceActionKeys.sourceKey, source)
            eventHashMap.put(SourceActionKeys.actionKey, SourceActionKeys.actionValue)
            AnalyticsTracker.dispatchEvent(SourceActionKeys.eventName, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    /**
     * Two values, each "-" when empty, under ConfirmationKeys. Exceptions are swallowed.
     */
    fun logConfirmationEvent(firstValue: String?, secondValue: String?) {
        try {
            val eventHashMap = HashMap<String, String?>()
            if (AppUtils.isNotEmptyString(firstValue)) {
                eventHashMap.put(ConfirmationKeys.firstKey, firstValue)
            } else {
                eventHashMap.put(ConfirmationKeys.firstKey, "-")
            }
            if (AppUtils.isNotEmptyString(secondValue)) {
                eventHashMap.put(ConfirmationKeys.secondKey, secondValue)
            } else {
                eventHashMap.put(ConfirmationKeys.secondKey, "-")
            }
            AnalyticsTracker.dispatchEvent(ConfirmationKeys.eventName, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    /**
     * The AppLogger line shows only the first three arguments, but all five go into the event
     * unchecked.
     */
    fun logFaithCarousalClick(carousalHeading: String?, carousalCategory: String?, carousalRedirectionType: String?, fourthValue: String?, fifthValue: String?) {
        AppLogger.log("TAG_EVENT_Faith", "FaithCarousalClickEvent triggered with carousalHeading: $carousalHeading, carousalCategory: $carousalCategory, carousalRedirectionType: $carousalRedirectionType")
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(FaithCarousalKeys.headingKey, carousalHeading)
        eventHashMap.put(FaithCarousalKeys.categoryKey, carousalCategory)
        eventHashMap.put(FaithCarousalKeys.redirectionTypeKey, carousalRedirectionType)
        eventHashMap.put(FaithCarousalKeys.fourthKey, fourthValue)
        eventHashMap.put(FaithCarousalKeys.fifthKey, fifthValue)
        AnalyticsTracker.dispatchEvent(FaithCarousalKeys.eventName, eventHashMap)
    }

    /**
     * Every value goes in as given except the return amount text, which becomes "-" when blank;
     * example "  " is sent as "-". Exceptions are swallowed. logBundlePurchase forwards here with
     * that text always supplied.
     */
    fun logAdvanceEvent(
        action: String,
        amount: String,
        returnAmount: String,
        success: String,
        failureReason: String,
        bundleData: String,
        bundleOffNet: String,
        bundleOnNet: String,
        bundleSms: String,
        bundleValidity: String,
        symeBexReturnAmountTex: String = "-"
    ) {
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(AdvanceEventKeys.actionKey, action)
            eventHashMap.put(AdvanceEventKeys.amountKey, amount)
            eventHashMap.put(AdvanceEventKeys.returnAmountKey, returnAmount)
            eventHashMap.put(AdvanceEventKeys.successKey, success)
            eventHashMap.put(AdvanceEventKeys.failureReasonKey, failureReason)
            eventHashMap.put(AdvanceEventKeys.bundleDataKey, bundleData)
            eventHashMap.put(AdvanceEventKeys.bundleOffNetKey, bundleOffNet)
            eventHashMap.put(AdvanceEventKeys.bundleOnNetKey, bundleOnNet)
            eventHashMap.put(AdvanceEventKeys.bundleSmsKey, bundleSms)
            eventHashMap.put(AdvanceEventKeys.bundleValidityKey, bundleValidity)
            eventHashMap.put(AdvanceEventKeys.returnAmountTextKey, if (symeBexReturnAmountTex.isBlank()) "-" else symeBexReturnAmountTex)
            AnalyticsTracker.dispatchEvent(AdvanceEventKeys.eventName, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    /**
     * Dispatches the caller's map as is under UsageEventKeys.eventName.
     */
    fun logUsageEvent(eventHashMapRec: HashMap<String, String?>) {

        AnalyticsTracker.dispatchEvent(UsageEventKeys.eventName, eventHashMapRec)
    }

    /**
     * Writes the four widget values to AppLogger, then puts them in unchecked under
     * FaithWidgetKeys.
     */
    fun logFaithWidgetView(widgetId: String?, widgetCategory: String?, widgetHeading: String?, sortOrder: String?) {
        AppLogger.log("TAG_EVENT_Faith", "FaithWidgetViewEvent triggered with widgetId: $widgetId, widgetCategory: $widgetCategory, widgetHeading: $widgetHeading, sortOrder: $sortOrder")
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(FaithWidgetKeys.widgetIdKey, widgetId)
        eventHashMap.put(FaithWidgetKeys.widgetCategoryKey, widgetCategory)
        eventHashMap.put(FaithWidgetKeys.widgetHeadingKey, widgetHeading)
        eventHashMap.put(FaithWidgetKeys.sortOrderKey, sortOrder)
        AnalyticsTracker.dispatchEvent(FaithWidgetKeys.eventName, eventHashMap)
    }

    /**
     * TrackTwoValueEvent receives both values unchanged, nulls included. It runs on a new IO scope
     * whose Job is not kept, and sendPairAsync forwards here.
     */
    fun sendValuePairAsync(firstValue: String?, secondValue: String?) {
        CoroutineScope(Dispatchers.IO).launch(block = TrackTwoValueEvent(firstValue, secondValue))
    }

    /**
     * A single value goes in unchecked.
     */
    fun logViewEvent(value: String?) {

        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(ViewEventKeys.valueKey, value)
        AnalyticsTracker.dispatchEvent(ViewEventKeys.eventName, eventHashMap)
    }

    /**
     * The checks run in order. A login for which isNonJazzLogin() is true is labeled the
     * other-network user before prepaid is tested, and anything that is neither is labeled
     * postpaid. Both checks read DataManager.getInstance() at call time.
     */
    fun logDashboardUsers() {
        val eventHashMap = HashMap<String, String?>()
        if (DataManager.getInstance().isNonJazzLogin()) {
            eventHashMap.put("UserType", UserTypeValues.otherNetworkUser)
        } else if (DataManager.getInstance().isPrepaid()) {
            eventHashMap.put("UserType", BalanceRefreshEvents.prepaidValue)
        } else {
            eventHashMap.put("UserType", BalanceRefreshEvents.postpaidValue)
        }
        AnalyticsTracker.dispatchEvent("Dashboard_Users", eventHashMap)
    }

    /**
     * A null first value is turned into an empty string before TrackUserEvent gets it; the second
     * value is passed as is. sendUserAsync forwards here.
     */
    fun sendUserEventAsync(firstValue: String?, secondValue: String?) {
        CoroutineScope(Dispatchers.IO).launch(block = TrackUserEvent(firstValue.orEmpty(), secondValue))
    }

    /**
     * Source, "-" when empty, under SourceEventKeys.
     */
    fun logSourceEvent(source: String?) {

        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(source)) {
            eventHashMap.put(SourceEventKeys.sourceKey, source)
        } else {
            eventHashMap.put(SourceEventKeys.sourceKey, "-")
        }
        AnalyticsTracker.dispatchEvent(SourceEventKeys.eventName, eventHashMap)
    }

    /**
     * Builds the same keys as logSignUpEvent, but with LoginEvents.loginWithJazzConnectValue as
     * the login type and the bonus key written once. It sends only when the failure reason is
     * non-empty, so a call with an empty reason sends nothing.
     */
    fun logLoginFailureEvent(isTrue: String, failureReasion: String, isSignUpBonusTrue: String) {
        val loginType = LoginEvents.loginWithJazzConnectValue
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put(LoginEvents.loginTypeKey, loginType)
        eventHashMap.put(LoginEvents.loginSuccessKey, isTrue)
        eventHashMap.put(LoginEvents.loginFailureReasonKey, failureReasion)
        eventHashMap.put(LoginEvents.signupBonusKey, isSignUpBonusTrue)

        if (AppUtils.isNotEmptyString(failureReasion)) {
            AnalyticsTracker.dispatchSignUpEvent(eventHashMap)
        }
    }

    /**
     * The toggle name becomes "-" when empty, and the module name is read from AppConfig. Keys and
     * event name are literals.
     */
    fun logToggleSwitch(toggleName: String?) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put("Toggle_Name", if (AppUtils.isNotEmptyString(toggleName)) {toggleName} else {"-"})
        eventHashMap.put("Module_Name", AppConfig.getModuleName())

        AnalyticsTracker.dispatchEvent("Toggle_Switch_Bar", eventHashMap)
    }

    /**
     * Mode and result, each "-" when empty, under GameResultKeys and its result event.
     */
    fun logProfileAction(mode: String?, result: String?) {
        val eventHashMap = HashMap<String, String?>()

        if (AppUtils.isNotEmptyString(mode)) {
            eventHashMap.put(GameResultKeys.mode, mode)
        } else {
            eventHashMap.put(GameResultKeys.mode, "-")
        }
        if (AppUtils.isNotEmptyString(result)) {
            eventHashMap.put(GameResultKeys.result, result)
        } else {
            eventHashMap.put(GameResultKeys.result, "-")
        }

        AnalyticsTracker.dispatchEvent(GameResultKeys.gameMyWorldResult, eventHashMap)
    }

    /**
     * The open flag goes in unchecked under AppOpenKeys.
     */
    fun logAppOpenEvent(isAppOpen: String) {

        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(AppOpenKeys.appOpenKey, isAppOpen)
        AnalyticsTracker.dispatchEvent(AppOpenKeys.eventName, eventHashMap)
    }

    /**
     * Runs TrackDashboardEvent with the item type on a new IO scope; the Job is not kept.
     */
    fun sendDashboardItemAsync(itemType: String) {
        CoroutineScope(Dispatchers.IO).launch(block = TrackDashboardEvent(itemType))
    }

    /**
     * Five values go in unchecked under FormSubmitKeys and are sent through trackNamedDispatch.
     */
    fun logFormSubmit(firstValue: String?, secondValue: String?, thirdValue: String?, fourthValue: String?, fifthValue: String?) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put(FormSubmitKeys.firstKey, firstValue)
        eventHashMap.put(FormSubmitKeys.secondKey, secondValue)
        eventHashMap.put(FormSubmitKeys.thirdKey, thirdValue)
        eventHashMap.put(FormSubmitKeys.fourthKey, fourthValue)
        eventHashMap.put(FormSubmitKeys.fifthKey, fifthValue)

        AnalyticsTracker.trackNamedDispatch(FormSubmitKeys.eventName, eventHashMap)
    }

    /**
     * eventType is passed to TrackDetailedEvent fourth, after thirdValue, not first as in this
     * signature. Any change to either side must keep that order.
     */
    fun sendDetailedEventAsync(eventType: String?, firstValue: String?, secondValue: String?, thirdValue: String?, fourthValue: String?, fifthValue: String?, sixthValue: String?, seventhValue: String?) {
        CoroutineScope(Dispatchers.IO).launch(block = TrackDetailedEvent(firstValue, secondValue, thirdValue, eventType, fourthValue, fifthValue, sixthValue, seventhValue))
    }

    /**
     * Three values, each "-" when empty, under SelectionResultKeys.
     */
    fun logSelectionResult(firstValue: String?, secondValue: String?, thirdValue: String?) {
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(firstValue)) {
            eventHashMap.put(SelectionResultKeys.firstKey, firstValue)
        } else {
            eventHashMap.put(SelectionResultKeys.firstKey, "-")
        }
        if (AppUtils.isNotEmptyString(secondValue)) {
            eventHashMap.put(SelectionResultKeys.secondKey, secondValue)
        } else {
            eventHashMap.put(SelectionResultKeys.secondKey, "-")
        }
        if (AppUtils.isNotEmptyString(thirdValue)) {
            eventHashMap.put(SelectionResultKeys.thirdKey, thirdValue)
        } else {
            eventHashMap.put(SelectionResultKeys.thirdKey, "-")
        }
        AnalyticsTracker.dispatchEvent(SelectionResultKeys.eventName, eventHashMap)
    }

    /**
     * Counts the bundles in each list of the response, counting a null response or list as 0. It
     * then copies the request's range fields, reporting each "0" bound as an empty string.
     * Example: a null response gives "0" for all three counts, and minPrice "0" with maxPrice
     * "500" gives "" and "500". Exceptions are swallowed.
     */
    fun logAiOfferEvent(requestModel: AiOfferByRange, response: OfferByNameResponse?, requestSource: String?) {
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(AiOfferKeys.melraZoCountKey, (response?.offers?.aiBundles?.aiBundlesList?.size ?: 0).toString())
            eventHashMap.put(AiOfferKeys.catalogBundleCountKey, (response?.offers?.catalogBundles?.catalogBundleList?.size ?: 0).toString())
            eventHashMap.put(AiOfferKeys.irBundleCountKey, (response?.offers?.catalogBundles?.irBundleList?.size ?: 0).toString())
            eventHashMap.put(AiOfferKeys.validityKey, requestModel.validity)
            eventHashMap.put(AiOfferKeys.catalogueTypeKey, requestModel.catalogueType)
            // a "0" bound means no limit and is reported empty
            eventHashMap.put(AiOfferKeys.minPriceKey, if (requestModel.minPrice.equals("0")) "" else requestModel.minPrice)
            eventHashMap.put(AiOfferKeys.maxPriceKey, if (requestModel.maxPrice.equals("0")) "" else requestModel.maxPrice)
            eventHashMap.put(AiOfferKeys.minOnnetKey, if (requestModel.minOnnet.equals("0")) "" else requestModel.minOnnet)
            eventHashMap.put(AiOfferKeys.maxOnnetKey, if (requestModel.maxOnnet.equals("0")) "" else requestModel.maxOnnet)
            eventHashMap.put(AiOfferKeys.minOffnetKey, if (requestModel.minOffnet.equals("0")) "" else requestModel.minOffnet)
            eventHashMap.put(AiOfferKeys.maxOffnetKey, if (requestModel.maxOffnet.equals("0")) "" else requestModel.maxOffnet)
            eventHashMap.put(AiOfferKeys.minSmsKey, if (requestModel.minSms.equals("0")) "" else requestModel.minSms)
            eventHashMap.put(AiOfferKeys.maxSmsKey, if (requestModel.maxSms.equals("0")) "" else requestModel.maxSms)
            eventHashMap.put(AiOfferKeys.minMbsKey, if (requestModel.minMbs.equals("0")) "" else requestModel.minMbs)
            // Applies the same "0"-to-empty rule as the lines above, written with the condition
            // negated.
            eventHashMap.put(AiOfferKeys.maxMbsKey, if (!requestModel.maxMbs.equals("0")) requestModel.maxMbs else "")
            eventHashMap.put(AiOfferKeys.requestSourceKey, requestSource)
            AnalyticsTracker.dispatchEvent(AiOfferKeys.eventName, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    /**
     * Only null becomes "-"; an empty string is sent as empty.
     */
    fun logStatusPair(firstValue: String?, secondValue: String?) {
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(StatusPairKeys.firstKey, firstValue ?: "-")
        eventHashMap.put(StatusPairKeys.secondKey, secondValue ?: "-")
        AnalyticsTracker.dispatchEvent(StatusPairKeys.eventName, eventHashMap)
    }

    /**
     * The customer id and description go in unchecked under CustomerEventKeys.
     */
    fun logCustomerEvent(uCustomerId: String, des: String) {
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(CustomerEventKeys.customerIdKey, uCustomerId)
        eventHashMap.put(CustomerEventKeys.descriptionKey, des)
        AnalyticsTracker.dispatchEvent(CustomerEventKeys.eventName, eventHashMap)
    }

    /**
     * Five values are written unchecked under FlowEventKeys.firstKey to fifthKey. Exceptions are
     * swallowed, and logFlowEvent forwards here.
     */
    fun logFlowDetails(firstValue: String?, secondValue: String?, thirdValue: String?, fourthValue: String?, fifthValue: String?) {
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(FlowEventKeys.firstKey, firstValue)
            eventHashMap.put(FlowEventKeys.secondKey, secondValue)
            eventHashMap.put(FlowEventKeys.thirdKey, thirdValue)
            eventHashMap.put(FlowEventKeys.fourthKey, fourthValue)
            eventHashMap.put(FlowEventKeys.fifthKey, fifthValue)
            AnalyticsTracker.dispatchEvent(FlowEventKeys.eventName, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    /**
     * The AppLogger line shows only the action, identifier and position, but all five values go
     * into the event as given.
     */
    fun logFaithGridButtonClickedEvent(action: String?, Faith_Button_Identifier: String, Faith_Button_Position: String, Faith_Button_Redirection_Type: String, Faith_Button_Widget_Type: String) {
        AppLogger.log("TAG_EVENT_Faith", "logFaithGridButtonClickedEvent triggered with action: $action, Faith_Button_Identifier: $Faith_Button_Identifier, Faith_Button_Position: $Faith_Button_Position ")
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(FaithGridButtonKeys.actionKey, action)
        eventHashMap.put(FaithGridButtonKeys.identifierKey, Faith_Button_Identifier)
        eventHashMap.put(FaithGridButtonKeys.positionKey, Faith_Button_Position)
        eventHashMap.put(FaithGridButtonKeys.redirectionTypeKey, Faith_Button_Redirection_Type)
        eventHashMap.put(FaithGridButtonKeys.widgetTypeKey, Faith_Button_Widget_Type)
        AnalyticsTracker.dispatchEvent(FaithGridButtonKeys.eventName, eventHashMap)
    }

    /**
     * verticalPosition is a non-null Int, so the check sees its decimal text, e.g. "3". The other
     * fields become "-" when empty, and card placement uses a LeaderBoardActionButtons key rather
     * than a CardEventKeys one.
     */
    fun logWidgetAction(cardTitle: String?, widgetType: String?, widgetHeading: String?, cardPlacement: String?, widgetSource: String?, verticalPosition: Int) {
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(cardTitle)) {
            eventHashMap.put(CardEventKeys.cardTitleKey, cardTitle)
        } else {
            eventHashMap.put(CardEventKeys.cardTitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(widgetType)) {
            eventHashMap.put(CardEventKeys.widgetTypeKey, widgetType)
        } else {
            eventHashMap.put(CardEventKeys.widgetTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(widgetHeading)) {
            eventHashMap.put(CardEventKeys.widgetHeadingKey, widgetHeading)
        } else {
            eventHashMap.put(CardEventKeys.widgetHeadingKey, "-")
        }
        if (AppUtils.isNotEmptyString(verticalPosition.toString())) {
            eventHashMap.put(CardEventKeys.verticalPositionKey, verticalPosition.toString())
        } else {
            eventHashMap.put(CardEventKeys.verticalPositionKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardPlacement)) {
            eventHashMap.put(LeaderBoardActionButtons.cardPlacementKey, cardPlacement)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardPlacementKey, "-")
        }
        if (AppUtils.isNotEmptyString(widgetSource)) {
            eventHashMap.put(CardEventKeys.widgetSourceKey, widgetSource)
        } else {
            eventHashMap.put(CardEventKeys.widgetSourceKey, "-")
        }
        AnalyticsTracker.dispatchEvent(CardEventKeys.widgetActionEvent, eventHashMap)
    }

    /**
     * Sends the same FlowEventKeys.eventName as logFlowDetails but fills sixthKey to eighthKey.
     * The two calls therefore produce events of the same name with no keys in common.
     */
    fun logFlowSummary(firstValue: String?, secondValue: String?, thirdValue: String?) {
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(FlowEventKeys.sixthKey, firstValue)
            eventHashMap.put(FlowEventKeys.seventhKey, secondValue)
            eventHashMap.put(FlowEventKeys.eighthKey, thirdValue)
            AnalyticsTracker.dispatchEvent(FlowEventKeys.eventName, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    /**
     * Name and type go in unchecked under WidgetTypeKeys. logWidgetClick forwards here.
     */
    fun logWidgetTypeEvent(widgetName: String?, Widget_Type: String) {
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(WidgetTypeKeys.nameKey, widgetName)
        eventHashMap.put(WidgetTypeKeys.widgetTypeKey, Widget_Type)
        AnalyticsTracker.dispatchEvent(WidgetTypeKeys.eventName, eventHashMap)
    }

    /**
     * Writes its main arguments to AppLogger first, then ten fields, each "-" when empty. The four
     * trailing parameters default to empty strings and so end up as "-". The event is
     * CardEventKeys.widgetViewedEvent, the name that several send-based widget methods below also
     * use with different keys.
     */
    fun logWidgetViewed(
        cardTitle: String?,
        widgetType: String?,
        widgetHeading: String?,
        cardPlacement: String?,
        widgetSource: String?,
        verticalPosition: Int,
        cardCategory: String? = "",
        partnerName: String? = "",
        cardChangeDate: String? = "",
        widgetLabel: String? = ""
    ) {
        AppLogger.log("azzz.Widget_Viewed", "widgetHeading = $widgetHeading,widgetType = $widgetType , verticalPosition = $verticalPosition, cardCategory = $cardCategory, cardChangeDate = $cardChangeDate, partnerName = $partnerName")
        val eventHashMap = HashMap<String, String?>()
        if (AppUtils.isNotEmptyString(cardCategory)) {
            eventHashMap.put(CardEventKeys.cardCategoryKey, cardCategory)
        } else {
            eventHashMap.put(CardEventKeys.cardCategoryKey, "-")
        }
        if (AppUtils.isNotEmptyString(partnerName)) {
            eventHashMap.put(CardEventKeys.partnerNameKey, partnerName)
        } else {
            eventHashMap.put(CardEventKeys.partnerNameKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardChangeDate)) {
            eventHashMap.put(CardEventKeys.cardChangeDateKey, cardChangeDate)
        } else {
            eventHashMap.put(CardEventKeys.cardChangeDateKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardTitle)) {
            eventHashMap.put(CardEventKeys.cardTitleKey, cardTitle)
        } else {
            eventHashMap.put(CardEventKeys.cardTitleKey, "-")
        }
        if (AppUtils.isNotEmptyString(widgetType)) {
            eventHashMap.put(CardEventKeys.widgetTypeKey, widgetType)
        } else {
            eventHashMap.put(CardEventKeys.widgetTypeKey, "-")
        }
        if (AppUtils.isNotEmptyString(widgetHeading)) {
            eventHashMap.put(CardEventKeys.widgetHeadingKey, widgetHeading)
        } else {
            eventHashMap.put(CardEventKeys.widgetHeadingKey, "-")
        }
        if (AppUtils.isNotEmptyString(verticalPosition.toString())) {
            eventHashMap.put(CardEventKeys.verticalPositionKey, verticalPosition.toString())
        } else {
            eventHashMap.put(CardEventKeys.verticalPositionKey, "-")
        }
        if (AppUtils.isNotEmptyString(cardPlacement)) {
            eventHashMap.put(LeaderBoardActionButtons.cardPlacementKey, cardPlacement)
        } else {
            eventHashMap.put(LeaderBoardActionButtons.cardPlacementKey, "-")
        }
        if (AppUtils.isNotEmptyString(widgetLabel)) {
            eventHashMap.put(CardEventKeys.widgetLabelKey, widgetLabel)
        } else {
            eventHashMap.put(CardEventKeys.widgetLabelKey, "-")
        }
        if (AppUtils.isNotEmptyString(widgetSource)) {
            eventHashMap.put(CardEventKeys.widgetSourceKey, widgetSource)
        } else {
            eventHashMap.put(CardEventKeys.widgetSourceKey, "-")
        }
        AnalyticsTracker.dispatchEvent(CardEventKeys.widgetViewedEvent, eventHashMap)
    }

    /**
     * Sends only when both title and value are non-empty; otherwise nothing is dispatched.
     */
    fun logTitleValueEvent(title: String?, value: String?) {
        if (AppUtils.isNotEmptyString(title) && AppUtils.isNotEmptyString(value)) {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(AnalyticsEventsKt.titleKey, title)
            eventHashMap.put(AnalyticsEventsKt.valueKey, value)
            AnalyticsTracker.dispatchEvent(AnalyticsEventsKt.titleValueEvent, eventHashMap)
        }
    }

    /**
     * Reads heading, description, deeplinks and redirection types from the popup item, each "-"
     * when empty. Action and source use the negated check with the same effect. inAppPopupData is
     * non-null, so only its fields can be missing. Exceptions are swallowed.
     */
    fun logInAppPopupEvent(action: String, inAppPopupData: InAppPopupListItem, source: String) {
        try {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(InAppPopupKeys.actionKey, if (!AppUtils.isNotEmptyString(action)) "-" else action)
            eventHashMap.put(InAppPopupKeys.headingKey, if (AppUtils.isNotEmptyString(inAppPopupData.headingTextHtml)) inAppPopupData.headingTextHtml else "-")
            eventHashMap.put(InAppPopupKeys.descriptionKey, if (AppUtils.isNotEmptyString(inAppPopupData.descriptionHtml)) inAppPopupData.descriptionHtml else "-")
            eventHashMap.put(InAppPopupKeys.bannerDeeplinkKey, if (AppUtils.isNotEmptyString(inAppPopupData.deeplinkIdentifierBanner)) inAppPopupData.deeplinkIdentifierBanner else "-")
            eventHashMap.put(InAppPopupKeys.bannerRedirectionTypeKey, if (AppUtils.isNotEmptyString(inAppPopupData.redirectionTypeBanner)) inAppPopupData.redirectionTypeBanner else "-")
            eventHashMap.put(InAppPopupKeys.deeplinkKey, if (AppUtils.isNotEmptyString(inAppPopupData.deeplinkIdentifier)) inAppPopupData.deeplinkIdentifier else "-")
            eventHashMap.put(InAppPopupKeys.redirectionTypeKey, if (AppUtils.isNotEmptyString(inAppPopupData.redirectionType)) inAppPopupData.redirectionType else "-")
            eventHashMap.put(InAppPopupKeys.sourceKey, if (!AppUtils.isNotEmptyString(source)) "-" else source)
            AnalyticsTracker.dispatchEvent(InAppPopupKeys.eventName, eventHashMap)
        }
        catch (ex: Exception){ }
    }

    /**
     * Sends only for a non-empty value; an empty one sends nothing.
     */
    fun logQuickAction(value: String?) {
        if (AppUtils.isNotEmptyString(value)) {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap.put(QuickActionKeys.valueKey, value)
            AnalyticsTracker.dispatchEvent(QuickActionKeys.eventName, eventHashMap)
        }
    }

    /**
     * Both values go into the event unchecked under QuranFiltrationKeys.
     */
    fun logQuranFiltrationEvent(filterSelection: String?, currentItemNumber: String?) {
        AppLogger.log("TAG_EVENT_Faith", "QuranFiltrationEvent triggered with filterSelection: $filterSelection, currentItemNumber: $currentItemNumber, selectedItemName: $currentItemNumber")
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(QuranFiltrationKeys.filterSelectionKey, filterSelection)
        eventHashMap.put(QuranFiltrationKeys.currentItemNumberKey, currentItemNumber)
        AnalyticsTracker.dispatchEvent(QuranFiltrationKeys.eventName, eventHashMap)
    }

    /**
     * The version goes in unchecked under QuranDownloadKeys.
     */
    fun logQuranKareemDownloadEvent(version: String?) {
        AppLogger.log("TAG_EVENT_Faith", "QuranKareemDownloadEvent triggered with version: $version")
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(QuranDownloadKeys.versionKey, version)
        AnalyticsTracker.dispatchEvent(QuranDownloadKeys.eventName, eventHashMap)
    }

    /**
     * The action goes in unchecked. pageNumber is non-null: "12" is reported as "13", and text
     * that is not a whole number, such as "", is reported as "1".
     */
    fun logQuranPageBookmarkEvent(action: String?, pageNumber: String) {
        AppLogger.log("TAG_EVENT_Faith", "QuranPageBookmarkEvent triggered with action: $action, pageNumber: $pageNumber, surahNumber: $pageNumber ")
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(QuranBookmarkKeys.actionKey, action)
        // the page number is reported one higher than received
        eventHashMap.put(QuranBookmarkKeys.pageNumberKey, ((pageNumber.toIntOrNull() ?: 0) + 1).toString())
        AnalyticsTracker.dispatchEvent(QuranBookmarkKeys.eventName, eventHashMap)
    }

    /**
     * Reading position, bookmark, font and translation go in unchecked under keys from
     * QuranReadingKeys getters, and readingDetail is stored under the page change type key. The
     * page number follows the same plus-one rule as the bookmark event, with a null page also
     * reported as "1".
     */
    fun logQuranReadingEvent(
        juzzNumber: String?,
        juzzName: String?,
        surahNumber: String?,
        surahName: String?,
        pageNumber: String?,
        bookmark: String?,
        ayahNumber: String?,
        selectedFont: String?,
        selectedTranslation: String?,
        readingDetail: String?
    ) {
        AppLogger.log("TAG_EVENT_Faith", "QuranReadingEvent triggered with juzzNumber: $juzzNumber, juzzName: $juzzName, surahNumber: $surahNumber, surahName: $surahName, pageNumber: $pageNumber, bookmark: $bookmark, ayahNumber: $ayahNumber, selectedFont: $selectedFont, selectedTranslation: $selectedTranslation")
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(QuranReadingKeys.getJuzzNumber(), juzzNumber)
        eventHashMap.put(QuranReadingKeys.getJuzzName(), juzzName)
        eventHashMap.put(QuranReadingKeys.getSurahNumber(), surahNumber)
        eventHashMap.put(QuranReadingKeys.getSurahName(), surahName)
        // the page number is reported one higher than received
        eventHashMap.put(QuranReadingKeys.getPageNumber(), ((pageNumber?.toIntOrNull() ?: 0) + 1).toString())
        eventHashMap.put(QuranReadingKeys.getBookmark(), bookmark)
        eventHashMap.put(QuranReadingKeys.getAyahNumber(), ayahNumber)
        eventHashMap.put(QuranReadingKeys.getSelectedFont(), selectedFont)
        eventHashMap.put(QuranReadingKeys.getSelectedTranslation(), selectedTranslation)
        eventHashMap.put(QuranReadingKeys.getPageChangeType(), readingDetail)
        AnalyticsTracker.dispatchEvent(QuranReadingKeys.getQuranReading(), eventHashMap)
    }

    /**
     * The font size goes in unchecked under QuranFontKeys.
     */
    fun logQuranSelectedFontEvent(fontSize: String?) {
        AppLogger.log("TAG_EVENT_Faith", "QuranSelectedFontEvent triggered with fontSize: $fontSize")
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(QuranFontKeys.fontSizeKey, fontSize)
        AnalyticsTracker.dispatchEvent(QuranFontKeys.eventName, eventHashMap)
    }

    /**
     * Five values go in unchecked under FormResultKeys and are sent through trackNamedDispatch.
     */
    fun logFormResult(firstValue: String?, secondValue: String?, thirdValue: String?, fourthValue: String?, fifthValue: String?) {
        val eventHashMap = HashMap<String, String?>()

        eventHashMap.put(FormResultKeys.firstKey, firstValue)
        eventHashMap.put(FormResultKeys.secondKey, secondValue)
        eventHashMap.put(FormResultKeys.thirdKey, thirdValue)
        eventHashMap.put(FormResultKeys.fourthKey, fourthValue)
        eventHashMap.put(FormResultKeys.fifthKey, fifthValue)

        AnalyticsTracker.trackNamedDispatch(FormResultKeys.eventName, eventHashMap)
    }

    /**
     * The action goes in unchecked, under key and event names fetched from QuranTranslationKeys
     * getters.
     */
    fun logQuranTranslationSelectionEvent(action: String?) {
        AppLogger.log("TAG_EVENT_Faith", "QuranTranslationSelectionEvent triggered with action: $action")
        val eventHashMap = HashMap<String, String?>()
        eventHashMap.put(QuranTranslationKeys.getAction(), action)
        AnalyticsTracker.dispatchEvent(QuranTranslationKeys.getQuranTranslationSelection(), eventHashMap)
    }

    // The members below are the entry points that screens and data sources call besides the log
    // methods above: request outcomes (sent by Analytics), developer log lines (AppLogger), and
    // events that are one of the above under the name their callers use.

    private fun send(eventName: String, vararg values: Pair<String, String?>) {
        // Builds a new map from the key and value pairs, passing each value through
        // AppUtils.orDash first. A key given twice keeps its last value, because the later put
        // replaces the earlier one.
        val eventHashMap = HashMap<String, String?>()
        for ((key, value) in values) eventHashMap.put(key, AppUtils.orDash(value))
        AnalyticsTracker.dispatchEvent(eventName, eventHashMap)
    }

    /** The outcome of one backend request; see Analytics.logRequestEvent. */
    fun logRequestEvent(
        requestResultCode: String?,
        requestResult: String?,
        requestResponseDesc: String?,
        screenName: String?,
        requestType: String?,
        apiEndPoint: String?,
        apiEndPointKey: String?,
        additionalParam: String?,
    ) {
        // Forwards all eight arguments in the same order. logApiResponse below forwards
        // identically, so both names reach the same method.
        Analytics.logRequestEvent(requestResultCode, requestResult, requestResponseDesc, screenName, requestType, apiEndPoint, apiEndPointKey, additionalParam)
    }

    fun logApiResponse(
        requestResultCode: String?,
        requestResult: String?,
        requestResponseDesc: String?,
        screenName: String?,
        requestType: String?,
        apiEndPoint: String?,
        apiEndPointKey: String?,
        additionalParam: String?,
    ) {
        // Same forward as logRequestEvent, under the name some callers use.
        Analytics.logRequestEvent(requestResultCode, requestResult, requestResponseDesc, screenName, requestType, apiEndPoint, apiEndPointKey, additionalParam)
    }

    /**
     * debug, info, log and logClick all forward to the same AppLogger.log call, so their names
     * carry no level difference.
     */
    fun debug(tag: String, message: String) = AppLogger.log(tag, message)

    fun info(tag: String, message: String) = AppLogger.log(tag, message)

    fun log(tag: String, message: String) = AppLogger.log(tag, message)

    fun logClick(tag: String, message: String) = AppLogger.log(tag, message)

    /**
     * logEvent, logScreenView and logScreenChange are aliases of logScreenVisit and all send the
     * same screen visit event.
     */
    fun logEvent(screenName: String?) = logScreenVisit(screenName)

    fun logScreenView(screenName: String?) = logScreenVisit(screenName)

    fun logScreenChange(screenName: String?) = logScreenVisit(screenName)

    /**
     * Literal event and key names; the screen name passes through orDash in send.
     */
    fun logExitEvent(screenName: String?) = send("Screen_Exit", "Screen_Name" to screenName)

    /**
     * sendUserAsync and sendPairAsync are aliases of sendUserEventAsync and sendValuePairAsync,
     * with the same background launch.
     */
    fun sendUserAsync(firstValue: String?, secondValue: String?) = sendUserEventAsync(firstValue, secondValue)

    fun sendPairAsync(firstValue: String?, secondValue: String?) = sendValuePairAsync(firstValue, secondValue)

    /**
     * Dispatches the caller's map under the caller's event name, both as given; a null event name
     * reaches dispatchEvent unchanged.
     */
    fun sendEventWithParam(eventName: String?, params: Map<String, String?>) = AnalyticsTracker.dispatchEvent(eventName, params)

    /**
     * This forward and the five below it differ only in event name, some literal and some fetched
     * from a keys object. None adds keys or defaults to the caller's map.
     */
    fun logHomeEvent(eventMap: Map<String, String?>) = AnalyticsTracker.dispatchEvent("Home_Event", eventMap)

    fun logInteractionMap(eventMap: Map<String, String?>) = AnalyticsTracker.dispatchEvent(LansalorStartKeys.getLansalorStart(), eventMap)

    fun logCityEventMap(eventMap: Map<String, String?>) = AnalyticsTracker.dispatchEvent(CityEventKeys.cityEventName, eventMap)

    fun logLocationEventMap(eventMap: Map<String, String?>) = AnalyticsTracker.dispatchEvent("Fiqh_Selected", eventMap)

    fun logDeeplinkEventMap(eventMap: Map<String, String?>) = AnalyticsTracker.dispatchEvent("Prayer_Screen_Event", eventMap)

    fun logOverlayEvent(eventMap: Map<String, String?>) = AnalyticsTracker.dispatchEvent("Faith_Dialog_Event", eventMap)

    /**
     * Alias of logAdEvent with the same arguments.
     */
    fun logClaimAction(claimAction: ClaimAction?, adShown: String, adAvailableFailureReason: String, adStatus: AdStatus?) =
        logAdEvent(claimAction, adShown, adAvailableFailureReason, adStatus)

    /**
     * Alias of logAdDetailsEvent with the same arguments.
     */
    fun logAdResult(screenName: String?, adSource: String?, adType: String, adStatus: AdStatus?) =
        logAdDetailsEvent(screenName, adSource, adType, adStatus)

    /**
     * Alias of logFaithAudioEvent, including its AppLogger line.
     */
    fun logAudioEvent(action: String?, audioTitle: String?, source: String?, type: String?, streamedAudioTime: String?, totalAudioTime: String?) =
        logFaithAudioEvent(action, audioTitle, source, type, streamedAudioTime, totalAudioTime)

    fun logFlowEvent(firstValue: String?, secondValue: String?, thirdValue: String?, fourthValue: String?, fifthValue: String?) =
        logFlowDetails(firstValue, secondValue, thirdValue, fourthValue, fifthValue)

    fun logWidgetClick(widgetName: String?, Widget_Type: String) = logWidgetTypeEvent(widgetName, Widget_Type)

    /**
     * Here returnAmountText is required, so the "-" default of logAdvanceEvent never applies; a
     * blank value still becomes "-" there.
     */
    fun logBundlePurchase(
        action: String, amount: String, returnAmount: String, success: String, failureReason: String, bundleData: String,
        bundleOffNet: String, bundleOnNet: String, bundleSms: String, bundleValidity: String, returnAmountText: String,
    ) = logAdvanceEvent(action, amount, returnAmount, success, failureReason, bundleData, bundleOffNet, bundleOnNet, bundleSms, bundleValidity, returnAmountText)

    /**
     * Same event and keys as logOperatorSelected, but both values pass through orDash in send.
     */
    fun logRechargeSelected(operator: String?, rechargeType: String?) =
        send(SelfCareWidgetEvents.rechargeOperatorSelectionKey, SelfCareWidgetEvents.rechargeOperatorKey to operator, SelfCareWidgetEvents.rechargeTypeKey to rechargeType)

    /** A widget seen on a screen: id, type, heading, screen, source, and its place on the screen (from 1). */
    fun logWidgetView(widgetId: String?, widgetType: String?, widgetHeading: String?, screenName: String?, screenSource: String?, sequence: Int) =
        send(
            CardEventKeys.widgetViewedEvent, "Widget_Id" to widgetId, "Widget_Type" to widgetType, "Widget_Heading" to widgetHeading,
            "Screen_Name" to screenName, "Screen_Source" to screenSource, "Widget_Position" to sequence.toString(),
        )

    /**
     * Seven-argument overload, chosen over the six-argument one by argument count. eventName fills
     * Card_Title, eventCategory Widget_Id, eventLabel Widget_Type and eventSource Widget_Heading.
     * The two Ints fill Widget_Position and Card_Position as decimal text.
     */
    fun logWidgetView(userId: String?, eventName: String?, eventCategory: String?, eventLabel: String?, eventSource: String?, eventType: Int, eventTypeSequence: Int) =
        send(
            CardEventKeys.widgetViewedEvent, "User_Id" to userId, "Card_Title" to eventName, "Widget_Id" to eventCategory,
            "Widget_Type" to eventLabel, "Widget_Heading" to eventSource, "Widget_Position" to eventType.toString(),
            "Card_Position" to eventTypeSequence.toString(),
        )

    /**
     * logWidgetTracking and logCarouselTracking both forward to the six-argument logWidgetView.
     */
    fun logWidgetTracking(widgetId: String?, widgetType: String?, widgetHeading: String?, screenName: String?, screenSource: String?, position: Int) =
        logWidgetView(widgetId, widgetType, widgetHeading, screenName, screenSource, position)

    fun logCarouselTracking(widgetId: String?, widgetType: String?, widgetHeading: String?, screenName: String?, screenSource: String?, position: Int) =
        logWidgetView(widgetId, widgetType, widgetHeading, screenName, screenSource, position)

    /**
     * Adds a Widget_Title key; widgetTitle defaults to "-" when omitted.
     */
    fun logWidgetDetails(widgetId: String?, widgetType: String?, widgetHeading: String?, screenName: String?, screenSource: String?, position: Int, widgetTitle: String? = "-") =
        send(
            CardEventKeys.widgetViewedEvent, "Widget_Id" to widgetId, "Widget_Type" to widgetType, "Widget_Heading" to widgetHeading,
            "Screen_Name" to screenName, "Screen_Source" to screenSource, "Widget_Position" to position.toString(), "Widget_Title" to widgetTitle,
        )

    /**
     * Sent as the widget action event. index fills Card_Position and source fills Widget_Position,
     * both as decimal text: index 0 and source 2 give "0" and "2".
     */
    fun logWidgetTrack(
        cardTitle: String?, contentTitle: String?, widgetId: String?, widgetType: String?, widgetHeading: String?, redirectionType: String?,
        sessionId: String?, index: Int, source: Int,
    ) = send(
        CardEventKeys.widgetActionEvent, "Card_Title" to cardTitle, "Content_Title" to contentTitle, "Widget_Id" to widgetId,
        "Widget_Type" to widgetType, "Widget_Heading" to widgetHeading, "Redirection_Type" to redirectionType, "Session_Id" to sessionId,
        "Card_Position" to index.toString(), "Widget_Position" to source.toString(),
    )

    /**
     * Forwards with an empty discount, which send passes through AppUtils.orDash like every other
     * value.
     */
    fun logWidgetClickEvent(
        cardTitle: String?, widgetId: String?, widgetKey: String?, widgetHeading: String?, redirectionType: String?, userCase: String?,
        position: Int, index: Int,
    ) = logFeatureDiscountEvent("", cardTitle, widgetId, widgetKey, widgetHeading, redirectionType, userCase, position, index)

    /**
     * position fills Widget_Position and index fills Card_Position; all nine values go through
     * orDash.
     */
    fun logFeatureDiscountEvent(
        discount: String?, cardTitle: String?, widgetId: String?, widgetKey: String?, widgetHeading: String?, redirectionType: String?,
        userCase: String?, position: Int, index: Int,
    ) = send(
        CardEventKeys.widgetActionEvent, "Discount" to discount, "Card_Title" to cardTitle, "Widget_Id" to widgetId, "Widget_Type" to widgetKey,
        "Widget_Heading" to widgetHeading, "Redirection_Type" to redirectionType, "User_Case" to userCase,
        "Widget_Position" to position.toString(), "Card_Position" to index.toString(),
    )

    /**
     * Screen, offer and widget fields plus two Int positions as text, sent as the widget action
     * event.
     */
    fun logOfferSelectedEvent(screenName: String?, offerName: String?, widgetId: String?, widgetType: String?, widgetHeading: String?, position: Int, cardPosition: Int) =
        send(
            CardEventKeys.widgetActionEvent, "Screen_Name" to screenName, "Offer_Name" to offerName, "Widget_Id" to widgetId,
            "Widget_Type" to widgetType, "Widget_Heading" to widgetHeading, "Widget_Position" to position.toString(),
            "Card_Position" to cardPosition.toString(),
        )

    /**
     * Positions arrive here as strings and go through orDash like the other fields.
     */
    fun logCarouselClick(widgetPosition: String?, widgetType: String?, widgetTitle: String?, cardTitle: String?, cardPosition: String?) =
        send(
            CardEventKeys.widgetActionEvent, "Widget_Position" to widgetPosition, "Widget_Type" to widgetType, "Widget_Title" to widgetTitle,
            "Card_Title" to cardTitle, "Card_Position" to cardPosition,
        )

    /**
     * Despite sharing its name with the widget-viewed method above, this four-string overload
     * sends CardEventKeys.widgetActionEvent.
     */
    fun logWidgetViewed(widgetType: String?, cardPosition: String?, cardTitle: String?, widgetTitle: String?) =
        send(
            CardEventKeys.widgetActionEvent, "Widget_Type" to widgetType, "Card_Position" to cardPosition,
            "Card_Title" to cardTitle, "Widget_Title" to widgetTitle,
        )

    /**
     * The event name itself goes through AppUtils.orDash, which is how send receives a non-null
     * String.
     */
    fun logFaithEvent(eventName: String?, widgetType: String?, widgetTitle: String?, cardPosition: String?, cardTitle: String?) =
        send(AppUtils.orDash(eventName), "Widget_Type" to widgetType, "Widget_Title" to widgetTitle, "Card_Position" to cardPosition, "Card_Title" to cardTitle)

    /**
     * Literal event and key names; the three amounts pass through orDash.
     */
    fun logWidgetEvent(widgetTitle: String?, borrowAmount: String?, dueAmount: String?) =
        send("Advance_Widget", "Widget_Title" to widgetTitle, "Borrow_Amount" to borrowAmount, "Due_Amount" to dueAmount)

    /**
     * Same literal keys as logWidgetEvent plus validity and product id, under its own event name.
     */
    fun logInteractionEvent(widgetTitle: String?, borrowAmount: String?, dueAmount: String?, validity: String?, productID: String?) =
        send("Advance_Interaction", "Widget_Title" to widgetTitle, "Borrow_Amount" to borrowAmount, "Due_Amount" to dueAmount, "Validity" to validity, "Product_Id" to productID)

    /**
     * Five web session fields under literal keys, each passed through orDash.
     */
    fun logSessionEvent(screenName: String?, deepLinkIdentifier: String?, webURL: String?, status: String?, extra: String?) =
        send("Web_Session", "Screen_Name" to screenName, "Deeplink_Identifier" to deepLinkIdentifier, "Web_Url" to webURL, "Status" to status, "Extra" to extra)

    /**
     * Value and type under the literal Entity_Id event.
     */
    fun logEntityId(eventValue: String?, eventType: String?) = send("Entity_Id", "Value" to eventValue, "Type" to eventType)

    /**
     * Three tab fields under literal keys, each passed through orDash.
     */
    fun logContactEvent(familyToggle: String?, tabType: String?, tabLevel: String?) =
        send("Ecommerce_Tab_Selected", "Family_Toggle" to familyToggle, "Tab_Type" to tabType, "Tab_Level" to tabLevel)

    /**
     * Tile name and company id under a literal event name.
     */
    fun logCallStatusEvent(tileName: String?, companyId: String?) = send("Insurance_Company_Selected", "Tile_Name" to tileName, "Company_Id" to companyId)

    /**
     * Tile name and deeplink identifier under a literal event name.
     */
    fun logAmountEvent(tileName: String?, deeplinkIdentifier: String?) = send("Insurance_Tile_Clicked", "Tile_Name" to tileName, "Deeplink_Identifier" to deeplinkIdentifier)
}
