/*
 * Holds a flat set of optional text settings plus a list of GamesSubscription entries as one
 * immutable value, with most display texts paired by EN and UR suffix.
 */
package com.galbenia.jazzworld.appmodels.firebaseremoteconfig.newresponse

import com.galbenia.jazzworld.appmodels.gamepix.response.gamessubscriptionrates.GamesSubscription

/**
 * Every property is nullable and defaults to null, so the no-argument constructor yields an
 * all-null instance and readers must null-check any value they use. Flags such as
 * isShowDisclaimerDialog and both version fields are kept as String, so callers compare text
 * rather than booleans or numbers. configList can be null as well as empty. As a data class,
 * equality, hashCode and copy cover every property, including the list.
 */
data class FireBaseRemoteConfigNewResponse(
    val packageinfo: String? = null,
    val androidVersion: String? = null,
    val accesslevel: String? = null,
    val iosVersion: String? = null,
    val msisdn: String? = null,
    val isShowDisclaimerDialog: String? = null,

    val disclaimerMessageEN: String? = null,
    val disclaimerMessageUR: String? = null,

    val disclaimerTitleEN: String? = null,
    val dialogCancelButtonEN: String? = null,
    val dialogOkButtonEN: String? = null,
    val disclaimerTitleUR: String? = null,
    val dialogCancelButtonUR: String? = null,
    val dialogOkButtonUR: String? = null,

    val urlLoad: String? = null,

    val trialConfirmationTitleEN: String? = null,
    val trialConfirmationTitleUR: String? = null,

    val trialConfirmationMessageEN: String? = null,
    val trialConfirmationMessageUR: String? = null,

    val subscriptionSuccessEN: String? = null,
    val subscriptionSuccessUR: String? = null,

    val trialEndedTitleEN: String? = null,
    val trialEndedTitleUR: String? = null,

    val trialEndedMessageEN: String? = null,
    val trialEndedMessageUR: String? = null,

    val freeTrialEN: String? = null,
    val freeTrialUR: String? = null,

    val messageForNotAllowedEN: String? = null,
    val messageForNotAllowedUR: String? = null,

    val configList: List<GamesSubscription>? = null,

    val dialogCancelButtonTrialUR: String? = null,
    val dialogCancelButtonTrialEN: String? = null,

    val dialogOkButtonTrialUR: String? = null,
    val dialogOkButtonTrialEN: String? = null,

    val dialogOkButtonSubscribeUR: String? = null,
    val dialogOkButtonSubscribeEN: String? = null,

)
