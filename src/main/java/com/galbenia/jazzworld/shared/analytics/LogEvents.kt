/*
 * Turns app occurrences into analytics events. Each public method builds a fresh HashMap of string
 * fields, keyed by names from a matching key holder, and hands it with an event name to
 * TecAnalytics, most often through logEventToLibrary. Most builders replace an input that fails
 * Tools.hasValue with a "-" placeholder, or with defaultErrorMessage for some message, reason and
 * type fields, so those events always carry every key. A few builders omit the field or skip the
 * event instead. The sendRecordedEvent variants forward a map the caller built, and the two
 * internal helpers only fill such a map. Four methods do their work in a launched coroutine and
 * return at once. The only state kept here is defaultErrorMessage.
 */
package com.galbenia.jazzworld.shared.analytics

import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A singleton, so every caller shares the same defaultErrorMessage and calls the same event
 * builders. No method keeps a map after it returns; each call starts from a new HashMap.
 */
object LogEvents {

    /**
     * Fallback text written when error_message in putErrorDetails, error_message in
     * logTransactionEvent, reason in logStepEvent, bonusType in logBonusEvent or errorMessage in
     * logErrorEvent fails Tools.hasValue. It is private and none of these methods reassign it, so
     * getDefaultErrorMessage returns this same text.
     */
    private var defaultErrorMessage = "There seems to be a problem, please try again in a few minutes.."

    /**
     * Writes an event entry and a detail entry into a map the caller owns. Nothing is sent here:
     * the map reaches analytics only when the caller later passes it to a sender such as
     * sendRecordedEvent. Because put replaces existing keys, calling this twice on one map leaves
     * only the second result.
     */
    internal fun putBranchedEvent(hashMap: HashMap<String, String?>, eventKey: String, alternateEventKey: String, bothEventKey: String) {
        // The mode decides which of the two event keys is stored and which built-in detail is used
        // as the fallback. Example: with isPrimaryMode false, eventKey "A", alternateEventKey "B"
        // and bothEventKey "C", the map gets event "B" and detail "C".
        if (Tools.isPrimaryMode()) {
            hashMap.put(LoginEventKeys.eventField(), eventKey)
            // A bothEventKey that passes Tools.hasValue wins in either mode. Only when it fails is
            // the mode-specific primaryDetail or alternateDetail used.
            if (Tools.hasValue(bothEventKey)) {
                hashMap.put(LoginEventKeys.detailField(), bothEventKey)
            } else {
                hashMap.put(LoginEventKeys.detailField(), LoginEventKeys.primaryDetail())
            }
        } else {
            // Alternate branch. It mirrors the primary branch but stores alternateEventKey, and
            // stores alternateDetail when bothEventKey fails Tools.hasValue.
            hashMap.put(LoginEventKeys.eventField(), alternateEventKey)
            if (Tools.hasValue(bothEventKey)) {
                hashMap.put(LoginEventKeys.detailField(), bothEventKey)
            } else {
                hashMap.put(LoginEventKeys.detailField(), LoginEventKeys.alternateDetail())
            }
        }
    }

    /**
     * Adds an error code entry and an error message entry to a caller-owned map without sending
     * it. Any entries already under those two keys are replaced.
     */
    internal fun putErrorDetails(eventHashMap: HashMap<String, String?>, error_code: String, error_message: String) {
        // A code that fails Tools.hasValue becomes the "-" placeholder, so the code key is always
        // present after this call.
        if (Tools.hasValue(error_code)) {
            eventHashMap.put(LoginEventKeys.errorCodeField(), error_code)
        } else {
            eventHashMap.put(LoginEventKeys.errorCodeField(), "-")
        }
        // A message that fails Tools.hasValue falls back to defaultErrorMessage rather than "-".
        // Example: code "E1" with a failing message stores {code: "E1", message:
        // defaultErrorMessage}.
        if (Tools.hasValue(error_message)) {
            eventHashMap.put(LoginEventKeys.errorMessageField(), error_message)
        } else {
            eventHashMap.put(LoginEventKeys.errorMessageField(), defaultErrorMessage)
        }
    }


    /**
     * Returns at once. The request details are captured in a block object and handled inside a new
     * coroutine, so whatever that block logs happens later and possibly on another thread. The Job
     * that launch returns is discarded, so callers cannot wait for the work or cancel it.
     */
    fun logApiRequest(eventtype: String?, type: String?, request: String?, header: String?, response_time: String?, response: String?, errorResponse: String?, response_code: String?) {
        // A new CoroutineScope is made on each call and not kept. The block's constructor takes
        // type, request and header before eventtype, which is not this method's parameter order,
        // so any edit must keep the positional mapping right.
        CoroutineScope(kotlinx.coroutines.s0_2.b()).launch(
            block = LogEventsLogEventRequestAPICallClosure(type, request, header, eventtype, response_time,
                response, errorResponse, response_code)
        )
    }

    /**
     * Builds its map from the three non-null arguments as given, with no placeholder substitution.
     * It is sent through TecAnalytics.logLoginEvent, not logEventToLibrary, and no event name is
     * passed with it.
     */
    fun logSignUpBonusEvent(isTrue: String, failureReasion: String, isSignUpBonusTrue: String) {
        val eventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        // A fixed type entry marks the map, since this path does not pass a separate event name.
        eventHashMap.put(SignUpBonusKeys.typeField(), SignUpBonusKeys.typeValue())
        eventHashMap.put(SignUpBonusKeys.successField(), isTrue)
        eventHashMap.put(SignUpBonusKeys.failureReasonField(), failureReasion)
        eventHashMap.put(SignUpBonusKeys.signUpBonusField(), isSignUpBonusTrue)
        TecAnalytics.logLoginEvent(eventHashMap)
    }

    /**
     * Forwards the caller's map under the recordedEvent name without adding keys or placeholders.
     * What gets logged is exactly what the caller filled, for example with putBranchedEvent and
     * putErrorDetails.
     */
    fun sendRecordedEvent(eventHashMapRec: HashMap<String, String?>) {
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(AnalyticsEventNames.recordedEvent(), eventHashMapRec)
    }

    /**
     * Always sends four keys, fieldA to fieldD, each holding either the argument or "-". Example:
     * ("x", null-or-failing, "y", failing) gives {A: "x", B: "-", C: "y", D: "-"}.
     */
    fun logFourFieldEvent(
        fielda: String?,
        fieldb: String?,
        fieldc: String?,
        fieldd: String?
    ) {
        // A fresh map per call, so concurrent callers never share entries.
        val fourFieldEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(fielda)) {
            fourFieldEventHashMap.put(FourFieldKeys.fieldA(), fielda)
        } else {
            fourFieldEventHashMap.put(FourFieldKeys.fieldA(), "-")
        }
        if (Tools.hasValue(fieldb)) {
            fourFieldEventHashMap.put(FourFieldKeys.fieldB(), fieldb)
        } else {
            fourFieldEventHashMap.put(FourFieldKeys.fieldB(), "-")
        }
        if (Tools.hasValue(fieldc)) {
            fourFieldEventHashMap.put(FourFieldKeys.fieldC(), fieldc)
        } else {
            fourFieldEventHashMap.put(FourFieldKeys.fieldC(), "-")
        }
        if (Tools.hasValue(fieldd)) {
            fourFieldEventHashMap.put(FourFieldKeys.fieldD(), fieldd)
        } else {
            fourFieldEventHashMap.put(FourFieldKeys.fieldD(), "-")
        }

        // The same local-alias-then-send pattern ends most builders here. The event name comes
        // from the key holder, not from the caller.
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(FourFieldKeys.eventName(), fourFieldEventHashMap)
    }

    /**
     * Unlike most builders, it leaves out a field that fails Tools.hasValue instead of writing
     * "-". If both fail, an empty map is still sent under TwoFieldKeys.eventName().
     */
    fun logTwoFieldEvent(fielda: String?, fieldb: String?) {
        val twoFieldEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        // Only fieldA is checked here; fieldB's presence is decided independently below.
        if (Tools.hasValue(fielda)) {
            twoFieldEventHashMap.put(TwoFieldKeys.fieldA(), fielda)
        }
        if (Tools.hasValue(fieldb)) {
            twoFieldEventHashMap.put(TwoFieldKeys.fieldB(), fieldb)
        }
        // The send is not gated on the map having any entries.
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(TwoFieldKeys.eventName(), twoFieldEventHashMap)
    }

    /**
     * The parameters are non-null Strings, yet each is still run through Tools.hasValue, so a
     * value that fails that check is logged as "-". All four toggle keys are always present.
     */
    fun logToggleEvent(turnToggle: String, toggleType: String, response: String, failureReason: String) {
        val toggletHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(turnToggle)) {
            toggletHashMap.put(ToggleKeys.turnToggleField(), turnToggle)
        } else {
            toggletHashMap.put(ToggleKeys.turnToggleField(), "-")
        }

        if (Tools.hasValue(toggleType)) {
            toggletHashMap.put(ToggleKeys.toggleTypeField(), toggleType)
        } else {
            toggletHashMap.put(ToggleKeys.toggleTypeField(), "-")
        }

        if (Tools.hasValue(response)) {
            toggletHashMap.put(ToggleKeys.responseField(), response)
        } else {
            toggletHashMap.put(ToggleKeys.responseField(), "-")
        }

        if (Tools.hasValue(failureReason)) {
            toggletHashMap.put(ToggleKeys.failureReasonField(), failureReason)
        } else {
            toggletHashMap.put(ToggleKeys.failureReasonField(), "-")
        }
        // Sent directly on TecAnalytics, with no local alias; the outcome is the same as the
        // aliased form in other methods.
        TecAnalytics.logEventToLibrary(ToggleKeys.eventName(), toggletHashMap)
    }

    /**
     * Sends a title and a status, each replaced by "-" when it fails Tools.hasValue, so both keys
     * are always present.
     */
    fun logStatusEvent(title: String?, status: String?) {
        val statusEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(title)) {
            statusEventHashMap.put(StatusKeys.titleField(), title)
        } else {
            statusEventHashMap.put(StatusKeys.titleField(), "-")
        }
        if (Tools.hasValue(status)) {
            statusEventHashMap.put(StatusKeys.statusField(), status)
        } else {
            statusEventHashMap.put(StatusKeys.statusField(), "-")
        }
        TecAnalytics.logEventToLibrary(StatusKeys.eventName(), statusEventHashMap)
    }

    /**
     * Logs a caller-chosen name and value as two fixed fields. The caller's name becomes a field
     * value, never the event name, which always comes from NameValueKeys.eventName().
     */
    fun logNameValueEvent(keyname: String?, value: String?) {
        val nameValueHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(keyname)) {
            nameValueHashMap.put(NameValueKeys.nameField(), keyname)
        } else {
            nameValueHashMap.put(NameValueKeys.nameField(), "-")
        }
        if (Tools.hasValue(value)) {
            nameValueHashMap.put(NameValueKeys.valueField(), value)
        } else {
            nameValueHashMap.put(NameValueKeys.valueField(), "-")
        }
        TecAnalytics.logEventToLibrary(NameValueKeys.eventName(), nameValueHashMap)
    }

    /**
     * Same single-field, "-" fallback shape as logSingleFieldEvent. The difference is that any
     * Exception while building or sending is caught and dropped here, so the caller never sees a
     * failure.
     */
    fun logSingleValueEvent(value: String?) {
        // Everything, including the analytics call, sits inside the try. A failure anywhere means
        // nothing is logged and the method returns normally.
        try {
            val singleValueHashMap: HashMap<String, String?> = HashMap<String, String?>()
            if (Tools.hasValue(value)) {
                singleValueHashMap.put(SingleValueKeys.valueField(), value)
            } else {
                singleValueHashMap.put(SingleValueKeys.valueField(), "-")
            }
            val USE_TEC_ANALYTICS = TecAnalytics
            USE_TEC_ANALYTICS?.logEventToLibrary(SingleValueKeys.eventName(), singleValueHashMap)
        } catch (e: Exception) {
        }
    }

    /**
     * Three-field event with "-" fallbacks, wrapped so that any Exception is caught and dropped.
     */
    fun logThreeFieldEvent(content_name: String?, status: String?, reason: String?) {

        try {
            val threeFieldHashMap: HashMap<String, String?> = HashMap<String, String?>()
            if (Tools.hasValue(content_name)) {
                threeFieldHashMap.put(ThreeFieldKeys.contentNameField(), content_name)
            } else {
                threeFieldHashMap.put(ThreeFieldKeys.contentNameField(), "-")
            }
            if (Tools.hasValue(status)) {
                threeFieldHashMap.put(ThreeFieldKeys.statusField(), status)
            } else {
                threeFieldHashMap.put(ThreeFieldKeys.statusField(), "-")
            }
            // The reason entry uses ThreeFieldAltKeys.reasonField(), the same key
            // logThreeFieldAltEvent uses, while the other two keys and the event name come from
            // ThreeFieldKeys.
            if (Tools.hasValue(reason)) {
                threeFieldHashMap.put(ThreeFieldAltKeys.reasonField(), reason)
            } else {
                threeFieldHashMap.put(ThreeFieldAltKeys.reasonField(), "-")
            }

            val USE_TEC_ANALYTICS = TecAnalytics
            USE_TEC_ANALYTICS?.logEventToLibrary(ThreeFieldKeys.eventName(), threeFieldHashMap)
        } catch (e: Exception) {
        }


    }

    /**
     * Records a button name, a success flag and a failure reason, each falling back to "-". Any
     * Exception during the build or send is caught and dropped.
     */
    fun logThreeFieldAltEvent(ButtonName: String?, is_success: String?, failure_reason: String?) {

        try {
            val threeFieldHashMap: HashMap<String, String?> = HashMap<String, String?>()
            if (Tools.hasValue(ButtonName)) {
                threeFieldHashMap.put(ThreeFieldAltKeys.buttonNameField(), ButtonName)
            } else {
                threeFieldHashMap.put(ThreeFieldAltKeys.buttonNameField(), "-")
            }

            if (Tools.hasValue(is_success)) {
                threeFieldHashMap.put(ThreeFieldAltKeys.successField(), is_success)
            } else {
                threeFieldHashMap.put(ThreeFieldAltKeys.successField(), "-")
            }

            if (Tools.hasValue(failure_reason)) {
                threeFieldHashMap.put(ThreeFieldAltKeys.reasonField(), failure_reason)
            } else {
                threeFieldHashMap.put(ThreeFieldAltKeys.reasonField(), "-")
            }

            val USE_TEC_ANALYTICS = TecAnalytics
            USE_TEC_ANALYTICS?.logEventToLibrary(ThreeFieldAltKeys.eventName(), threeFieldHashMap)
        } catch (e: Exception) {
        }


    }

    /**
     * Two-field success and failure-reason event with "-" fallbacks. Exceptions are swallowed, as
     * in the other try-wrapped builders.
     */
    fun logPairEvent(is_success: String?, failure_reason: String?) {

        try {
            val pairHashMap: HashMap<String, String?> = HashMap<String, String?>()
            if (Tools.hasValue(is_success)) {
                pairHashMap.put(PairKeys.successField(), is_success)
            } else {
                pairHashMap.put(PairKeys.successField(), "-")
            }

            if (Tools.hasValue(failure_reason)) {
                pairHashMap.put(PairKeys.failureReasonField(), failure_reason)
            } else {
                pairHashMap.put(PairKeys.failureReasonField(), "-")
            }

            val USE_TEC_ANALYTICS = TecAnalytics
            USE_TEC_ANALYTICS?.logEventToLibrary(PairKeys.eventName(), pairHashMap)
        } catch (e: Exception) {
        }


    }

    /**
     * Screen-view event. A constant type entry is always added, and the screen name is stored as
     * given or replaced by "-".
     */
    fun logScreenEvent(screenName: String?) {

        val screenHashMap: HashMap<String, String?> = HashMap<String, String?>()
        // This entry never depends on the input, so every screen event carries the same type
        // value.
        screenHashMap.put(ScreenKeys.typeField(), ScreenKeys.screenTypeValue())
        if (Tools.hasValue(screenName)) {
            screenHashMap.put(ScreenKeys.screenNameField(), screenName)
        } else {
            screenHashMap.put(ScreenKeys.screenNameField(), "-")
        }
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(ScreenKeys.screenEventName(), screenHashMap)

    }

    /**
     * Stores both values unchecked, with no "-" substitution. HashMap accepts null values, so a
     * null operatorShortName is sent as a null entry rather than dropped.
     */
    fun logOperatorEvent(Operator: String, operatorShortName: String?) {
        val operatorHashMap: HashMap<String, String?> = HashMap<String, String?>()
        operatorHashMap.put(ScreenKeys.operatorField(), Operator)
        operatorHashMap.put(ScreenKeys.operatorNameField(), operatorShortName)
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(ScreenKeys.operatorEventName(), operatorHashMap)
    }

    /**
     * Asynchronous, like logApiRequest: the type is captured in a block run in a new, unretained
     * coroutine scope, and this call returns before that block runs.
     */
    fun logRefreshClickEvent(type: String?) {
        CoroutineScope(kotlinx.coroutines.s0_2.b()).launch(block = LogEventsRefreshClickEventClosure(type))
    }

    /**
     * Four transaction fields. Status, attempt and recharge fall back to "-", but the error
     * message falls back to defaultErrorMessage.
     */
    fun logTransactionEvent(status: String?, attempt: String?, error_message: String?, is_recharge: String?) {
        val transactionhashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(status)) {
            transactionhashMap.put(TransactionKeys.statusField(), status)
        } else {
            transactionhashMap.put(TransactionKeys.statusField(), "-")
        }
        if (Tools.hasValue(attempt)) {
            transactionhashMap.put(TransactionKeys.attemptField(), attempt)
        } else {
            transactionhashMap.put(TransactionKeys.attemptField(), "-")
        }
        // Example: error_message failing Tools.hasValue with status "ok" stores {status: "ok",
        // errorMessage: defaultErrorMessage, ...} rather than a "-".
        if (Tools.hasValue(error_message)) {
            transactionhashMap.put(TransactionKeys.errorMessageField(), error_message)
        } else {
            transactionhashMap.put(TransactionKeys.errorMessageField(), defaultErrorMessage)
        }
        if (Tools.hasValue(is_recharge)) {
            transactionhashMap.put(TransactionKeys.rechargeField(), is_recharge)
        } else {
            transactionhashMap.put(TransactionKeys.rechargeField(), "-")
        }
        TecAnalytics.logEventToLibrary(TransactionKeys.eventName(), transactionhashMap)
    }

    /**
     * Step event. step_id and is_success fall back to "-".
     */
    fun logStepEvent(step_id: String?, is_success: String?, reason: String?) {
        val stephashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(step_id)) {
            stephashMap.put(StepKeys.stepIdField(), step_id)
        } else {
            stephashMap.put(StepKeys.stepIdField(), "-")
        }
        if (Tools.hasValue(is_success)) {
            stephashMap.put(StepKeys.successField(), is_success)
        } else {
            stephashMap.put(StepKeys.successField(), "-")
        }
        // A reason that fails Tools.hasValue is replaced by defaultErrorMessage, not "-", so a
        // failed step always carries some reason text.
        if (Tools.hasValue(reason)) {
            stephashMap.put(StepKeys.reasonField(), reason)
        } else {
            stephashMap.put(StepKeys.reasonField(), defaultErrorMessage)
        }
        TecAnalytics.logEventToLibrary(StepKeys.eventName(), stephashMap)
    }

    /**
     * Takes no input. Every call sends an identical one-entry map of the fixed type value.
     */
    fun logSimpleEvent() {
        val simpleEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        simpleEventHashMap.put(SimpleEventKeys.typeField(), SimpleEventKeys.typeValue())
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(SimpleEventKeys.eventName(), simpleEventHashMap)
    }

    /**
     * One field, with "-" for a value that fails Tools.hasValue. It is not wrapped in try, so
     * exceptions from the send reach the caller.
     */
    fun logSingleFieldEvent(fieldb: String?) {
        val singleFieldEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(fieldb)) {
            singleFieldEventHashMap.put(SingleFieldKeys.valueField(), fieldb)
        } else {
            singleFieldEventHashMap.put(SingleFieldKeys.valueField(), "-")
        }
        TecAnalytics.logEventToLibrary(SingleFieldKeys.eventName(), singleFieldEventHashMap)
    }

    /**
     * Forwards the caller's map unchanged under RecordedEventKeys2's event name. The
     * sendRecordedEventType variants differ only in which key holder supplies the name.
     */
    fun sendRecordedEventType2(eventHashMapRec: HashMap<String, String?>) {
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(RecordedEventKeys2.eventName(), eventHashMapRec)
    }

    fun sendRecordedEventType3(eventHashMapRec: HashMap<String, String?>) {
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(RecordedEventKeys3.eventName(), eventHashMapRec)
    }

    /**
     * Content name plus one value, each replaced by "-" when absent. Any Exception is caught and
     * dropped.
     */
    fun logDualEvent(content_name: String?, value2: String?) {
        try {
            val dualEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
            if (Tools.hasValue(content_name)) {
                dualEventHashMap.put(DualEventKeys.contentNameField(), content_name)
            } else {
                dualEventHashMap.put(DualEventKeys.contentNameField(), "-")
            }
            if (Tools.hasValue(value2)) {
                dualEventHashMap.put(DualEventKeys.valueField(), value2)
            } else {
                dualEventHashMap.put(DualEventKeys.valueField(), "-")
            }
            val USE_TEC_ANALYTICS = TecAnalytics
            USE_TEC_ANALYTICS?.logEventToLibrary(DualEventKeys.eventName(), dualEventHashMap)
        } catch (e: Exception) {
        }
    }

    /**
     * Launches the named third-party event work in a new coroutine and returns immediately; the
     * name and type are captured by the block.
     */
    fun logThirdPartyApiEvent(name: String?, type: String?) {
        CoroutineScope(kotlinx.coroutines.s0_2.b()).launch(block = LogEventsThirdPartyAPIEventClosure(name, type))
    }

    /**
     * Same launch pattern as logThirdPartyApiEvent, but with a different block. The two are not
     * ordered against each other, so a response event may run before its request event.
     */
    fun logThirdPartyApiResponseEvent(name: String?, type: String?) {
        CoroutineScope(kotlinx.coroutines.s0_2.b()).launch(block = LogEventsThirdPartyAPIResponseEventClosure(name, type))
    }

    /**
     * Fully caller-defined one-entry event: the caller supplies the event name, the single key and
     * the value.
     */
    fun logEventIfPresent(mainEventKey: String, eventHashMapKey: String, eventValue: String?) {
        // All three must pass Tools.hasValue or nothing is sent at all. Unlike the placeholder
        // builders, missing input suppresses the event.
        if (Tools.hasValue(mainEventKey) && Tools.hasValue(eventHashMapKey) && Tools.hasValue(eventValue)) {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap[eventHashMapKey] = eventValue
            val USE_TEC_ANALYTICS = TecAnalytics
            USE_TEC_ANALYTICS?.logEventToLibrary(mainEventKey, eventHashMap)
        }
    }

    /**
     * Contact action with button name, call type and number, each stored as given or as "-".
     */
    fun logContactEvent(buttonName: String?, callType: String?, callNumber: String?) {
        val contactHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(buttonName)) {
            contactHashMap.put(ContactKeys.buttonNameField(), buttonName)
        } else {
            contactHashMap.put(ContactKeys.buttonNameField(), "-")
        }
        if (Tools.hasValue(callType)) {
            contactHashMap.put(ContactKeys.callTypeField(), callType)
        } else {
            contactHashMap.put(ContactKeys.callTypeField(), "-")
        }
        if (Tools.hasValue(callNumber)) {
            contactHashMap.put(ContactKeys.callNumberField(), callNumber)
        } else {
            contactHashMap.put(ContactKeys.callNumberField(), "-")
        }
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(ContactKeys.eventName(), contactHashMap)
    }

    /**
     * Card outcome event with four "-" fallbacks.
     */
    fun logCardEvent(status: String?, errorCode: String?, errorMessage: String?, attempt: String?) {
        val cardHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(status)) {
            cardHashMap.put(CardKeys.statusField(), status)
        } else {
            cardHashMap.put(CardKeys.statusField(), "-")
        }
        if (Tools.hasValue(errorCode)) {
            cardHashMap.put(CardKeys.errorCodeField(), errorCode)
        } else {
            cardHashMap.put(CardKeys.errorCodeField(), "-")
        }
        // Here a missing error message becomes "-", not defaultErrorMessage as in putErrorDetails
        // and logErrorEvent, so the same gap reads differently across event types.
        if (Tools.hasValue(errorMessage)) {
            cardHashMap.put(CardKeys.errorMessageField(), errorMessage)
        } else {
            cardHashMap.put(CardKeys.errorMessageField(), "-")
        }
        if (Tools.hasValue(attempt)) {
            cardHashMap.put(CardKeys.attemptField(), attempt)
        } else {
            cardHashMap.put(CardKeys.attemptField(), "-")
        }
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(CardKeys.eventName(), cardHashMap)
    }

    /**
     * Item name, id, category and price, all kept as strings. Each falls back to "-", so a missing
     * price is logged as "-", not zero.
     */
    fun logPaymentDetailsEvent(itemName: String?, itemID: String?, itemCategory: String?, itemPrice: String?) {
        val paymenthHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(itemName)) {
            paymenthHashMap.put(PaymentDetailsKeys.itemNameField(), itemName)
        } else {
            paymenthHashMap.put(PaymentDetailsKeys.itemNameField(), "-")
        }
        if (Tools.hasValue(itemID)) {
            paymenthHashMap.put(PaymentDetailsKeys.itemIdField(), itemID)
        } else {
            paymenthHashMap.put(PaymentDetailsKeys.itemIdField(), "-")
        }
        if (Tools.hasValue(itemCategory)) {
            paymenthHashMap.put(PaymentDetailsKeys.itemCategoryField(), itemCategory)
        } else {
            paymenthHashMap.put(PaymentDetailsKeys.itemCategoryField(), "-")
        }
        if (Tools.hasValue(itemPrice)) {
            paymenthHashMap.put(PaymentDetailsKeys.itemPriceField(), itemPrice)
        } else {
            paymenthHashMap.put(PaymentDetailsKeys.itemPriceField(), "-")
        }
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(PaymentDetailsKeys.eventName(), paymenthHashMap)
    }

    /**
     * Forwards the caller's map unchanged under RecordedEventKeys4's event name.
     */
    fun sendRecordedEventType4(eventHashMapRec: HashMap<String, String?>) {
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(RecordedEventKeys4.eventName(), eventHashMapRec)
    }

    /**
     * One-value event with a "-" fallback, sent directly on TecAnalytics.
     */
    fun logValueEvent(keyValue: String?) {
        val valueHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(keyValue)) {
            valueHashMap.put(ValueKeys.valueField(), keyValue)
        } else {
            valueHashMap.put(ValueKeys.valueField(), "-")
        }
        TecAnalytics.logEventToLibrary(ValueKeys.eventName(), valueHashMap)
    }

    /**
     * Success flag and paired value, each replaced by "-" when it fails Tools.hasValue.
     */
    fun logPairValueEvent(is_success: String?, pair_value: String?) {
        val valueHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(is_success)) {
            valueHashMap.put(PairValueKeys.successField(), is_success)
        } else {
            valueHashMap.put(PairValueKeys.successField(), "-")
        }
        if (Tools.hasValue(pair_value)) {
            valueHashMap.put(PairValueKeys.pairValueField(), pair_value)
        } else {
            valueHashMap.put(PairValueKeys.pairValueField(), "-")
        }
        TecAnalytics.logEventToLibrary(PairValueKeys.eventName(), valueHashMap)
    }

    /**
     * Sends only when both inputs pass Tools.hasValue. If either fails, no event is sent, rather
     * than one with a "-".
     */
    fun logIfBothPresentEvent(keyValue: String?, valueKey: String?) {
        if (Tools.hasValue(keyValue) && Tools.hasValue(valueKey)) {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap[BothPresentKeys.keyField()] = keyValue
            eventHashMap[BothPresentKeys.valueField()] = valueKey
            val USE_TEC_ANALYTICS = TecAnalytics
            USE_TEC_ANALYTICS?.logEventToLibrary(BothPresentKeys.eventName(), eventHashMap)
        }
    }

    /**
     * Gated single value: an input failing Tools.hasValue yields no event instead of a
     * placeholder.
     */
    fun logIfPresentEvent(eventVal: String?) {
        if (Tools.hasValue(eventVal)) {
            val eventHashMap = HashMap<String, String?>()
            eventHashMap[PresentKeys.valueField()] = eventVal
            val USE_TEC_ANALYTICS = TecAnalytics
            USE_TEC_ANALYTICS?.logEventToLibrary(PresentKeys.eventName(), eventHashMap)
        }
    }

    /**
     * Bonus event. Screen and status fall back to "-".
     */
    fun logBonusEvent(bonusScreen: String?, bonusType: String?, bonusStatus: String?) {
        val eventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(bonusScreen)) {
            eventHashMap.put(BonusKeys.screenField(), bonusScreen)
        } else {
            eventHashMap.put(BonusKeys.screenField(), "-")
        }

        // A bonusType failing Tools.hasValue is stored as defaultErrorMessage rather than "-".
        if (Tools.hasValue(bonusType)) {
            eventHashMap.put(BonusKeys.typeField(), bonusType)
        } else {
            eventHashMap.put(BonusKeys.typeField(), defaultErrorMessage)
        }

        if (Tools.hasValue(bonusStatus)) {
            eventHashMap.put(BonusKeys.statusField(), bonusStatus)
        } else {
            eventHashMap.put(BonusKeys.statusField(), "-")
        }
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(BonusKeys.eventName(), eventHashMap)
    }

    /**
     * Sends a constant map through TecAnalytics.logMapEvent. No event name is passed, so the map's
     * fixed type entry is its only identifying content.
     */
    fun logDefaultEvent() {
        val eventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        eventHashMap.put(AppLogger.typeField(), AppLogger.typeValue())
        TecAnalytics.logMapEvent(eventHashMap)
    }

    /**
     * One value stored under ApiSpecialCaseRouter's value key and sent under that holder's event
     * name, with a "-" fallback.
     */
    fun logSingleNamedEvent(eventVal: String?) {
        val eventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(eventVal)) {
            eventHashMap.put(ApiSpecialCaseRouter.valueField(), eventVal)
        } else {
            eventHashMap.put(ApiSpecialCaseRouter.valueField(), "-")
        }
        TecAnalytics.logEventToLibrary(ApiSpecialCaseRouter.eventName(), eventHashMap)
    }

    /**
     * Sends an error code and message directly. The fallbacks match putErrorDetails ("-" for the
     * code, defaultErrorMessage for the message), but this method uses ErrorKeys names and sends
     * immediately.
     */
    fun logErrorEvent(errorCode: String?, errorMessage: String?) {
        val errorHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(errorCode)) {
            errorHashMap.put(ErrorKeys.errorCodeField(), errorCode)
        } else {
            errorHashMap.put(ErrorKeys.errorCodeField(), "-")
        }
        if (Tools.hasValue(errorMessage)) {
            errorHashMap.put(ErrorKeys.errorMessageField(), errorMessage)
        } else {
            errorHashMap.put(ErrorKeys.errorMessageField(), defaultErrorMessage)
        }
        TecAnalytics.logEventToLibrary(ErrorKeys.eventName(), errorHashMap)
    }

    /**
     * Logs one app-state value under AppState's names, using "-" when it fails Tools.hasValue.
     */
    fun logSupportEvent(appstate: String?) {
        val eventHashMapState: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(appstate)) {
            eventHashMapState.put(AppState.stateField(), appstate)
        } else {
            eventHashMapState.put(AppState.stateField(), "-")
        }
        TecAnalytics.logEventToLibrary(AppState.eventName(), eventHashMapState)
    }

    /**
     * Always sends five keys, fieldA to fieldE, with "-" for any value that fails Tools.hasValue.
     */
    fun logFiveFieldEvent(fielda: String?, fieldb: String?, fieldc: String?, fieldd: String?, fielde: String?) {
        val fiveFieldEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(fielda)) {
            fiveFieldEventHashMap.put(FiveFieldKeys.fieldA(), fielda)
        } else {
            fiveFieldEventHashMap.put(FiveFieldKeys.fieldA(), "-")
        }

        if (Tools.hasValue(fieldb)) {
            fiveFieldEventHashMap.put(FiveFieldKeys.fieldB(), fieldb)
        } else {
            fiveFieldEventHashMap.put(FiveFieldKeys.fieldB(), "-")
        }

        if (Tools.hasValue(fieldc)) {
            fiveFieldEventHashMap.put(FiveFieldKeys.fieldC(), fieldc)
        } else {
            fiveFieldEventHashMap.put(FiveFieldKeys.fieldC(), "-")
        }

        if (Tools.hasValue(fieldd)) {
            fiveFieldEventHashMap.put(FiveFieldKeys.fieldD(), fieldd)
        } else {
            fiveFieldEventHashMap.put(FiveFieldKeys.fieldD(), "-")
        }
        if (Tools.hasValue(fielde)) {
            fiveFieldEventHashMap.put(FiveFieldKeys.fieldE(), fielde)
        } else {
            fiveFieldEventHashMap.put(FiveFieldKeys.fieldE(), "-")
        }
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(FiveFieldKeys.eventName(), fiveFieldEventHashMap)
    }

    /**
     * Seven-field version of the same pattern. Every key from fieldA to fieldG is always present,
     * so consumers can rely on a fixed shape.
     */
    fun logSevenFieldEvent(fielda: String?, fieldb: String?, fieldc: String?, fieldd: String?, fielde: String?, fieldf: String?, fieldg: String?) {
        val sevenFieldEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(fielda)) {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldA(), fielda)
        } else {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldA(), "-")
        }

        if (Tools.hasValue(fieldb)) {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldB(), fieldb)
        } else {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldB(), "-")
        }

        if (Tools.hasValue(fieldc)) {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldC(), fieldc)
        } else {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldC(), "-")
        }

        if (Tools.hasValue(fieldd)) {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldD(), fieldd)
        } else {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldD(), "-")
        }
        if (Tools.hasValue(fielde)) {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldE(), fielde)
        } else {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldE(), "-")
        }
        if (Tools.hasValue(fieldf)) {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldF(), fieldf)
        } else {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldF(), "-")
        }
        if (Tools.hasValue(fieldg)) {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldG(), fieldg)
        } else {
            sevenFieldEventHashMap.put(SevenFieldKeys.fieldG(), "-")
        }
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(SevenFieldKeys.eventName(), sevenFieldEventHashMap)
    }

    /**
     * Six fields, fieldA to fieldF, each stored or replaced by "-"; same fixed-shape rule as the
     * five- and seven-field builders.
     */
    fun logSixFieldEvent(fielda: String?, fieldb: String?, fieldc: String?, fieldd: String?, fielde: String?, fieldf: String?) {
        val sixFieldEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(fielda)) {
            sixFieldEventHashMap.put(SixFieldKeys.fieldA(), fielda)
        } else {
            sixFieldEventHashMap.put(SixFieldKeys.fieldA(), "-")
        }

        if (Tools.hasValue(fieldb)) {
            sixFieldEventHashMap.put(SixFieldKeys.fieldB(), fieldb)
        } else {
            sixFieldEventHashMap.put(SixFieldKeys.fieldB(), "-")
        }

        if (Tools.hasValue(fieldc)) {
            sixFieldEventHashMap.put(SixFieldKeys.fieldC(), fieldc)
        } else {
            sixFieldEventHashMap.put(SixFieldKeys.fieldC(), "-")
        }

        if (Tools.hasValue(fieldd)) {
            sixFieldEventHashMap.put(SixFieldKeys.fieldD(), fieldd)
        } else {
            sixFieldEventHashMap.put(SixFieldKeys.fieldD(), "-")
        }
        if (Tools.hasValue(fielde)) {
            sixFieldEventHashMap.put(SixFieldKeys.fieldE(), fielde)
        } else {
            sixFieldEventHashMap.put(SixFieldKeys.fieldE(), "-")
        }
        if (Tools.hasValue(fieldf)) {
            sixFieldEventHashMap.put(SixFieldKeys.fieldF(), fieldf)
        } else {
            sixFieldEventHashMap.put(SixFieldKeys.fieldF(), "-")
        }
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(SixFieldKeys.eventName(), sixFieldEventHashMap)
    }

    /**
     * The eventName argument is stored as an ordinary field under NamedFieldsKeys.nameField(). The
     * event actually sent is always NamedFieldsKeys.eventName(), whatever the caller passes.
     */
    fun logNamedFieldsEvent(eventName: String?, fielda: String?, fieldb: String?, fieldc: String?, fieldd: String?) {
        val eventNamedFieldEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        if (Tools.hasValue(fielda)) {
            eventNamedFieldEventHashMap.put(NamedFieldsKeys.fieldA(), fielda)
        } else {
            eventNamedFieldEventHashMap.put(NamedFieldsKeys.fieldA(), "-")
        }

        // The order of these puts does not matter, because the keys are distinct entries in a
        // HashMap.
        if (Tools.hasValue(eventName)) {
            eventNamedFieldEventHashMap.put(NamedFieldsKeys.nameField(), eventName)
        } else {
            eventNamedFieldEventHashMap.put(NamedFieldsKeys.nameField(), "-")
        }

        if (Tools.hasValue(fieldb)) {
            eventNamedFieldEventHashMap.put(NamedFieldsKeys.fieldB(), fieldb)
        } else {
            eventNamedFieldEventHashMap.put(NamedFieldsKeys.fieldB(), "-")
        }

        if (Tools.hasValue(fieldc)) {
            eventNamedFieldEventHashMap.put(NamedFieldsKeys.fieldC(), fieldc)
        } else {
            eventNamedFieldEventHashMap.put(NamedFieldsKeys.fieldC(), "-")
        }
        if (Tools.hasValue(fieldd)) {
            eventNamedFieldEventHashMap.put(NamedFieldsKeys.fieldD(), fieldd)
        } else {
            eventNamedFieldEventHashMap.put(NamedFieldsKeys.fieldD(), "-")
        }

        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(NamedFieldsKeys.eventName(), eventNamedFieldEventHashMap)
    }

    /**
     * Forwards the caller's map unchanged under RecordedEventKeys5's event name.
     */
    fun sendRecordedEventType5(eventHashMapRec: HashMap<String, String?>) {
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(RecordedEventKeys5.eventName(), eventHashMapRec)
    }

    /**
     * Stores oldValue without a Tools.hasValue check or "-" fallback, so a null value is sent as a
     * null entry.
     */
    fun logAnalyticsValueEvent(oldValue: String?) {
        val oldValueEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        oldValueEventHashMap.put(AnalyticsValueKeys.valueField(), oldValue)
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(AnalyticsValueKeys.eventName(), oldValueEventHashMap)
    }

    /**
     * Forwards the caller's map unchanged under RecordedEventKeys6's event name.
     */
    fun sendRecordedEventType6(eventHashMapRec: HashMap<String, String?>) {
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(RecordedEventKeys6.eventName(), eventHashMapRec)
    }

    /**
     * Gives callers the same fallback text these builders write. Code that compares logged
     * messages against it stays consistent with what is actually sent.
     */
    fun getDefaultErrorMessage(): String {
        return defaultErrorMessage
    }

    /**
     * Route event with one field; a route that fails Tools.hasValue becomes "-".
     */
    fun logRouteEvent(route: String?) {
        val routeHashMap = HashMap<String, String?>()
        if (Tools.hasValue(route)) {
            routeHashMap.put(RouteKeys.routeField(), route)
        } else {
            routeHashMap.put(RouteKeys.routeField(), "-")
        }
        TecAnalytics.logEventToLibrary(RouteKeys.eventName(), routeHashMap)
    }

    /**
     * Search event. Search text that fails Tools.hasValue is logged as "-", so empty searches
     * still produce an event.
     */
    fun logSearchEvent(searchString: String?) {
        val searchHashMap = HashMap<String, String?>()
        if (Tools.hasValue(searchString)) {
            searchHashMap.put(SearchKeys.searchField(), searchString)
        } else {
            searchHashMap.put(SearchKeys.searchField(), "-")
        }

        TecAnalytics.logEventToLibrary(SearchKeys.eventName(), searchHashMap)
    }

    /**
     * Forwards the caller's map unchanged under RecordedEventKeys7's event name.
     */
    fun sendRecordedEventType7(eventHashMapRec: HashMap<String, String?>) {
        val USE_TEC_ANALYTICS = TecAnalytics
        USE_TEC_ANALYTICS?.logEventToLibrary(RecordedEventKeys7.eventName(), eventHashMapRec)
    }

    /**
     * Stores the non-null flag as given, with no placeholder check, and sends it directly on
     * TecAnalytics.
     */
    fun logAppOpenEvent(isAppOpen: String) {
        val oldValueEventHashMap: HashMap<String, String?> = HashMap<String, String?>()
        oldValueEventHashMap.put(AppOpenKeys.appOpenField(), isAppOpen)
        TecAnalytics.logEventToLibrary(AppOpenKeys.eventName(), oldValueEventHashMap)
    }

}
