/*
 * Holds a flat set of optional configuration values: version and access strings, texts kept as
 * paired EN and UR fields, and a list of GamesSubscription entries, with no behaviour beyond what
 * a data class provides.
 */
package com.galbenia.jazzworld.data.appmodels.firebaseremoteconfig.newresponse

import com.galbenia.jazzworld.appmodels.gamepix.response.gamessubscriptionrates.GamesSubscription

/**
 * Every property is nullable and defaults to null, so an instance can be built from any subset of
 * values, and readers must handle each one being absent. Being a data class, it gets value
 * equality, copy and componentN functions in declaration order, so reordering properties changes
 * destructuring results.
 */
data class FireBaseRemoteConfigNewResponse(
    val packageinfo : String? = null,
    val androidVersion : String? = null,
    val accesslevel : String? = null,
    val iosVersion : String? = null,
    val msisdn : String? = null,
    val isShowDisclaimerDialog : String? = null,
    val disclaimerMessageEN : String? = null,
    val disclaimerMessageUR : String? = null,
    val disclaimerTitleEN : String? = null,
    val dialogCancelButtonEN : String? = null,
    val dialogOkButtonEN : String? = null,
    val disclaimerTitleUR : String? = null,
    val dialogCancelButtonUR : String? = null,
    val dialogOkButtonUR : String? = null,
    val urlLoad : String? = null,
    val trialConfirmationTitleEN : String? = null,
    val trialConfirmationTitleUR : String? = null,
    val trialConfirmationMessageEN : String? = null,
    val trialConfirmationMessageUR : String? = null,
    val subscriptionSuccessEN : String? = null,
    val subscriptionSuccessUR : String? = null,
    val trialEndedTitleEN : String? = null,
    val trialEndedTitleUR : String? = null,
    val trialEndedMessageEN : String? = null,
    val trialEndedMessageUR : String? = null,
    val freeTrialEN : String? = null,
    val freeTrialUR : String? = null,
    val messageForNotAllowedEN : String? = null,
    val messageForNotAllowedUR : String? = null,
    val configList : List<GamesSubscription>? = null,
    val dialogCancelButtonTrialUR : String? = null,
    val dialogCancelButtonTrialEN : String? = null,
    val dialogOkButtonTrialUR : String? = null,
    val dialogOkButtonTrialEN : String? = null,
    val dialogOkButtonSubscribeUR : String? = null,
    val dialogOkButtonSubscribeEN : String? = null,
)
