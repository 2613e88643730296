/*
 * Holds the values of a request that verifies a one-time code: the number and code, optional
 * Facebook and Apple profile fields, parent and child linking values, and request metadata. Apart
 * from the headers object, every value is a nullable string.
 */
package com.galbenia.jazzworld.appmodels.onboarding.loginbyfb.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every property defaults to null, so callers pass only the ones a case needs, by name. The var
 * properties (msisdn, parentMsisdn, requestHeaders, requestConfig, timeStamp, requestString) can
 * still be set after construction. Being a data class, equals, hashCode and copy cover every
 * constructor property, so two requests that differ only in timeStamp are unequal.
 */
data class RequestVerifyOTP_MSA(
        var msisdn: String? = null,
        val fcmId: String? = null,
        val isHE: String? = null,
        val otp: String? = null,
        val useCase: String? = null,
        val facebookId: String? = null,
        val facebookFirstName: String? = null,
        val facebookLastName: String? = null,
        val facebookMiddleName: String? = null,
        val facebookName: String? = null,
        val facebookNameFormat: String? = null,
        val facebookPicture: String? = null,
        val facebookShortName: String? = null,
        val facebookEmail: String? = null,
        val updateFbId: String? = null
        , val parentCustomerId: String? = null,
        var parentMsisdn: String? = null,
        val childContactName: String? = null,
        val referralCode: String?   = null,
        val packageInfo : String? = null
        ,val updateAppleId: String? = null,
        val appleEmail: String? = null,
        val appleFirstName : String? = null,
        val appleId : String? = null,
        val appleLastName : String? = null,
        var requestHeaders: RequestHeadersMSA? = null,
        var requestConfig: String? = null,
        var timeStamp: String? = null,
        var requestString: String? = null

)
