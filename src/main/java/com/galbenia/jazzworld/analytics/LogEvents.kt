/*
 * Turns app actions such as payments, overlays, widgets, toggles and screen views into named
 * analytics events. Nearly every method builds a new HashMap whose keys come from a names holder.
 * Each slot gets the caller's value when it passes Tools.isValidValue, and otherwise "-", or
 * defaultErrorMessage for failure reasons. The method then sends the event name and map through
 * TecAnalytics.trackEvent. A few methods take a ready-made map and only attach an event name, and
 * the key-value helpers send only when every part passes the check. The API-call family hands its
 * arguments to a closure launched on the IO dispatcher. The object keeps no mutable state, so its
 * methods can be called in any order.
 */
package com.galbenia.jazzworld.analytics

import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.utils.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Builds the attribute maps for analytics events and hands them to [TecAnalytics].
 */
object LogEvents {

    /**
     * Returns the object itself, so callers that go through an instance accessor reach the same
     * singleton as callers that name LogEvents directly.
     */
    val instance: LogEvents get() = this

    /**
     * Sends the payment method and type under PaymentDetailsNames keys. logPaymentMethodType
     * builds the same two-field map under ScreenNames keys, so the names holder decides which
     * event a report sees.
     */
    fun logPaymentDetails(paymenyMethod: String?, paymentType: String?) {
        // A fresh map is built on every call, so no attribute carries over from one event to the
        // next. The value type allows null, but every slot here ends up holding either a checked
        // value or "-".
        val eventHashMapRec = HashMap<String, String?>()
        // A value that Tools.isValidValue rejects is replaced by "-", so the key is present on
        // every event of this kind. For example, ("Card", x) where x is rejected sends the method
        // "Card" and the type "-".
        if (Tools.isValidValue(paymenyMethod)) {
            eventHashMapRec[PaymentDetailsNames.paymentMethodKey()] = paymenyMethod
        } else {
            eventHashMapRec[PaymentDetailsNames.paymentMethodKey()] = "-"
        }
        if (Tools.isValidValue(paymentType)) {
            eventHashMapRec[PaymentDetailsNames.paymentTypeKey()] = paymentType
        } else {
            eventHashMapRec[PaymentDetailsNames.paymentTypeKey()] = "-"
        }
        // The name and the map go to TecAnalytics in one call. Nothing is returned, and the map is
        // not touched after this.
        TecAnalytics.trackEvent(
            PaymentDetailsNames.eventName(),
            eventHashMapRec
        )
    }

    /**
     * The single entry point for API-call events: logApiRequest, logApiResponse and logApiCall all
     * forward their eight arguments here in order. Unlike the other methods, it returns at once
     * and the event is built off the calling thread, so the caller cannot tell when or whether it
     * was sent.
     */
    fun logEventRequestAPICall(
        resultCode: String?,
        isSuccess: String?,
        failureReason: String?,
        source: String?,
        apiName: String?,
        msaEndpoint: String?,
        monoEndpoint: String?,
        target: String?

    ) {
        // A new CoroutineScope on Dispatchers.IO is created per call and not kept, so the job
        // cannot be cancelled from here and outlives any caller's lifecycle. The closure's
        // constructor takes the values in a different order from this method's parameters:
        // isSuccess first, then failureReason, source and resultCode, with monoEndpoint last. A
        // change to either signature must keep the two in step.
        CoroutineScope(Dispatchers.IO).launch(
            block = LogEventsLogEventRequestAPICallClosure(
                isSuccess,
                failureReason,
                source,
                resultCode,
                apiName,
                msaEndpoint,
                target,
                monoEndpoint
            )
        )
    }

    /** An event with no properties. */
    fun logEvent(eventName: String?) = app.analytics.AnalyticsTracker.trackEventDefault(eventName)

    /** An event with one value. */
    fun logEvent(eventName: String, value: String?) = logKeyValueEvent(eventName, "Value", value)

    /**
     * Works like the one-value overload but lets the caller choose the attribute key. Nothing is
     * sent if the name, the key or the value fails Tools.isValidValue.
     */
    fun logEvent(eventName: String, key: String, value: String?) = logKeyValueEvent(eventName, key, value)

    /** Sent only when the name, key and value are all present. */
    fun logEventIfPresent(eventName: String, key: String, value: String?) = logKeyValueEvent(eventName, key, value)

    /**
     * Passes both arguments straight to logPrayerToggle, so prayer alert toggles share its event
     * name, its keys and its catch-all error handling.
     */
    fun logPrayerAlertToggle(toggleState: String?, prayerName: String?) = logPrayerToggle(toggleState, prayerName)

    /** A game event with the game's version. */
    fun modeAnyResult(version: String?, eventName: String) = logKeyValueEvent(eventName, "Game_Version", version)

    /** A card's event: its type key with the value, and the card's identifier. */
    fun logCardEvent(eventName: String?, identifierType: String?, identifierValue: String?, identifier: String?) {
        // A null identifierType makes the attribute key fall back to "Type". A non-null type is
        // used as the key as it stands, without being checked.
        val eventHashMapRec = HashMap<String, String?>()
        // For example, ("Card_Open", "Bundle", "B12", x) with x rejected stores Bundle as "B12"
        // and Identifier as "-".
        eventHashMapRec[identifierType ?: "Type"] = if (Tools.isValidValue(identifierValue)) identifierValue else "-"
        eventHashMapRec["Identifier"] = if (Tools.isValidValue(identifier)) identifier else "-"
        // eventName is nullable and is passed on without a check, unlike the key-value helpers,
        // which refuse to send when the name fails validation.
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /** A counter chosen from a list, with the list it came from. */
    fun logDualEvent(title: String?, source: String?) {
        // Both Title and Source are always present. "-" marks a value that failed the check, so a
        // report can tell a missing title from a real one.
        val eventHashMapRec = HashMap<String, String?>()
        eventHashMapRec["Title"] = if (Tools.isValidValue(title)) title else "-"
        eventHashMapRec["Source"] = if (Tools.isValidValue(source)) source else "-"
        // The event name is the fixed literal "Lansalor_Selected", not taken from a names holder,
        // so renaming it means editing this line.
        TecAnalytics.trackEvent("Lansalor_Selected", eventHashMapRec)
    }

    /**
     * Sends "Game_Mode_Selected" with the single attribute Mode, through logKeyValueEvent. An
     * unusable mode sends nothing instead of a "-".
     */
    fun logValueEvent(value: String?) = logKeyValueEvent("Game_Mode_Selected", "Mode", value)

    /** The platform the user is on, as a user property. */
    fun setPlatformProperty(platform: String?) {
        // Without an application context, the property is not set and the call returns quietly
        // with no error.
        val context = app.analytics.AnalyticsTracker.getAppContext() ?: return
        // platform is passed as given, with no validity check and no "-" fallback, so a null from
        // the caller reaches setUserProperty.
        app.analytics.AnalyticsTracker.setUserProperty(context, "Platform", platform)
    }

    /** The same API-call event, under the names the data sources call it by. */
    fun logApiRequest(
        eventDescription: String?,
        eventValues: String?,
        errorMessage: String?,
        loginMethod: String?,
        screenName: String?,
        name: String?,
        index: String?,
        customerCategory: String?,
    ) = logEventRequestAPICall(eventDescription, eventValues, errorMessage, loginMethod, screenName, name, index, customerCategory)

    /**
     * Forwards all eight arguments in order to logEventRequestAPICall, so it behaves exactly like
     * that method, including the background launch.
     */
    fun logApiResponse(
        resultCode: String?, isSuccess: String?, failureReason: String?, source: String?,
        apiName: String?, msaEndpoint: String?, monoEndpoint: String?, target: String?,
    ) = logEventRequestAPICall(resultCode, isSuccess, failureReason, source, apiName, msaEndpoint, monoEndpoint, target)

    /**
     * Another pass-through to logEventRequestAPICall with the same parameter order and the same
     * fire-and-forget behaviour.
     */
    fun logApiCall(
        resultCode: String?, isSuccess: String?, failureReason: String?, source: String?,
        apiName: String?, msaEndpoint: String?, monoEndpoint: String?, target: String?,
    ) = logEventRequestAPICall(resultCode, isSuccess, failureReason, source, apiName, msaEndpoint, monoEndpoint, target)

    /**
     * Sends the caller's map unchanged under CityChangeAnalyticsNames' event name. No keys are
     * added or defaulted, so the caller decides both the content and which keys are present.
     */
    fun sendCustomEvent(eventHashMapRec: HashMap<String, String>) {
        val eventName = CityChangeAnalyticsNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends four attributes under AddPaymentNames keys. logAddPaymentTotal and logPaymentFrequency
     * build the same shape under other names holders, the first with an extra card-count field.
     */
    fun logAddPaymentFull(
        addPaymentStatus: String?,
        failureReason: String?,
        amount: String?,
        frequency: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(addPaymentStatus)) {
            eventHashMapRec[AddPaymentNames.addPaymentStatusKey()] = addPaymentStatus
        } else {
            eventHashMapRec[AddPaymentNames.addPaymentStatusKey()] = "-"
        }
        // A rejected failure reason is replaced by defaultErrorMessage rather than "-", so a
        // failure event always carries readable text. For example, ("Failed", x, "500", "Monthly")
        // with x rejected sends status "Failed", the default message, amount "500" and frequency
        // "Monthly".
        if (Tools.isValidValue(failureReason)) {
            eventHashMapRec[AddPaymentNames.failureReasonKey()] = failureReason
        } else {
            eventHashMapRec[AddPaymentNames.failureReasonKey()] = defaultErrorMessage
        }
        // amount is checked only as text; no number parsing or formatting happens here, so "500"
        // and "500.00" reach the event exactly as given.
        if (Tools.isValidValue(amount)) {
            eventHashMapRec[AddPaymentNames.amountKey()] = amount
        } else {
            eventHashMapRec[AddPaymentNames.amountKey()] = "-"
        }
        if (Tools.isValidValue(frequency)) {
            eventHashMapRec[AddPaymentNames.frequencyKey()] = frequency
        } else {
            eventHashMapRec[AddPaymentNames.frequencyKey()] = "-"
        }
        val eventName = AddPaymentNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * flag is stored with no validity check and no "-" fallback, so whatever the caller passes
     * goes under the flag key, null included.
     */
    fun logFlag(flag: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        eventHashMapRec[FlagNames.flagKey()] = flag
        val eventName = FlagNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends the caller's map unchanged under TrackedEventNames' event name; the caller owns every
     * key and value.
     */
    fun sendTrackedEvent(eventHashMapRec: HashMap<String, String>) {
        val eventName = TrackedEventNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Reads four fields of the overlay item (id, conditions, heading text, redirection type) and
     * keys them with ActivityClickCallbacks. logOverlayItemBasic sends the first three under
     * OverlayItemNames, and logOverlayItemWithCounts adds the two visit-count limits.
     */
    fun logOverlayItem(fullOverlayListItem: FullOverlayListItem) {
        val eventHashMapRec = HashMap<String, String?>()
        // Each field is checked on its own, so an item with only a usable id still produces an
        // event, with "-" in the other three slots.
        if (Tools.isValidValue(fullOverlayListItem.id)) {
            eventHashMapRec[ActivityClickCallbacks.idKey()] = fullOverlayListItem.id
        } else {
            eventHashMapRec[ActivityClickCallbacks.idKey()] = "-"
        }
        if (Tools.isValidValue(fullOverlayListItem.conditions)) {
            eventHashMapRec[ActivityClickCallbacks.conditionsKey()] =
                fullOverlayListItem.conditions
        } else {
            eventHashMapRec[ActivityClickCallbacks.conditionsKey()] = "-"
        }
        if (Tools.isValidValue(fullOverlayListItem.headingText)) {
            eventHashMapRec[ActivityClickCallbacks.headingKey()] = fullOverlayListItem.headingText
        } else {
            eventHashMapRec[ActivityClickCallbacks.headingKey()] = "-"
        }
        if (Tools.isValidValue(fullOverlayListItem.redirectionType)) {
            eventHashMapRec[ActivityClickCallbacks.redirectionTypeKey()] =
                fullOverlayListItem.redirectionType
        } else {
            eventHashMapRec[ActivityClickCallbacks.redirectionTypeKey()] = "-"
        }
        val eventName = ActivityClickCallbacks.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Applies the same checks as logOverlayItem to id, conditions and heading, without the
     * redirection type, and sends them under OverlayItemNames.
     */
    fun logOverlayItemBasic(fullOverlayListItem: FullOverlayListItem) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(fullOverlayListItem.id)) {
            eventHashMapRec[OverlayItemNames.idKey()] = fullOverlayListItem.id
        } else {
            eventHashMapRec[OverlayItemNames.idKey()] = "-"
        }
        if (Tools.isValidValue(fullOverlayListItem.conditions)) {
            eventHashMapRec[OverlayItemNames.conditionsKey()] = fullOverlayListItem.conditions
        } else {
            eventHashMapRec[OverlayItemNames.conditionsKey()] = "-"
        }
        if (Tools.isValidValue(fullOverlayListItem.headingText)) {
            eventHashMapRec[OverlayItemNames.headingKey()] = fullOverlayListItem.headingText
        } else {
            eventHashMapRec[OverlayItemNames.headingKey()] = "-"
        }
        val eventName = OverlayItemNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Adds maxAppVisitCount and maxPageVisitCount to the three common overlay fields, giving five
     * attributes under OverlayItemCountNames.
     */
    fun logOverlayItemWithCounts(fullOverlayListItem: FullOverlayListItem) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(fullOverlayListItem.id)) {
            eventHashMapRec[OverlayItemCountNames.idKey()] = fullOverlayListItem.id
        } else {
            eventHashMapRec[OverlayItemCountNames.idKey()] = "-"
        }
        if (Tools.isValidValue(fullOverlayListItem.conditions)) {
            eventHashMapRec[OverlayItemCountNames.conditionsKey()] = fullOverlayListItem.conditions
        } else {
            eventHashMapRec[OverlayItemCountNames.conditionsKey()] = "-"
        }
        if (Tools.isValidValue(fullOverlayListItem.headingText)) {
            eventHashMapRec[OverlayItemCountNames.headingKey()] = fullOverlayListItem.headingText
        } else {
            eventHashMapRec[OverlayItemCountNames.headingKey()] = "-"
        }
        // The visit-count limits go through the same Tools.isValidValue check as the text fields
        // and fall back to "-" in the same way.
        if (Tools.isValidValue(fullOverlayListItem.maxAppVisitCount)) {
            eventHashMapRec[OverlayItemCountNames.maxAppVisitCountKey()] =
                fullOverlayListItem.maxAppVisitCount
        } else {
            eventHashMapRec[OverlayItemCountNames.maxAppVisitCountKey()] = "-"
        }
        if (Tools.isValidValue(fullOverlayListItem.maxPageVisitCount)) {
            eventHashMapRec[OverlayItemCountNames.maxPageVisitCountKey()] =
                fullOverlayListItem.maxPageVisitCount
        } else {
            eventHashMapRec[OverlayItemCountNames.maxPageVisitCountKey()] = "-"
        }
        val eventName = OverlayItemCountNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * timeSpent is sent as the caller's text. No unit is attached and nothing is converted here,
     * so the caller decides the format.
     */
    fun logTimeSpent(timeSpent: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(timeSpent)) {
            eventHashMapRec[TimeSpentNames.timeSpentKey()] = timeSpent
        } else {
            eventHashMapRec[TimeSpentNames.timeSpentKey()] = "-"
        }
        val eventName = TimeSpentNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends a single source attribute under EventTracker's key, or "-" when the source is
     * rejected.
     */
    fun logSource(source: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(source)) {
            eventHashMapRec[EventTracker.sourceKey()] = source
        } else {
            eventHashMapRec[EventTracker.sourceKey()] = "-"
        }
        val eventName = EventTracker.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends the caller's map unchanged under HeadingScreenEventKeys' event name.
     */
    fun sendScreenEvent(eventHashMapRec: HashMap<String, String>) {
        val eventName = HeadingScreenEventKeys.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * The parameter is a non-null String stored without a check, so an empty string is sent as it
     * is rather than as "-".
     */
    fun logAppOpenState(isAppOpen: String) {
        val eventHashMapRec = HashMap<String, String?>()
        eventHashMapRec[AppOpenNames.appOpenStateKey()] = isAppOpen
        val eventName = AppOpenNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends the caller's map unchanged under OtherEventNames' event name.
     */
    fun sendOtherEvent(eventHashMapRec: HashMap<String, String>) {
        val eventName = OtherEventNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends four menu attributes under AnalyticsSource keys, each defaulting to "-" on its own.
     * The parameter order is redirection type, showing option, button name, menu type.
     */
    fun logMenuClick(
        redirectionType: String?,
        showingOption: String?,
        menuButtonName: String?,
        menuType: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(redirectionType)) {
            eventHashMapRec[AnalyticsSource.redirectionTypeKey()] = redirectionType
        } else {
            eventHashMapRec[AnalyticsSource.redirectionTypeKey()] = "-"
        }
        if (Tools.isValidValue(showingOption)) {
            eventHashMapRec[AnalyticsSource.showingOptionKey()] = showingOption
        } else {
            eventHashMapRec[AnalyticsSource.showingOptionKey()] = "-"
        }
        if (Tools.isValidValue(menuButtonName)) {
            eventHashMapRec[AnalyticsSource.menuButtonNameKey()] = menuButtonName
        } else {
            eventHashMapRec[AnalyticsSource.menuButtonNameKey()] = "-"
        }
        if (Tools.isValidValue(menuType)) {
            eventHashMapRec[AnalyticsSource.menuTypeKey()] = menuType
        } else {
            eventHashMapRec[AnalyticsSource.menuTypeKey()] = "-"
        }
        val eventName = AnalyticsSource.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Unlike most methods here, a rejected type or reason is left out instead of set to "-". The
     * event is still sent, with an empty map if both are rejected.
     */
    fun logMigration(migrationType: String?, migrationReason: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(migrationType)) {
            eventHashMapRec[MigrationNames.migrationTypeKey()] = migrationType
        }
        if (Tools.isValidValue(migrationReason)) {
            eventHashMapRec[MigrationNames.migrationReasonKey()] = migrationReason
        }
        val eventName = MigrationNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * The parameters are non-null, yet each still goes through the check, so a value the check
     * rejects becomes "-". The failure reason here also defaults to "-", not to
     * defaultErrorMessage.
     */
    fun logToggleEvent(
        turn_Toggle: String,
        toggle_Type: String,
        response: String,
        failure_Reason: String
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(turn_Toggle)) {
            eventHashMapRec[AnalyticsEvents4.turnToggleKey()] = turn_Toggle
        } else {
            eventHashMapRec[AnalyticsEvents4.turnToggleKey()] = "-"
        }
        if (Tools.isValidValue(toggle_Type)) {
            eventHashMapRec[AnalyticsEvents4.toggleTypeKey()] = toggle_Type
        } else {
            eventHashMapRec[AnalyticsEvents4.toggleTypeKey()] = "-"
        }
        if (Tools.isValidValue(response)) {
            eventHashMapRec[AnalyticsEvents4.responseKey()] = response
        } else {
            eventHashMapRec[AnalyticsEvents4.responseKey()] = "-"
        }
        if (Tools.isValidValue(failure_Reason)) {
            eventHashMapRec[AnalyticsEvents4.failureReasonKey()] = failure_Reason
        } else {
            eventHashMapRec[AnalyticsEvents4.failureReasonKey()] = "-"
        }
        val eventName = AnalyticsEvents4.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends tab and filter name under TabFilterNames keys. logTabSort has the same shape for sort
     * order.
     */
    fun logTabFilter(tab: String?, filterName: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(tab)) {
            eventHashMapRec[TabFilterNames.tabKey()] = tab
        } else {
            eventHashMapRec[TabFilterNames.tabKey()] = "-"
        }
        if (Tools.isValidValue(filterName)) {
            eventHashMapRec[TabFilterNames.filterNameKey()] = filterName
        } else {
            eventHashMapRec[TabFilterNames.filterNameKey()] = "-"
        }
        val eventName = TabFilterNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends tab and sort order under TabSortNames keys, with "-" for a rejected value.
     */
    fun logTabSort(tab: String?, sortOrdre: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(tab)) {
            eventHashMapRec[TabSortNames.tabKey()] = tab
        } else {
            eventHashMapRec[TabSortNames.tabKey()] = "-"
        }
        if (Tools.isValidValue(sortOrdre)) {
            eventHashMapRec[TabSortNames.sortOrderKey()] = sortOrdre
        } else {
            eventHashMapRec[TabSortNames.sortOrderKey()] = "-"
        }
        val eventName = TabSortNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    fun logDialogOpen(dialogOpenType: String?) {
        // Any exception thrown while building or sending is caught and dropped. The caller never
        // sees a failure, and in that case no event is sent.
        try {
            val eventHashMapRec = HashMap<String, String?>()
            if (Tools.isValidValue(dialogOpenType)) {
                eventHashMapRec[DialogOpenEventKeys.dialogOpenTypeKey()] = dialogOpenType
            } else {
                eventHashMapRec[DialogOpenEventKeys.dialogOpenTypeKey()] = "-"
            }
            val eventName = DialogOpenEventKeys.eventName()
            TecAnalytics.trackEvent(eventName, eventHashMapRec)
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Sends three stream attributes (name, screen type, duration) under the PausePlayEvents event.
     * logDynamicScreenStreamAlt sends the same three under the PlaySourceEvents event.
     */
    fun logDynamicScreenStream(dynamicName: String?, screenType: String?, streamDuration: String?) {
        // Exceptions are swallowed here as in logDialogOpen, so a failure inside TecAnalytics
        // never reaches the player code that calls this.
        try {
            val eventHashMapRec = HashMap<String, String?>()
            if (Tools.isValidValue(dynamicName)) {
                eventHashMapRec[PausePlayEvents.dynamicNameKey()] = dynamicName
            } else {
                eventHashMapRec[PausePlayEvents.dynamicNameKey()] = "-"
            }

            if (Tools.isValidValue(screenType)) {
                eventHashMapRec[PausePlayEvents.screenTypeKey()] = screenType
            } else {
                eventHashMapRec[PausePlayEvents.screenTypeKey()] = "-"
            }

            if (Tools.isValidValue(streamDuration)) {
                eventHashMapRec[PlaySourceEvents.streamDurationKey()] = streamDuration
            } else {
                eventHashMapRec[PlaySourceEvents.streamDurationKey()] = "-"
            }

            val eventName = PausePlayEvents.eventName()
            TecAnalytics.trackEvent(eventName, eventHashMapRec)
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Sends the same three fields, all keyed and named through PlaySourceEvents, also inside a
     * catch-all that drops any exception.
     */
    fun logDynamicScreenStreamAlt(dynamicName: String?, screenType: String?, streamDuration: String?) {
        try {
            val eventHashMapRec = HashMap<String, String?>()
            if (Tools.isValidValue(dynamicName)) {
                eventHashMapRec[PlaySourceEvents.dynamicNameKey()] = dynamicName
            } else {
                eventHashMapRec[PlaySourceEvents.dynamicNameKey()] = "-"
            }

            if (Tools.isValidValue(screenType)) {
                eventHashMapRec[PlaySourceEvents.screenTypeKey()] = screenType
            } else {
                eventHashMapRec[PlaySourceEvents.screenTypeKey()] = "-"
            }

            if (Tools.isValidValue(streamDuration)) {
                eventHashMapRec[PlaySourceEvents.streamDurationKey()] = streamDuration
            } else {
                eventHashMapRec[PlaySourceEvents.streamDurationKey()] = "-"
            }

            val eventName = PlaySourceEvents.eventName()
            TecAnalytics.trackEvent(eventName, eventHashMapRec)
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Sends toggle state and prayer name under PrayerAnalyticsNames. logPrayerAlertToggle reaches
     * this method too, so both kinds of call share one event.
     */
    fun logPrayerToggle(toogleState: String?, prayerName: String?) {
        // The catch-all means a failure while building or sending is lost without a trace; the
        // toggle itself is unaffected.
        try {
            val eventHashMapRec = HashMap<String, String?>()
            if (Tools.isValidValue(toogleState)) {
                eventHashMapRec[PrayerAnalyticsNames.toggleStateKey()] = toogleState
            } else {
                eventHashMapRec[PrayerAnalyticsNames.toggleStateKey()] = "-"
            }
            if (Tools.isValidValue(prayerName)) {
                eventHashMapRec[PrayerAnalyticsNames.prayerNameKey()] = prayerName
            } else {
                eventHashMapRec[PrayerAnalyticsNames.prayerNameKey()] = "-"
            }
            val eventName = PrayerAnalyticsNames.eventName()
            TecAnalytics.trackEvent(eventName, eventHashMapRec)
        } catch (ex: java.lang.Exception) {
        }
    }

    fun logRechargeWidget(rechargeWidgetState: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        // A fixed widget value from RechargeEventTypes is always added, so every event of this
        // kind names the recharge widget whatever state is passed.
        eventHashMapRec[RechargeEventTypes.widgetKey()] =
            RechargeEventTypes.rechargeWidgetValue()
        // Only the widget state comes from the caller; it falls back to "-" when rejected.
        if (Tools.isValidValue(rechargeWidgetState)) {
            eventHashMapRec[RechargeEventTypes.widgetStateKey()] = rechargeWidgetState
        } else {
            eventHashMapRec[RechargeEventTypes.widgetStateKey()] = "-"
        }
        val eventName = RechargeEventTypes.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends screenType alone under AnalyticsEventKeys' key and event name.
     */
    fun logScreenType(screenType: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(screenType)) {
            eventHashMapRec[AnalyticsEventKeys.screenTypeKey()] = screenType
        } else {
            eventHashMapRec[AnalyticsEventKeys.screenTypeKey()] = "-"
        }
        val eventName = AnalyticsEventKeys.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /** A search, or an amount entered outside the recharge limits: the text, "-" when there is none. */
    fun logSearchEvent(searchString: String?) = logKeyValueEvent("Search", "Search_String", searchString ?: "-")

    /**
     * Shared by the logEvent overloads, logEventIfPresent, modeAnyResult, logValueEvent and
     * logSearchEvent. All three parts must pass Tools.isValidValue. If any part fails, no event is
     * sent at all, unlike the "-" fallback used elsewhere.
     */
    fun logKeyValueEvent(
        mainEventKey: String,
        eventHashMapKey: String,
        eventHashMapKeyValue: String?
    ) {
        // For example, ("Search", "Search_String", "jazz") sends one attribute, Search_String as
        // "jazz". The same call with a rejected value returns having sent nothing.
        if (Tools.isValidValue(mainEventKey) && Tools.isValidValue(eventHashMapKey) && Tools.isValidValue(eventHashMapKeyValue)) {
            val eventHashMapRec = HashMap<String, String?>()
            // The map only ever holds one entry here, the caller's key paired with its value.
            eventHashMapRec[eventHashMapKey] = eventHashMapKeyValue
            TecAnalytics.trackEvent(mainEventKey, eventHashMapRec)
        }
    }

    /**
     * Sends four attributes under TypeSuccessNames. Only the failure reason falls back to
     * defaultErrorMessage; type, success and source fall back to "-".
     */
    fun logTypeSuccess(type: String?, success: String?, failureReason: String?, source: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(type)) {
            eventHashMapRec[TypeSuccessNames.typeKey()] = type
        } else {
            eventHashMapRec[TypeSuccessNames.typeKey()] = "-"
        }
        if (Tools.isValidValue(success)) {
            eventHashMapRec[TypeSuccessNames.successKey()] = success
        } else {
            eventHashMapRec[TypeSuccessNames.successKey()] = "-"
        }
        if (Tools.isValidValue(failureReason)) {
            eventHashMapRec[TypeSuccessNames.failureReasonKey()] = failureReason
        } else {
            eventHashMapRec[TypeSuccessNames.failureReasonKey()] = defaultErrorMessage
        }
        if (Tools.isValidValue(source)) {
            eventHashMapRec[TypeSuccessNames.sourceKey()] = source
        } else {
            eventHashMapRec[TypeSuccessNames.sourceKey()] = "-"
        }
        val eventName = TypeSuccessNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends redirection category, type, content and banner type under RedirectionEventKeys, each
     * with its own "-" fallback.
     */
    fun logRedirection(
        redirectionCategory: String?,
        redirectionType: String?,
        redirectionContent: String?,
        bannerType: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(redirectionCategory)) {
            eventHashMapRec[RedirectionEventKeys.redirectionCategoryKey()] = redirectionCategory
        } else {
            eventHashMapRec[RedirectionEventKeys.redirectionCategoryKey()] = "-"
        }
        if (Tools.isValidValue(redirectionType)) {
            eventHashMapRec[RedirectionEventKeys.redirectionTypeKey()] = redirectionType
        } else {
            eventHashMapRec[RedirectionEventKeys.redirectionTypeKey()] = "-"
        }
        if (Tools.isValidValue(redirectionContent)) {
            eventHashMapRec[RedirectionEventKeys.redirectionContentKey()] = redirectionContent
        } else {
            eventHashMapRec[RedirectionEventKeys.redirectionContentKey()] = "-"
        }
        if (Tools.isValidValue(bannerType)) {
            eventHashMapRec[RedirectionEventKeys.bannerTypeKey()] = bannerType
        } else {
            eventHashMapRec[RedirectionEventKeys.bannerTypeKey()] = "-"
        }
        val eventName = RedirectionEventKeys.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends success and failure reason under TutorialEvents keys. The failure reason defaults to
     * defaultErrorMessage and success to "-".
     */
    fun logSuccessFailure(success: String?, failureReason: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(success)) {
            eventHashMapRec[TutorialEvents.successKey()] = success
        } else {
            eventHashMapRec[TutorialEvents.successKey()] = "-"
        }
        if (Tools.isValidValue(failureReason)) {
            eventHashMapRec[TutorialEvents.failureReasonKey()] = failureReason
        } else {
            eventHashMapRec[TutorialEvents.failureReasonKey()] = defaultErrorMessage
        }
        val eventName = TutorialEvents.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends the caller's map unchanged under GenericMapEvents' event name.
     */
    fun sendGenericEvent(eventHashMapRec: HashMap<String, String>) {
        val eventName = GenericMapEvents.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Matches logTypeSuccess without the source field, keyed by TypeSuccessFailureNames. The
     * failure reason again defaults to defaultErrorMessage.
     */
    fun logTypeSuccessFailure(type: String?, success: String?, failureReason: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(type)) {
            eventHashMapRec[TypeSuccessFailureNames.typeKey()] = type
        } else {
            eventHashMapRec[TypeSuccessFailureNames.typeKey()] = "-"
        }
        if (Tools.isValidValue(success)) {
            eventHashMapRec[TypeSuccessFailureNames.successKey()] = success
        } else {
            eventHashMapRec[TypeSuccessFailureNames.successKey()] = "-"
        }
        if (Tools.isValidValue(failureReason)) {
            eventHashMapRec[TypeSuccessFailureNames.failureReasonKey()] = failureReason
        } else {
            eventHashMapRec[TypeSuccessFailureNames.failureReasonKey()] = defaultErrorMessage
        }
        val eventName = TypeSuccessFailureNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends mode alone under AnalyticsEvents3's key and event name.
     */
    fun logMode(mode: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(mode)) {
            eventHashMapRec[AnalyticsEvents3.modeKey()] = mode
        } else {
            eventHashMapRec[AnalyticsEvents3.modeKey()] = "-"
        }
        val eventName = AnalyticsEvents3.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Takes no input: the one key and its value both come from DefaultEventNames, so every call
     * sends an identical event.
     */
    fun logDefaultEvent() {
        val eventHashMapRec = HashMap<String, String?>()
        eventHashMapRec[DefaultEventNames.keyName()] = DefaultEventNames.keyValue()
        val eventName = DefaultEventNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends mode and result under GameEventNames keys, each defaulting to "-".
     */
    fun logModeResult(mode: String?, result: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(mode)) {
            eventHashMapRec[GameEventNames.modeKey()] = mode
        } else {
            eventHashMapRec[GameEventNames.modeKey()] = "-"
        }
        if (Tools.isValidValue(result)) {
            eventHashMapRec[GameEventNames.resultKey()] = result
        } else {
            eventHashMapRec[GameEventNames.resultKey()] = "-"
        }
        val eventName = GameEventNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends s under LogEventNames' single key, or "-" when it is rejected.
     */
    fun logStringEvent(s: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(s)) {
            eventHashMapRec[LogEventNames.keyName()] = s
        } else {
            eventHashMapRec[LogEventNames.keyName()] = "-"
        }
        val eventName = LogEventNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Applies the same all-or-nothing rule as logKeyValueEvent: the name, the key and the value
     * must all pass the check, or nothing is sent.
     */
    fun logKeyValuePair(
        mainEventKey: String,
        eventHashMapKey: String,
        eventHashMapKeyValue: String?
    ) {
        if (Tools.isValidValue(mainEventKey) && Tools.isValidValue(eventHashMapKey) && Tools.isValidValue(eventHashMapKeyValue)) {
            val eventHashMapRec = HashMap<String, String?>()
            eventHashMapRec[eventHashMapKey] = eventHashMapKeyValue
            TecAnalytics.trackEvent(mainEventKey, eventHashMapRec)
        }
    }

    /**
     * Sends a single banner type under BannerTypeNames, "-" when it is rejected.
     */
    fun logBannerType(bannerTypeIdentifier: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(bannerTypeIdentifier)) {
            eventHashMapRec[BannerTypeNames.bannerTypeKey()] = bannerTypeIdentifier
        } else {
            eventHashMapRec[BannerTypeNames.bannerTypeKey()] = "-"
        }
        val eventName = BannerTypeNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * The four values map by position to UsageEventNames' first through fourth keys, so callers
     * must pass them in the order those keys expect; swapping two arguments swaps their labels.
     */
    fun logUsageEvent(
        s: String?,
        s1: String?,
        s2: String?,
        s3: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(s)) {
            eventHashMapRec[UsageEventNames.paramOneKey()] = s
        } else {
            eventHashMapRec[UsageEventNames.paramOneKey()] = "-"
        }
        if (Tools.isValidValue(s1)) {
            eventHashMapRec[UsageEventNames.paramTwoKey()] = s1
        } else {
            eventHashMapRec[UsageEventNames.paramTwoKey()] = "-"
        }
        if (Tools.isValidValue(s2)) {
            eventHashMapRec[UsageEventNames.paramThreeKey()] = s2
        } else {
            eventHashMapRec[UsageEventNames.paramThreeKey()] = "-"
        }
        if (Tools.isValidValue(s3)) {
            eventHashMapRec[UsageEventNames.paramFourKey()] = s3
        } else {
            eventHashMapRec[UsageEventNames.paramFourKey()] = "-"
        }
        val eventName = UsageEventNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends shake time, reward resources, shake level and status under ShakeRewardNames, each
     * defaulting to "-".
     */
    fun logShakeReward(
        shakeTime: String?,
        rewardResources: String?,
        shakeLevel: String?,
        status: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(shakeTime)) {
            eventHashMapRec[ShakeRewardNames.shakeTimeKey()] = shakeTime
        } else {
            eventHashMapRec[ShakeRewardNames.shakeTimeKey()] = "-"
        }
        if (Tools.isValidValue(rewardResources)) {
            eventHashMapRec[ShakeRewardNames.rewardKey()] = rewardResources
        } else {
            eventHashMapRec[ShakeRewardNames.rewardKey()] = "-"
        }
        if (Tools.isValidValue(shakeLevel)) {
            eventHashMapRec[ShakeRewardNames.shakeLevelKey()] = shakeLevel
        } else {
            eventHashMapRec[ShakeRewardNames.shakeLevelKey()] = "-"
        }
        if (Tools.isValidValue(status)) {
            eventHashMapRec[ShakeRewardNames.statusKey()] = status
        } else {
            eventHashMapRec[ShakeRewardNames.statusKey()] = "-"
        }
        val eventName = ShakeRewardNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * The four values map by position to AdvanceEventNames' keys under its main event name.
     * logSymeBexAvailedSuccessEvent fills the same four keys but sends them under
     * availedEventName.
     */
    fun logFourFieldEvent(
        s: String?,
        s1: String?,
        s2: String?,
        s3: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(s)) {
            eventHashMapRec[AdvanceEventNames.paramOneKey()] = s
        } else {
            eventHashMapRec[AdvanceEventNames.paramOneKey()] = "-"
        }
        if (Tools.isValidValue(s1)) {
            eventHashMapRec[AdvanceEventNames.paramTwoKey()] = s1
        } else {
            eventHashMapRec[AdvanceEventNames.paramTwoKey()] = "-"
        }
        if (Tools.isValidValue(s2)) {
            eventHashMapRec[AdvanceEventNames.paramThreeKey()] = s2
        } else {
            eventHashMapRec[AdvanceEventNames.paramThreeKey()] = "-"
        }
        if (Tools.isValidValue(s3)) {
            eventHashMapRec[AdvanceEventNames.paramFourKey()] = s3
        } else {
            eventHashMapRec[AdvanceEventNames.paramFourKey()] = "-"
        }
        val eventName = AdvanceEventNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /** The advance was availed: the four fields of logFourFieldEvent, under the availed event's name. */
    fun logSymeBexAvailedSuccessEvent(source: String?, balance: String?, balanceType: String?, amount: String?) {
        // source, balance, balanceType and amount land in param one to four in that order, so a
        // report of either advance event reads them from the same keys.
        val eventHashMapRec = HashMap<String, String?>()
        eventHashMapRec[AdvanceEventNames.paramOneKey()] = if (Tools.isValidValue(source)) source else "-"
        eventHashMapRec[AdvanceEventNames.paramTwoKey()] = if (Tools.isValidValue(balance)) balance else "-"
        eventHashMapRec[AdvanceEventNames.paramThreeKey()] = if (Tools.isValidValue(balanceType)) balanceType else "-"
        eventHashMapRec[AdvanceEventNames.paramFourKey()] = if (Tools.isValidValue(amount)) amount else "-"
        // Only the event name differs from logFourFieldEvent. A change to the advance keys
        // therefore affects both events.
        TecAnalytics.trackEvent(AdvanceEventNames.availedEventName(), eventHashMapRec)
    }

    /**
     * Sends shake time alone under ShakeTimeNames, separate from the four-field shake reward
     * event.
     */
    fun logShakeTime(shakeTime: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(shakeTime)) {
            eventHashMapRec[ShakeTimeNames.shakeTimeKey()] = shakeTime
        } else {
            eventHashMapRec[ShakeTimeNames.shakeTimeKey()] = "-"
        }
        val eventName = ShakeTimeNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * The four values map by position to AlternateEventNames' first through fourth keys, with "-"
     * for any rejected value.
     */
    fun logAlternateEvent(
        s: String?,
        s1: String?,
        s2: String?,
        s3: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(s)) {
            eventHashMapRec[AlternateEventNames.paramOneKey()] = s
        } else {
            eventHashMapRec[AlternateEventNames.paramOneKey()] = "-"
        }
        if (Tools.isValidValue(s1)) {
            eventHashMapRec[AlternateEventNames.paramTwoKey()] = s1
        } else {
            eventHashMapRec[AlternateEventNames.paramTwoKey()] = "-"
        }
        if (Tools.isValidValue(s2)) {
            eventHashMapRec[AlternateEventNames.paramThreeKey()] = s2
        } else {
            eventHashMapRec[AlternateEventNames.paramThreeKey()] = "-"
        }
        if (Tools.isValidValue(s3)) {
            eventHashMapRec[AlternateEventNames.paramFourKey()] = s3
        } else {
            eventHashMapRec[AlternateEventNames.paramFourKey()] = "-"
        }
        val eventName = AlternateEventNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends the caller's map unchanged under AnotherMapEventNames' event name.
     */
    fun sendAnotherMapEvent(eventHashMapRec: HashMap<String, String>) {
        val eventName = AnotherMapEventNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    fun logScreenLanguage(screenName: String?, selectedLanguage: String?) {
        // Sent only when both screen name and language pass the check. If either fails, nothing is
        // sent, and there is no "-" fallback for this event.
        if (Tools.isValidValue(screenName) && Tools.isValidValue(selectedLanguage)) {
            val eventHashMapRec = HashMap<String, String?>()
            eventHashMapRec[AnalyticsEventNames.screenNameKey()] = screenName
            eventHashMapRec[AnalyticsEventNames.selectedLanguageKey()] = selectedLanguage
            val eventName = AnalyticsEventNames.eventName()
            TecAnalytics.trackEvent(eventName, eventHashMapRec)
        }
    }

    /**
     * Sends a single button status under ButtonStatusNames, "-" when it is rejected.
     */
    fun logButtonStatus(buttonClickedStatus: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(buttonClickedStatus)) {
            eventHashMapRec[ButtonStatusNames.statusKey()] = buttonClickedStatus
        } else {
            eventHashMapRec[ButtonStatusNames.statusKey()] = "-"
        }
        val eventName = ButtonStatusNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    fun logButtonType(buttonTypeClicked: String?) {
        // A rejected button type means no event at all, rather than one carrying "-".
        if (Tools.isValidValue(buttonTypeClicked)) {
            val eventHashMapRec = HashMap<String, String?>()
            eventHashMapRec[ButtonTypeNames.buttonTypeKey()] = buttonTypeClicked
            val eventName = ButtonTypeNames.eventName()
            TecAnalytics.trackEvent(eventName, eventHashMapRec)
        }
    }

    /**
     * Sends status and redirection under PopUpButtonStatus keys, each defaulting to "-".
     */
    fun logButtonRedirection(buttonClickedStatus: String?, redirection: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(buttonClickedStatus)) {
            eventHashMapRec[PopUpButtonStatus.statusKey()] = buttonClickedStatus
        } else {
            eventHashMapRec[PopUpButtonStatus.statusKey()] = "-"
        }
        if (Tools.isValidValue(redirection)) {
            eventHashMapRec[PopUpButtonStatus.redirectionKey()] = redirection
        } else {
            eventHashMapRec[PopUpButtonStatus.redirectionKey()] = "-"
        }
        val eventName = PopUpButtonStatus.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    fun logScreenName(screenName: String?) {
        // The screen-name event is sent only when the name passes the check; otherwise the call
        // does nothing.
        if (Tools.isValidValue(screenName)) {
            val eventHashMapRec = HashMap<String, String?>()
            eventHashMapRec[ScreenNameEventKeys.screenNameKey()] = screenName
            val eventName = ScreenNameEventKeys.eventName()
            TecAnalytics.trackEvent(eventName, eventHashMapRec)
        }
    }

    /**
     * Passed through unchanged under the LansalorEventParams event.
     */
    fun sendSecondaryMapEvent(eventHashMapRec: HashMap<String, String>) {
        val eventName = LansalorEventParams.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends card status, failure reason and total card count under TileIdentifiers. A rejected
     * failure reason becomes defaultErrorMessage, and the other two become "-".
     */
    fun logAddCard(addCardStatus: String?, failureReason: String?, totalAddCards: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(addCardStatus)) {
            eventHashMapRec[TileIdentifiers.addCardStatusKey()] = addCardStatus
        } else {
            eventHashMapRec[TileIdentifiers.addCardStatusKey()] = "-"
        }
        if (Tools.isValidValue(failureReason)) {
            eventHashMapRec[TileIdentifiers.failureReasonKey()] = failureReason
        } else {
            eventHashMapRec[TileIdentifiers.failureReasonKey()] = defaultErrorMessage
        }
        if (Tools.isValidValue(totalAddCards)) {
            eventHashMapRec[TileIdentifiers.totalAddCardsKey()] = totalAddCards
        } else {
            eventHashMapRec[TileIdentifiers.totalAddCardsKey()] = "-"
        }
        val eventName = TileIdentifiers.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends the caller's map unchanged under EndEventKeys' event name.
     */
    fun sendTertiaryMapEvent(eventHashMapRec: HashMap<String, String>) {
        val eventName = EndEventKeys.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends five attributes keyed through AppConfig: the same four as logAddPaymentFull plus the
     * total card count. The failure reason again defaults to defaultErrorMessage.
     */
    fun logAddPaymentTotal(
        addPaymentStatus: String?,
        failureReason: String?,
        amount: String?,
        frequency: String?,
        totalAddCards: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(addPaymentStatus)) {
            eventHashMapRec[AppConfig.addPaymentStatusKey()] = addPaymentStatus
        } else {
            eventHashMapRec[AppConfig.addPaymentStatusKey()] = "-"
        }
        if (Tools.isValidValue(failureReason)) {
            eventHashMapRec[AppConfig.failureReasonKey()] = failureReason
        } else {
            eventHashMapRec[AppConfig.failureReasonKey()] = defaultErrorMessage
        }
        if (Tools.isValidValue(amount)) {
            eventHashMapRec[AppConfig.amountKey()] = amount
        } else {
            eventHashMapRec[AppConfig.amountKey()] = "-"
        }
        if (Tools.isValidValue(frequency)) {
            eventHashMapRec[AppConfig.frequencyKey()] = frequency
        } else {
            eventHashMapRec[AppConfig.frequencyKey()] = "-"
        }
        if (Tools.isValidValue(totalAddCards)) {
            eventHashMapRec[AppConfig.totalAddCardsKey()] = totalAddCards
        } else {
            eventHashMapRec[AppConfig.totalAddCardsKey()] = "-"
        }
        val eventName = AppConfig.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends the dynamic name and where the action came from under DynamicActionNames, inside a
     * catch-all that drops any exception.
     */
    fun logDynamicAction(dynamicName: String?, actionFrom: String?) {
        try {
            val eventHashMapRec = HashMap<String, String?>()
            if (Tools.isValidValue(dynamicName)) {
                eventHashMapRec[DynamicActionNames.dynamicNameKey()] = dynamicName
            } else {
                eventHashMapRec[DynamicActionNames.dynamicNameKey()] = "-"
            }
            if (Tools.isValidValue(actionFrom)) {
                eventHashMapRec[DynamicActionNames.actionFromKey()] = actionFrom
            } else {
                eventHashMapRec[DynamicActionNames.actionFromKey()] = "-"
            }
            val eventName = DynamicActionNames.eventName()
            TecAnalytics.trackEvent(eventName, eventHashMapRec)

        } catch (ex: java.lang.Exception) {

        }
    }

    /**
     * Sends screen type, third party and ad behaviour under AdsTracker keys, each defaulting to
     * "-".
     */
    fun logAdsBehaviour(screenType: String?, thirdParty: String?, adsBehaviour: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(screenType)) {
            eventHashMapRec[AdsTracker.screenTypeKey()] = screenType
        } else {
            eventHashMapRec[AdsTracker.screenTypeKey()] = "-"
        }
        if (Tools.isValidValue(thirdParty)) {
            eventHashMapRec[AdsTracker.thirdPartyKey()] = thirdParty
        } else {
            eventHashMapRec[AdsTracker.thirdPartyKey()] = "-"
        }
        if (Tools.isValidValue(adsBehaviour)) {
            eventHashMapRec[AdsTracker.adsBehaviourKey()] = adsBehaviour
        } else {
            eventHashMapRec[AdsTracker.adsBehaviourKey()] = "-"
        }
        val eventName = AdsTracker.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends the caller's map unchanged under StartEventKeys' event name.
     */
    fun sendQuaternaryMapEvent(eventHashMapRec: HashMap<String, String>) {
        val eventName = StartEventKeys.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Unlike the other methods, no event name is passed. A map with SimpleEventNames' fixed key
     * and value goes to TecAnalytics.trackOffersEvent instead of trackEvent.
     */
    fun logSimpleEvent() {
        val eventHashMapRec = HashMap<String, String?>()
        eventHashMapRec[SimpleEventNames.keyName()] = SimpleEventNames.keyValue()
        TecAnalytics.trackOffersEvent(eventHashMapRec)
    }

    /**
     * Sends name and s under NameEventNames keys, each defaulting to "-".
     */
    fun logNameEvent(name: String?, s: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(name)) {
            eventHashMapRec[NameEventNames.nameKey()] = name
        } else {
            eventHashMapRec[NameEventNames.nameKey()] = "-"
        }
        if (Tools.isValidValue(s)) {
            eventHashMapRec[NameEventNames.sKey()] = s
        } else {
            eventHashMapRec[NameEventNames.sKey()] = "-"
        }
        val eventName = NameEventNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    fun logCompletedEvent() {
        val eventHashMapRec = HashMap<String, String?>()
        // The key and value are both fixed by BundleDialogHelper, so this event carries the same
        // content on every call.
        eventHashMapRec[BundleDialogHelper.keyName()] = BundleDialogHelper.keyValue()
        val eventName = BundleDialogHelper.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends response and failure reason under ResponseFailureNames. The reason falls back to
     * defaultErrorMessage and the response to "-".
     */
    fun logResponseFailure(response: String?, failureReason: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(response)) {
            eventHashMapRec[ResponseFailureNames.responseKey()] = response
        } else {
            eventHashMapRec[ResponseFailureNames.responseKey()] = "-"
        }
        if (Tools.isValidValue(failureReason)) {
            eventHashMapRec[ResponseFailureNames.failureReasonKey()] = failureReason
        } else {
            eventHashMapRec[ResponseFailureNames.failureReasonKey()] = defaultErrorMessage
        }
        val eventName = ResponseFailureNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends a single state value under AnalyticsTags' key and event name.
     */
    fun logStateEvent(state: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(state)) {
            eventHashMapRec[AnalyticsTags.stateKey()] = state
        } else {
            eventHashMapRec[AnalyticsTags.stateKey()] = "-"
        }
        val eventName = AnalyticsTags.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends bundle name, trial day count and source under AnalyticsEventSource. The day count is
     * sent as text without being parsed.
     */
    fun logTrialBundle(
        bundleName: String?,
        totalTrialDays: String?,
        source: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(bundleName)) {
            eventHashMapRec[AnalyticsEventSource.bundleKey()] = bundleName
        } else {
            eventHashMapRec[AnalyticsEventSource.bundleKey()] = "-"
        }
        if (Tools.isValidValue(totalTrialDays)) {
            eventHashMapRec[AnalyticsEventSource.trialDaysKey()] = totalTrialDays
        } else {
            eventHashMapRec[AnalyticsEventSource.trialDaysKey()] = "-"
        }
        if (Tools.isValidValue(source)) {
            eventHashMapRec[AnalyticsEventSource.sourceKey()] = source
        } else {
            eventHashMapRec[AnalyticsEventSource.sourceKey()] = "-"
        }
        val eventName = AnalyticsEventSource.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends amount and failure reason under AmountFailureNames. The amount falls back to "-" and
     * the reason to defaultErrorMessage.
     */
    fun logAmountFailure(amount: String?, failureReason: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(amount)) {
            eventHashMapRec[AmountFailureNames.amountKey()] = amount
        } else {
            eventHashMapRec[AmountFailureNames.amountKey()] = "-"
        }
        if (Tools.isValidValue(failureReason)) {
            eventHashMapRec[AmountFailureNames.failureReasonKey()] = failureReason
        } else {
            eventHashMapRec[AmountFailureNames.failureReasonKey()] = defaultErrorMessage
        }
        val eventName = AmountFailureNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Takes the same four fields as logAddPaymentFull but keys and names them through
     * PaymentFrequencyNames, so both events can carry identical values under different names.
     */
    fun logPaymentFrequency(
        addPaymentStatus: String?,
        failureReason: String?,
        amount: String?,
        frequency: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(addPaymentStatus)) {
            eventHashMapRec[PaymentFrequencyNames.statusKey()] = addPaymentStatus
        } else {
            eventHashMapRec[PaymentFrequencyNames.statusKey()] = "-"
        }
        if (Tools.isValidValue(failureReason)) {
            eventHashMapRec[PaymentFrequencyNames.failureReasonKey()] = failureReason
        } else {
            eventHashMapRec[PaymentFrequencyNames.failureReasonKey()] = defaultErrorMessage
        }
        if (Tools.isValidValue(amount)) {
            eventHashMapRec[PaymentFrequencyNames.amountKey()] = amount
        } else {
            eventHashMapRec[PaymentFrequencyNames.amountKey()] = "-"
        }
        if (Tools.isValidValue(frequency)) {
            eventHashMapRec[PaymentFrequencyNames.frequencyKey()] = frequency
        } else {
            eventHashMapRec[PaymentFrequencyNames.frequencyKey()] = "-"
        }
        val eventName = PaymentFrequencyNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends amount alone under ConnectivityDialog's key and event name.
     */
    fun logAmountEvent(amount: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(amount)) {
            eventHashMapRec[ConnectivityDialog.amountKey()] = amount
        } else {
            eventHashMapRec[ConnectivityDialog.amountKey()] = "-"
        }
        val eventName = ConnectivityDialog.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    fun logUsageTypeEvent(usageType: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        // A fixed label from DashboardEventType is always added, so only the usage type varies
        // between calls.
        eventHashMapRec[DashboardEventType.usageTypeLabelKey()] =
            DashboardEventType.usageTypeLabel()
        if (Tools.isValidValue(usageType)) {
            eventHashMapRec[DashboardEventType.usageTypeKey()] = usageType
        } else {
            eventHashMapRec[DashboardEventType.usageTypeKey()] = "-"
        }
        val eventName = DashboardEventType.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends overlay id and the screen it appeared on under DashboardItemCallbacks, each defaulting
     * to "-".
     */
    fun logOverlayEvent(overlayId: String?, overlayScreen: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(overlayId)) {
            eventHashMapRec[DashboardItemCallbacks.overlayIdKey()] = overlayId
        } else {
            eventHashMapRec[DashboardItemCallbacks.overlayIdKey()] = "-"
        }
        if (Tools.isValidValue(overlayScreen)) {
            eventHashMapRec[DashboardItemCallbacks.overlayScreenKey()] = overlayScreen
        } else {
            eventHashMapRec[DashboardItemCallbacks.overlayScreenKey()] = "-"
        }
        val eventName = DashboardItemCallbacks.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends widget id, type, heading and placement screen under SubmitComplaintThreeBinding keys,
     * each checked and defaulted on its own.
     */
    fun logWidgetPlacement(
        widgetID: String?,
        widgetType: String?,
        widgetHeading: String?,
        widgetPlacementScreen: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(widgetID)) {
            eventHashMapRec[SubmitComplaintThreeBinding.widgetIdKey()] = widgetID
        } else {
            eventHashMapRec[SubmitComplaintThreeBinding.widgetIdKey()] = "-"
        }
        if (Tools.isValidValue(widgetType)) {
            eventHashMapRec[SubmitComplaintThreeBinding.widgetTypeKey()] = widgetType
        } else {
            eventHashMapRec[SubmitComplaintThreeBinding.widgetTypeKey()] = "-"
        }
        if (Tools.isValidValue(widgetHeading)) {
            eventHashMapRec[SubmitComplaintThreeBinding.widgetHeadingKey()] = widgetHeading
        } else {
            eventHashMapRec[SubmitComplaintThreeBinding.widgetHeadingKey()] = "-"
        }
        if (Tools.isValidValue(widgetPlacementScreen)) {
            eventHashMapRec[SubmitComplaintThreeBinding.placementScreenKey()] =
                widgetPlacementScreen
        } else {
            eventHashMapRec[SubmitComplaintThreeBinding.placementScreenKey()] = "-"
        }
        val eventName = SubmitComplaintThreeBinding.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends five pack attributes (validity, data, on-net, off-net, SMS) under DashboardCallbacks.
     * logOfferPurchase adds amount and offer name and uses RetryClickListener keys.
     */
    fun logDataPackUsage(
        validity: String?,
        data: String?,
        onnet: String?,
        offnet: String?,
        sms: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(validity)) {
            eventHashMapRec[DashboardCallbacks.validityKey()] = validity
        } else {
            eventHashMapRec[DashboardCallbacks.validityKey()] = "-"
        }
        if (Tools.isValidValue(data)) {
            eventHashMapRec[DashboardCallbacks.dataKey()] = data
        } else {
            eventHashMapRec[DashboardCallbacks.dataKey()] = "-"
        }
        if (Tools.isValidValue(onnet)) {
            eventHashMapRec[DashboardCallbacks.onnetKey()] = onnet
        } else {
            eventHashMapRec[DashboardCallbacks.onnetKey()] = "-"
        }
        if (Tools.isValidValue(offnet)) {
            eventHashMapRec[DashboardCallbacks.offnetKey()] = offnet
        } else {
            eventHashMapRec[DashboardCallbacks.offnetKey()] = "-"
        }
        if (Tools.isValidValue(sms)) {
            eventHashMapRec[DashboardCallbacks.smsKey()] = sms
        } else {
            eventHashMapRec[DashboardCallbacks.smsKey()] = "-"
        }
        val eventName = DashboardCallbacks.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Seven attributes, each defaulting to "-" on its own: the five pack fields of
     * logDataPackUsage plus amount and offer name.
     */
    fun logOfferPurchase(
        validity: String?,
        data: String?,
        onnet: String?,
        offnet: String?,
        sms: String?,
        amount: String?,
        offerName: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(validity)) {
            eventHashMapRec[RetryClickListener.validityKey()] = validity
        } else {
            eventHashMapRec[RetryClickListener.validityKey()] = "-"
        }
        if (Tools.isValidValue(data)) {
            eventHashMapRec[RetryClickListener.dataKey()] = data
        } else {
            eventHashMapRec[RetryClickListener.dataKey()] = "-"
        }
        if (Tools.isValidValue(onnet)) {
            eventHashMapRec[RetryClickListener.onnetKey()] = onnet
        } else {
            eventHashMapRec[RetryClickListener.onnetKey()] = "-"
        }
        if (Tools.isValidValue(offnet)) {
            eventHashMapRec[RetryClickListener.offnetKey()] = offnet
        } else {
            eventHashMapRec[RetryClickListener.offnetKey()] = "-"
        }
        if (Tools.isValidValue(sms)) {
            eventHashMapRec[RetryClickListener.smsKey()] = sms
        } else {
            eventHashMapRec[RetryClickListener.smsKey()] = "-"
        }
        if (Tools.isValidValue(amount)) {
            eventHashMapRec[RetryClickListener.amountKey()] = amount
        } else {
            eventHashMapRec[RetryClickListener.amountKey()] = "-"
        }
        if (Tools.isValidValue(offerName)) {
            eventHashMapRec[RetryClickListener.offerNameKey()] = offerName
        } else {
            eventHashMapRec[RetryClickListener.offerNameKey()] = "-"
        }
        val eventName = RetryClickListener.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /** An ad space page shown: the event [eventName] with the ad's title and its widget ("-" for a missing value). */
    fun logAdSpaceScrollEvent(eventName: String, cardTitle: String?, widgetID: String?, widgetType: String?, widgetHeading: String?) {
        // The event name comes from the caller, while the four keys come from CardWidgetNames.
        // logCardWidget reports the same four keys plus redirection type and screen type under its
        // own fixed event name.
        val eventHashMapRec = HashMap<String, String?>()
        eventHashMapRec[CardWidgetNames.cardTitleKey()] = if (Tools.isValidValue(cardTitle)) cardTitle else "-"
        eventHashMapRec[CardWidgetNames.widgetIdKey()] = if (Tools.isValidValue(widgetID)) widgetID else "-"
        eventHashMapRec[CardWidgetNames.widgetTypeKey()] = if (Tools.isValidValue(widgetType)) widgetType else "-"
        eventHashMapRec[CardWidgetNames.widgetHeadingKey()] = if (Tools.isValidValue(widgetHeading)) widgetHeading else "-"
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends six card and widget attributes under CardWidgetNames keys and event name, with "-" for
     * each rejected value.
     */
    fun logCardWidget(
        cardTitle: String?,
        widgetID: String?,
        widgetType: String?,
        widgetHeading: String?,
        redirectionType: String?,
        screenType: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(cardTitle)) {
            eventHashMapRec[CardWidgetNames.cardTitleKey()] = cardTitle
        } else {
            eventHashMapRec[CardWidgetNames.cardTitleKey()] = "-"
        }
        if (Tools.isValidValue(widgetID)) {
            eventHashMapRec[CardWidgetNames.widgetIdKey()] = widgetID
        } else {
            eventHashMapRec[CardWidgetNames.widgetIdKey()] = "-"
        }
        if (Tools.isValidValue(widgetType)) {
            eventHashMapRec[CardWidgetNames.widgetTypeKey()] = widgetType
        } else {
            eventHashMapRec[CardWidgetNames.widgetTypeKey()] = "-"
        }
        if (Tools.isValidValue(widgetHeading)) {
            eventHashMapRec[CardWidgetNames.widgetHeadingKey()] = widgetHeading
        } else {
            eventHashMapRec[CardWidgetNames.widgetHeadingKey()] = "-"
        }
        if (Tools.isValidValue(redirectionType)) {
            eventHashMapRec[CardWidgetNames.redirectionTypeKey()] = redirectionType
        } else {
            eventHashMapRec[CardWidgetNames.redirectionTypeKey()] = "-"
        }
        if (Tools.isValidValue(screenType)) {
            eventHashMapRec[CardWidgetNames.screenTypeKey()] = screenType
        } else {
            eventHashMapRec[CardWidgetNames.screenTypeKey()] = "-"
        }
        val eventName = CardWidgetNames.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends five attributes keyed through AppStateHolder. The title is stored before the screen
     * type although screenType is the first parameter; a HashMap keeps no insertion order, so this
     * has no effect on what is sent.
     */
    fun logCardWidgetScreen(
        screenType: String?,
        cardTitle: String?,
        widgetID: String?,
        widgetType: String?,
        widgetHeading: String?
    ) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(cardTitle)) {
            eventHashMapRec[AppStateHolder.cardTitleKey()] = cardTitle
        } else {
            eventHashMapRec[AppStateHolder.cardTitleKey()] = "-"
        }
        if (Tools.isValidValue(screenType)) {
            eventHashMapRec[AppStateHolder.screenTypeKey()] = screenType
        } else {
            eventHashMapRec[AppStateHolder.screenTypeKey()] = "-"
        }
        if (Tools.isValidValue(widgetID)) {
            eventHashMapRec[AppStateHolder.widgetIdKey()] = widgetID
        } else {
            eventHashMapRec[AppStateHolder.widgetIdKey()] = "-"
        }
        if (Tools.isValidValue(widgetType)) {
            eventHashMapRec[AppStateHolder.widgetTypeKey()] = widgetType
        } else {
            eventHashMapRec[AppStateHolder.widgetTypeKey()] = "-"
        }
        if (Tools.isValidValue(widgetHeading)) {
            eventHashMapRec[AppStateHolder.widgetHeadingKey()] = widgetHeading
        } else {
            eventHashMapRec[AppStateHolder.widgetHeadingKey()] = "-"
        }
        val eventName = AppStateHolder.eventName()
        TecAnalytics.trackEvent(eventName, eventHashMapRec)
    }

    /**
     * Sends payment method and type under ScreenNames keys and event name. It has the same shape
     * as logPaymentDetails.
     */
    fun logPaymentMethodType(paymenyMethod: String?, paymentType: String?) {
        val eventHashMapRec = HashMap<String, String?>()
        if (Tools.isValidValue(paymenyMethod)) {
            eventHashMapRec[ScreenNames.paymentMethodKey()] = paymenyMethod
        } else {
            eventHashMapRec[ScreenNames.paymentMethodKey()] = "-"
        }
        if (Tools.isValidValue(paymentType)) {
            eventHashMapRec[ScreenNames.paymentTypeKey()] = paymentType
        } else {
            eventHashMapRec[ScreenNames.paymentTypeKey()] = "-"
        }
        TecAnalytics.trackEvent(
            ScreenNames.eventName(),
            eventHashMapRec
        )
    }

    /**
     * The fallback text for failure-reason slots, used by logAddPaymentFull, logTypeSuccess,
     * logSuccessFailure, logTypeSuccessFailure, logAddCard, logAddPaymentTotal,
     * logResponseFailure, logAmountFailure and logPaymentFrequency. As a property of the object it
     * is set when the object is first initialised, before any of those methods can read it.
     */
    val defaultErrorMessage =
        "There seems to be a problem, please try again in a few minutes.."

}
