/*
 * Collects the app's analytics entry points in one object. Six small classes each build an event
 * map from a few values and send it only when invoked as a suspend function with a coroutine
 * scope. The plain functions either forward their arguments to AnalyticsLogger or LogEvents, or
 * build a key/value map through send and hand it to AnalyticsTracker.dispatchEvent. Missing values
 * are usually replaced before dispatch by "-", by a fixed fallback string or by AnalyticsLogger's
 * problem message. The object keeps no state of its own, and the only outside state read is
 * DataManager's prepaid flag, so no call order is required.
 */
package app.analytics

import com.galbenia.jazzworld.data.manager.DataManager
import app.util.AppLogger
import app.util.AppUtils
import app.dailyreward2.AdStatus
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.appmodels.melrazo.request.AiOfferByRange
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferByNameResponse
import com.galbenia.jazzworld.data.appmodels.melrazo.response.answersOptions
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.appmodels.overlay.InAppPopupListItem
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every member depends only on its arguments, apart from the single DataManager lookup in
 * TrackPlanTypeEvent. No result is cached between calls, so repeated calls with the same values
 * send repeated events.
 */
object Analytics {
    /**
     * Implements the function type suspend (CoroutineScope) -> Unit, which Kotlin treats as
     * interchangeable with suspend CoroutineScope.() -> Unit, so an instance can be passed
     * straight to a builder such as launch. The map is built and sent only when the instance is
     * invoked, not when it is constructed.
     */
    class TrackSingleValueEvent(val value: String?) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val refreshPressedMap = HashMap<String, String>()
            // The !! below depends on isNotEmptyString returning false for null. A null or empty
            // value is reported as "-", so the screen-type key is present in every refresh-pressed
            // event.
            if (AppUtils.isNotEmptyString(value)) {
                refreshPressedMap[RefreshButtonEvents.getScreenTypeKey()] = value!!
            } else {
                refreshPressedMap[RefreshButtonEvents.getScreenTypeKey()] = "-"
            }
            // fire event
            AnalyticsTracker.dispatchEvent(RefreshButtonEvents.getRefreshButtonPressedEvent(), refreshPressedMap)
        }
    }

    /**
     * Same pattern as TrackSingleValueEvent but with two values, each checked on its own. For
     * example, first = "Home" and second = null give {first key: "Home", second key: "-"} under
     * TwoValueEventKeys' event name.
     */
    class TrackTwoValueEvent(
        val first: String?,
        val second: String?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val refreshPressedMap = HashMap<String, String>()
            if (AppUtils.isNotEmptyString(first)) {
                refreshPressedMap[TwoValueEventKeys.getFirstKey()] = first!!
            } else {
                refreshPressedMap[TwoValueEventKeys.getFirstKey()] = "-"
            }
            if (AppUtils.isNotEmptyString(second)) {
                refreshPressedMap[TwoValueEventKeys.getSecondKey()] = second!!
            } else {
                refreshPressedMap[TwoValueEventKeys.getSecondKey()] = "-"
            }
            // fire event
            AnalyticsTracker.dispatchEvent(TwoValueEventKeys.getEventName(), refreshPressedMap)
        }
    }

    /**
     * Reports a request outcome from eight values in a fixed layout. first and second are the
     * result code and status, third and fourth go under AnalyticsParams' first and second keys,
     * fifth goes under the third key, and sixth to eighth are the endpoint alias, API path and
     * extra detail.
     */
    class TrackDetailedEvent(
        val first: String?, val second: String?, val third: String?, val fourth: String?,
        val fifth: String?, val sixth: String?, val seventh: String?, val eighth: String?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Any exception thrown while building or dispatching is caught here and logged through
            // AppLogger, with its message or an empty string when there is none. The event is then
            // dropped and the invoking coroutine carries on normally.
            try {
                val map = HashMap<String?, String?>()
                // The map uses nullable key and value types to match the signatures of
                // putFailureValues and putLoginValues. Those two fill the first two entries and
                // the last three entries.
                putFailureValues(map, first, second)
                if (AppUtils.isNotEmptyString(third)) {
                    map[AnalyticsParams.getFirstKey()] = third
                } else {
                    map[AnalyticsParams.getFirstKey()] = "-"
                }
                if (AppUtils.isNotEmptyString(fourth)) {
                    map[AnalyticsParams.getSecondKey()] = fourth
                } else {
                    // An empty fourth value falls back to the fixed string "4443" rather than the
                    // "-" that an empty third value gets.
                    map[AnalyticsParams.getSecondKey()] = "4443"
                }
                // The fifth value is stored exactly as passed, with no empty check and no dash
                // substitution.
                map[AnalyticsParams.getThirdKey()] = fifth
                putLoginValues(map, sixth, seventh, eighth)
                AnalyticsTracker.dispatchEvent(
                    AnalyticsParams.getEventName(),
                    map as HashMap<String, String>,
                )
            } catch (e: Exception) {
                AppLogger.log("Exception", e.message ?: "")
            }
        }
    }

    /**
     * Always tags the click with the fixed source "Dashboard Screen". value is non-null and is
     * sent as is, without the empty check the other classes apply.
     */
    class TrackDashboardEvent(val value: String) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val map = HashMap<String, String>()
            map[TopButtonKeys.getSource()] = "Dashboard Screen"
            map[TopButtonKeys.getButtonName()] = value
            AnalyticsTracker.dispatchEvent(TopButtonKeys.getTopButtonClicked(), map)
        }
    }

    /**
     * Reports a third-party response. An empty response becomes "-", while an empty failure reason
     * is replaced by getProblemMessage(), so that key carries AnalyticsLogger's problem message
     * instead of a dash.
     */
    class TrackUserEvent(
        val first: String,
        val second: String?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val map = HashMap<String, String>()
            // first is declared non-null, so no !! is needed here; the check still routes a string
            // that isNotEmptyString rejects to "-".
            if (AppUtils.isNotEmptyString(first)) {
                map[ThirdPartyResponseKeys.getResponse()] = first
            } else {
                map[ThirdPartyResponseKeys.getResponse()] = "-"
            }
            if (AppUtils.isNotEmptyString(second)) {
                map[ThirdPartyResponseKeys.getFailureReason()] = second!!
            } else {
                map[ThirdPartyResponseKeys.getFailureReason()] = getProblemMessage()
            }
            AnalyticsTracker.dispatchEvent(ThirdPartyResponseKeys.getThirdPartyResponse(), map)
        }
    }

    /**
     * Reports a balance refresh with the screen value (or "-") plus the account type. The account
     * type is read from DataManager when the instance is invoked, not when it is constructed, so a
     * plan change in between is reflected.
     */
    class TrackPlanTypeEvent(val value: String?) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val refreshPressedMap = HashMap<String, String>()
            if (AppUtils.isNotEmptyString(value)) {
                refreshPressedMap[BalanceRefreshEvents.getScreenTypeKey()] = value!!
            } else {
                refreshPressedMap[BalanceRefreshEvents.getScreenTypeKey()] = "-"
            }
            // A false isPrepaid() covers every non-prepaid account, and all of them are reported
            // with the postpaid value.
            if (DataManager.getInstance().isPrepaid()) {
                refreshPressedMap[BalanceRefreshEvents.getTypeKey()] = BalanceRefreshEvents.getPrepaidValue()
            } else {
                refreshPressedMap[BalanceRefreshEvents.getTypeKey()] = BalanceRefreshEvents.getPostpaidValue()
            }
            // fire event
            AnalyticsTracker.dispatchEvent(BalanceRefreshEvents.getBalanceRefreshPressedEvent(), refreshPressedMap)
        }
    }

    // The members below are the entry points the screens and data sources call. Most are the same
    // events AnalyticsLogger sends and hand over to it; the rest build their map here. Every event
    // reaches the SDKs through AnalyticsTracker.

    /** An empty value is sent as "-" so that every key is present. */

    private fun send(eventName: String, vararg values: Pair<String, String?>) {
        val map = HashMap<String, String?>()
        // A fresh map is built for each call. Pairs are inserted in argument order, so a key
        // repeated within one call keeps its last value: ("A" to "1", "A" to "2") sends A = "2".
        for ((key, value) in values) map[key] = AppUtils.orDash(value)
        // Every send-based event therefore has one entry per distinct key passed, and each value
        // has already gone through orDash.
        AnalyticsTracker.dispatchEvent(eventName, map)
    }

    /**
     * Delegates to AnalyticsLogger so that TrackUserEvent and outside callers use the same
     * fallback text for a missing failure reason.
     */
    fun getProblemMessage(): String = AnalyticsLogger.getProblemMessage()

    /** The request's result code and status; an empty one is sent as "-". */
    internal fun putFailureValues(map: HashMap<String?, String?>, resultCode: String?, status: String?) {
        // Both entries are always assigned, so a missing result code or status still appears under
        // its usual key instead of being left out.
        map[AnalyticsParams.errorCodeKey] = AppUtils.orDash(resultCode)
        map[AnalyticsParams.getRequestStatus()] = AppUtils.orDash(status)
    }

    /** The endpoint alias, the API path and the extra detail of a request; an empty one is sent as "-". */
    internal fun putLoginValues(map: HashMap<String?, String?>, endPoint: String?, apiPath: String?, extra: String?) {
        // Like putFailureValues, all three keys are written on every call, so the request event
        // always ends with these three entries.
        map[AnalyticsParams.apiEndPointKey] = AppUtils.orDash(endPoint)
        map[AnalyticsParams.apiPathKey] = AppUtils.orDash(apiPath)
        map[AnalyticsParams.apiExtraKey] = AppUtils.orDash(extra)
    }

    /**
     * Reports the outcome of one backend request (result code, status or number, message, screen,
     * app version or source, endpoint alias, API path, extra) off the caller's thread: it is the
     * API-call event of LogEvents.logEventRequestAPICall.
     */
    fun logRequestEvent(
        requestStatus: String?,
        msisdn: String?,
        requestFailureReason: String?,
        requestTypeFromPrevious: String?,
        platform: String?,
        endPoint: String?,
        api_version: String?,
        pageNameApi: String?,
    ) {
        // Forwards all eight arguments unchanged and in the same order. The keys and the sending
        // are decided inside LogEvents.logEventRequestAPICall.
        LogEvents.logEventRequestAPICall(
            requestStatus, msisdn, requestFailureReason, requestTypeFromPrevious,
            platform, endPoint, api_version, pageNameApi,
        )
    }

    /** The same request event, from callers that name the screen after the app version. */
    fun trackApiEvent(
        responseCode: String?,
        userSegment: String?,
        failureReason: String?,
        appVersion: String?,
        currentScreenName: String?,
        apiCategory: String?,
        httpMethod: String?,
        verticalName: String?,
    ) {
        // The arguments are reordered on the way through. currentScreenName fills the
        // requestTypeFromPrevious slot and appVersion fills the platform slot. apiCategory,
        // httpMethod and verticalName fill endPoint, api_version and pageNameApi. responseCode,
        // userSegment and failureReason map one to one.
        logRequestEvent(responseCode, userSegment, failureReason, currentScreenName, appVersion, apiCategory, httpMethod, verticalName)
    }

    /**
     * The thin pass-throughs below add nothing to their arguments, so each event's keys and any
     * handling of empty values are decided inside AnalyticsLogger.
     */
    fun sendEventAsync(eventName: String?) = AnalyticsLogger.sendEventAsync(eventName)

    fun sendItemAsync(itemType: String) = AnalyticsLogger.sendDashboardItemAsync(itemType)

    /**
     * This overload and logScreenView send the same screen-visit event. The three-argument
     * overload below is unrelated and builds a Page_Event map here.
     */
    fun logEvent(screenName: String?) = AnalyticsLogger.logScreenVisit(screenName)

    fun logEvent(pageName: String?, pageType: String?, value: String?) =
        send("Page_Event", "Page_Name" to pageName, "Page_Type" to pageType, "Value" to value)

    fun logScreenView(screenName: String?) = AnalyticsLogger.logScreenVisit(screenName)

    /**
     * logStreamingAudioEvent and logStreamingPlay are identical forwards to the same
     * AnalyticsLogger method, as are several Quran and offer pairs further down, so either name of
     * a pair produces the same event.
     */
    fun logStreamingAudioEvent(action: String?, audioTitle: String?, source: String?, type: String?, streamedAudioTime: String?, totalAudioTime: String?) =
        AnalyticsLogger.logFaithAudioEvent(action, audioTitle, source, type, streamedAudioTime, totalAudioTime)

    fun logStreamingPlay(action: String?, audioTitle: String?, source: String?, type: String?, streamedAudioTime: String?, totalAudioTime: String?) =
        AnalyticsLogger.logFaithAudioEvent(action, audioTitle, source, type, streamedAudioTime, totalAudioTime)

    /**
     * Built here rather than in AnalyticsLogger. Both keys are always present, and orDash is
     * applied to each value.
     */
    fun logStreamingAction(streamingType: String?, action: String?) =
        send("Streaming_Action", "Streaming_Type" to streamingType, "Action" to action)

    /**
     * The popup item is passed whole, so AnalyticsLogger chooses which of its fields become event
     * values.
     */
    fun logPopupEvent(action: String, inAppPopupData: InAppPopupListItem, source: String) =
        AnalyticsLogger.logInAppPopupEvent(action, inAppPopupData, source)

    fun logSearchDetails(title: String?, screenName: String?) =
        send("Search_Details", "Title" to title, "Screen_Name" to screenName)

    fun logAdResultEvent(
        screenSource: String?, thirdPartySource: String?, adBehaviour: String?, adType: String?,
        screenEntryMethod: String?, extraInfo: String?, adUnit: String, success: String, failureCode: String,
        failureReason: String, userType: String, currentBillBalance: String, currentData: String, currentTimeStamp: String,
    ) = AnalyticsLogger.logAdResultEvent(
        screenSource, thirdPartySource, adBehaviour, adType, screenEntryMethod, extraInfo, adUnit, success,
        failureCode, failureReason, userType, currentBillBalance, currentData, currentTimeStamp,
    )

    fun logAdDetailsEvent(screenName: String?, adSource: String?, adType: String, adStatus: AdStatus?) =
        AnalyticsLogger.logAdDetailsEvent(screenName, adSource, adType, adStatus)

    fun logAdEventDefaults(deeplink: String?, name: String?, redirectionType: String?, title: String?) =
        send("Self_Care_Item_Clicked", "Deeplink" to deeplink, "Name" to name, "Redirection_Type" to redirectionType, "Title" to title)

    fun logDeeplinkEvent(timeInSeconds: String?) = AnalyticsLogger.logDeeplinkEvent(timeInSeconds)

    fun logInsuranceEvent(serverUrl: String?, identifier: String?, status: String?, isSuccess: String?) =
        AnalyticsLogger.logInsuranceEvent(serverUrl, identifier, status, isSuccess)

    fun logOfferEvent(selectedDuration: String?, selectedData: String?, selectedOnnet: String?, selectedOffnet: String?, selectedSMS: String?) =
        AnalyticsLogger.logOfferEvent(selectedDuration, selectedData, selectedOnnet, selectedOffnet, selectedSMS)

    /**
     * Sends the same offer event as logOfferEvent. Validity, data, on-net, off-net and SMS take
     * the places of duration, data, on-net, off-net and SMS.
     */
    fun logByobIncentiveSelection(validity: String?, data: String?, onNet: String?, offNet: String?, sms: String?) =
        AnalyticsLogger.logOfferEvent(validity, data, onNet, offNet, sms)

    /**
     * logQuranDownload and logQuranVersion both send the same download event, carrying only the
     * version value.
     */
    fun logQuranDownload(version: String?) = AnalyticsLogger.logQuranKareemDownloadEvent(version)

    fun logQuranVersion(version: String?) = AnalyticsLogger.logQuranKareemDownloadEvent(version)

    fun logQuranReading(
        juzzNumber: String?, juzzName: String?, surahNumber: String?, surahName: String?, pageNumber: String?,
        bookmark: String?, ayahNumber: String?, selectedFont: String?, selectedTranslation: String?, pageChangeType: String?,
    ) = AnalyticsLogger.logQuranReadingEvent(
        juzzNumber, juzzName, surahNumber, surahName, pageNumber, bookmark, ayahNumber, selectedFont, selectedTranslation, pageChangeType,
    )

    /**
     * logQuranFiltration and logQuranFilter feed the same event. Their second argument is a
     * current item number in one and a selected item name in the other, and it lands in the same
     * slot either way.
     */
    fun logQuranFiltration(filterSelection: String?, currentItemNumber: String?) =
        AnalyticsLogger.logQuranFiltrationEvent(filterSelection, currentItemNumber)

    fun logQuranFilter(filterSelection: String?, selectedItemName: String?) =
        AnalyticsLogger.logQuranFiltrationEvent(filterSelection, selectedItemName)

    /**
     * logBookmarkEvent and logQuranPageAction are interchangeable, and pageNumber is non-null in
     * both.
     */
    fun logBookmarkEvent(action: String?, pageNumber: String) = AnalyticsLogger.logQuranPageBookmarkEvent(action, pageNumber)

    fun logQuranPageAction(action: String?, pageNumber: String) = AnalyticsLogger.logQuranPageBookmarkEvent(action, pageNumber)

    fun logFontSize(fontSize: String?) = AnalyticsLogger.logQuranSelectedFontEvent(fontSize)

    fun logQuranFontSize(fontSize: String?) = AnalyticsLogger.logQuranSelectedFontEvent(fontSize)

    fun logTranslationSelection(action: String?) = AnalyticsLogger.logQuranTranslationSelectionEvent(action)

    fun logQuranAction(action: String?) = AnalyticsLogger.logQuranTranslationSelectionEvent(action)

    /**
     * Built here as its own Juzz_Selection map, separate from the Quran reading event that
     * AnalyticsLogger sends.
     */
    fun logJuzzSelection(juzzNumber: String?, surahName: String?, pageNumber: String?) =
        send("Juzz_Selection", "Juzz_Number" to juzzNumber, "Surah_Name" to surahName, "Page_Number" to pageNumber)

    fun logPaymentEvent(redeemAmount: String?, fcbApiFailureReason: String?) = AnalyticsLogger.logPaymentEvent(redeemAmount, fcbApiFailureReason)

    fun logNotificationEvent(eventSource: String?) = AnalyticsLogger.logNotificationEvent(eventSource)

    /**
     * PelviNo success and failure go to two event names. The failure event carries the same Amount
     * key plus Failure_Reason.
     */
    fun logPelviNo(amount: String?) = send("PelviNo_Success", "Amount" to amount)

    fun logPelviNoFailure(amount: String?, failureReason: String?) =
        send("PelviNo_Failure", "Amount" to amount, "Failure_Reason" to failureReason)

    /** A widget's view on a screen, with its place on the screen and the card's place in it. */
    fun logWidgetEvent(
        widgetType: String?, widgetOrder: String?, widgetTitle: String?, screenName: String?, screenSource: String?,
        widgetPositionOnScreen: Int, cardPosition: Int = 1,
    ) = send(
        CardEventKeys.widgetViewedEvent, "Widget_Type" to widgetType, "Widget_Order" to widgetOrder, "Widget_Title" to widgetTitle,
        "Screen_Name" to screenName, "Screen_Source" to screenSource,
        "Widget_Position" to widgetPositionOnScreen.toString(), "Card_Position" to cardPosition.toString(),
    )

    /**
     * This member and the next one use the same widgetViewedEvent name as logWidgetEvent but with
     * different key sets, so each widget-viewed event holds only the keys of the member that sent
     * it. Positions are sent as decimal strings, so index 0 becomes "0".
     */
    fun logWidgetViewDetails(widgetId: String?, widgetType: String?, widgetHeading: String?, accountType: String?, subscriberId: String?, indexPosition: Int) =
        send(
            CardEventKeys.widgetViewedEvent, "Widget_Id" to widgetId, "Widget_Type" to widgetType, "Widget_Heading" to widgetHeading,
            "Account_Type" to accountType, "Subscriber_Id" to subscriberId, "Widget_Position" to indexPosition.toString(),
        )

    fun logWidgetViewedDetailed(widgetId: String?, widgetName: String?, widgetSetting: String?, displayLanguage: String?, contentLanguage: String?, position: Int) =
        send(
            CardEventKeys.widgetViewedEvent, "Widget_Id" to widgetId, "Widget_Name" to widgetName, "Widget_Setting" to widgetSetting,
            "Display_Language" to displayLanguage, "Content_Language" to contentLanguage, "Widget_Position" to position.toString(),
        )

    /**
     * Takes the title, formatted type and heading from the widget, passes null for screen name and
     * source, and fixes the position at 1, so every widget logged this way reports the first
     * position.
     */
    fun logWidgetViewed(widget: WidgetMainResponseList) =
        AnalyticsLogger.logWidgetViewed(widget.widgetTitle, widget.widgetTypeFormated, widget.widgetHeading, null, null, 1)

    /**
     * The parameters are passed on in a different order than they are declared: widgetTitle first,
     * then widgetType, then widgetId, followed by the screen values, the position and the three
     * card values.
     */
    fun trackWidgetEvent(
        widgetId: String?, widgetType: String?, widgetTitle: String?, screenName: String?, screenSource: String?, position: Int,
        cardCategory: String?, partnerName: String?, cardChangeDate: String?,
    ) = AnalyticsLogger.logWidgetViewed(widgetTitle, widgetType, widgetId, screenName, screenSource, position, cardCategory, partnerName, cardChangeDate)

    /**
     * productName and screenName default to "-", so callers may omit them; an explicit null still
     * goes through orDash in send. Both positions become strings, so widgetPosition 2 and
     * cardPosition 0 are sent as "2" and "0".
     */
    fun trackBannerClick(
        widgetName: String?, cardTitle: String?, widgetId: String?, widgetType: String?, widgetHeading: String?,
        redirectionType: String?, userType: String?, widgetPosition: Int, cardPosition: Int,
        productName: String? = "-", screenName: String? = "-",
    ) = send(
        CardEventKeys.widgetActionEvent, "Widget_Name" to widgetName, "Card_Title" to cardTitle, "Widget_Id" to widgetId,
        "Widget_Type" to widgetType, "Widget_Heading" to widgetHeading, "Redirection_Type" to redirectionType, "User_Type" to userType,
        "Widget_Position" to widgetPosition.toString(), "Card_Position" to cardPosition.toString(),
        "Product_Name" to productName, "Screen_Name" to screenName,
    )

    /**
     * logWidgetClick builds its map here under widgetActionEvent, while its view counterpart
     * logWidgetView goes through AnalyticsLogger; both take the same four values.
     */
    fun logWidgetClick(widgetId: String?, widgetCategory: String?, widgetHeading: String?, sortOrder: String?) =
        send(CardEventKeys.widgetActionEvent, "Widget_Id" to widgetId, "Widget_Category" to widgetCategory, "Widget_Heading" to widgetHeading, "Sort_Order" to sortOrder)

    fun logWidgetView(widgetId: String?, widgetCategory: String?, widgetHeading: String?, sortOrder: String?) =
        AnalyticsLogger.logFaithWidgetView(widgetId, widgetCategory, widgetHeading, sortOrder)

    fun logCarouselClick(carousalHeading: String?, carousalCategory: String?, redirectionType: String?, widgetType: String?, widgetHeading: String?) =
        AnalyticsLogger.logFaithCarousalClick(carousalHeading, carousalCategory, redirectionType, widgetType, widgetHeading)

    /**
     * The carousel click goes through AnalyticsLogger, but the view is built here as
     * Faith_Carousal_Viewed from the same five values.
     */
    fun logCarouselView(carousalHeading: String?, carousalCategory: String?, redirectionType: String?, widgetType: String?, widgetHeading: String?) =
        send("Faith_Carousal_Viewed", "Carousal_Heading" to carousalHeading, "Carousal_Category" to carousalCategory,
            "Redirection_Type" to redirectionType, "Widget_Type" to widgetType, "Widget_Heading" to widgetHeading)

    fun logFlowEvent(firstValue: String?, secondValue: String?, thirdValue: String?, fourthValue: String?, fifthValue: String?) =
        AnalyticsLogger.logFlowDetails(firstValue, secondValue, thirdValue, fourthValue, fifthValue)

    fun logClickEvent(action: String?, category: String?, label: String?, screenName: String?, subScreenName: String?) =
        send("Click_Event", "Action" to action, "Category" to category, "Label" to label, "Screen_Name" to screenName, "Sub_Screen_Name" to subScreenName)

    /**
     * A one-key event; a missing action still produces the Action key.
     */
    fun logSwitchEvent(action: String?) = send("Switch_Event", "Action" to action)

    fun logBannerTapEvent(tabTitle: String?, subTabTitle: String?, subTabIdentifier: String?) =
        AnalyticsLogger.logBannerTapEvent(tabTitle, subTabTitle, subTabIdentifier)

    fun logBannerClick(screenSource: String?) = AnalyticsLogger.logBannerClick(screenSource)

    fun logBalanceEvent(offerName: String?, currentBalance: String?, balanceDate: String?) =
        AnalyticsLogger.logBalanceEvent(offerName, currentBalance, balanceDate)

    fun logPackageEvent(packageNetwork: String?, packageName: String?, packageType: String?) =
        AnalyticsLogger.logPackageEvent(packageNetwork, packageName, packageType)

    /**
     * All ten keys are always present because each value goes through orDash. A call that knows
     * only the screen and source still sends the other eight keys.
     */
    fun logEligibilityEvent(
        screen: String?, source: String?, channel: String?, eligible: String?, result: String?,
        bundleData: String?, bundleOnNet: String?, bundleOffNet: String?, bundleSms: String?, bundleDescription: String?,
    ) = send(
        "Advance_Eligibility", "Screen" to screen, "Source" to source, "Channel" to channel, "Eligible" to eligible,
        "Result" to result, "Bundle_Data" to bundleData, "Bundle_Onnet" to bundleOnNet, "Bundle_Offnet" to bundleOffNet,
        "Bundle_Sms" to bundleSms, "Bundle_Description" to bundleDescription,
    )

    fun logAdvance(
        actionName: String, clusterName: String, equipmentErrorAmount: String, success: String, message: String,
        dataMB: String, dataMINS: String, smsCount: String, dataValidity: String, vipPackageName: String,
    ) = AnalyticsLogger.logAdvanceEvent(actionName, clusterName, equipmentErrorAmount, success, message, dataMB, dataMINS, smsCount, dataValidity, vipPackageName)

    /**
     * logClickFromEvent and logClickFrom look alike but forward to two different AnalyticsLogger
     * methods, so they are not interchangeable.
     */
    fun logClickFromEvent(clickFrom: String) = AnalyticsLogger.logClickFromEvent(clickFrom)

    fun logClickFrom(clickFrom: String) = AnalyticsLogger.logClickFrom(clickFrom)

    fun logOperatorSelection(operatorSelection: String?) = AnalyticsLogger.logOperatorSelection(operatorSelection)

    fun logButtonClickEvent(buttonTitle: String, type: String) = AnalyticsLogger.logButtonClickEvent(buttonTitle, type)

    fun logBundleUsage(currentBundle: String?, dataRemaining: String?, onNetRemaining: String?, offNetRemaining: String?, smsRemaining: String?) =
        AnalyticsLogger.logBundleUsage(currentBundle, dataRemaining, onNetRemaining, offNetRemaining, smsRemaining)

    /**
     * The key argument is forwarded as a title value; it is not used as a map key here.
     */
    fun logKeyValueEvent(key: String?, value: String?) = AnalyticsLogger.logTitleValueEvent(key, value)

    fun logActionEvent(action: String?) = AnalyticsLogger.logSelectionEvent(action)

    fun logToggleEvent(turnToggle: String, toggleType: String, response: String, failureReason: String) =
        AnalyticsLogger.logToggleEvent(turnToggle, toggleType, response, failureReason)

    /**
     * The caller chooses the event name, and the name itself also passes through orDash. Because
     * send takes a non-null String, the name that reaches dispatchEvent is never null.
     */
    fun logSubscriptionEvent(eventName: String?, title: String?, status: String?, result: String?) =
        send(AppUtils.orDash(eventName), "Title" to title, "Status" to status, "Result" to result)

    /**
     * Nothing is logged when requestModel is null, but a null response on its own does not stop
     * the event.
     */
    fun logOfferByRange(requestModel: AiOfferByRange?, response: OfferByNameResponse?, requestSource: String?) {
        if (requestModel != null) AnalyticsLogger.logAiOfferEvent(requestModel, response, requestSource)
    }

    fun logSlabEvent(qDescription: String?, rewardType: String?, model: answersOptions) = AnalyticsLogger.logSlabEvent(qDescription, rewardType, model)

    fun logErrorEvent(qDescription: String) = AnalyticsLogger.logErrorEvent(qDescription)

    fun logLanguageEvent(msisdn: String?) = send("Language_Changed", "Msisdn" to msisdn)

    /**
     * The event parameter is sent under the Alert_Type key.
     */
    fun logPrayerToggle(toggleState: String?, event: String?) = send("Prayer_Alert_Toggle", "Toggle_State" to toggleState, "Alert_Type" to event)

    /**
     * This member and the three after it dispatch the caller's map itself, with no orDash, so null
     * values in it go to AnalyticsTracker unchanged and missing keys are not filled in.
     */
    fun logPrayerAlertToggle(map: HashMap<String, String?>) = AnalyticsTracker.dispatchEvent("Prayer_Alert_Setting", map)

    fun logCityChange(map: HashMap<String, String?>) = AnalyticsTracker.dispatchEvent("City_Changed", map)

    fun logFiqhChange(map: HashMap<String, String?>) = AnalyticsTracker.dispatchEvent("Fiqh_Changed", map)

    /**
     * Same direct dispatch as the three above, under Lansalor_Counter.
     */
    fun logLansalorCounter(map: HashMap<String, String?>) = AnalyticsTracker.dispatchEvent("Lansalor_Counter", map)
}
