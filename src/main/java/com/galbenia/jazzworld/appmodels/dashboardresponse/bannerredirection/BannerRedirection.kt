/*
 * Mutable holder of banner redirection settings, with fields for web, deeplink, dialer, SMS and
 * game targets.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection

/**
 * Every field except isGameOpenFromMenu is a nullable String defaulting to null;
 * isGameOpenFromMenu is a non-null Int defaulting to 1.
 */
data class BannerRedirection(
    var redirectionType: String? = null,
    var deeplinkIdentifier: String? = null,
    var webUrl: String? = null,
    var isZeroRated: String? = null,
    var pageTitle: String? = null,
    var zeroRateDescription: String? = null,
    var dialerCode: String? = null,
    var toggleIdentifier:String?= null,
    var smsRecepeint:String? = null,
    var smsBody:String? = null,
    var partnerId:String?=null,
    var gameMainURL:String?=null,
    var isGameOpenFromMenu:Int = 1,
    var deeplinkUrl:String? = null,
    var deeplinkParams:String? = null
)
