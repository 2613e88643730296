/*
 * Describes one donation payment option: bilingual titles and disclaimers, redirection targets,
 * and dialer and SMS details.
 */
package com.galbenia.jazzworld.appmodels.coviddonation

/**
 * Flags such as isZeroRated and showDialer are strings, not booleans; isSelected defaults to false
 * and, as a val, changes only through copy().
 */
data class CovidDonationPayment(
    val id:String?=null,
    val paymentOptionLogo: String? = null,
    val paymentOptionTitleEn:String?=null,
    val paymentOptionTitleUr:String?=null,
    val paymentOptionDisclaimerEn: String? = null,
    val paymentOptionDisclaimerUr: String? = null,
    val sortOrderItem:String?=null,
    val redirectionType: String? = null,
    val DeeplinkIdentifier: String? = null,
    val WebUrl: String? = null,
    val isZeroRated:String?= null,
    val PageTitle:String?= null,
    val PageDescription:String?= null,
    val DailerCode:String?= null,
    val showDialer: String? = null,
    val dialerPopupDescription: String? = null,     // Description of dialog
    val smsRecepient: String? = null,                //sms number
    val smsText: String? = null,
    val isSelected:Boolean = false
)
