/*
 * Carries the values for an OTP verification request as plain strings: number, one-time code,
 * Facebook profile details, parent and child details and a referral code.
 */
package com.galbenia.jazzworld.usecase.login.verifypin.model.request

/**
 * Each of the nineteen properties is a non-null String without a default, so every one must be
 * passed at construction.
 */
data class RequestVerifyOTP(
        var msisdn: String,
        var fcm_id: String,
        var is_he: String,
        var otp: String,
        var uc: String,
        var facebook_id: String,
        var facebook_firstname: String,
        var facebook_lastname: String,
        var facebook_middlename: String,
        var facebook_name: String,
        var facebook_nameformat: String,
        var facebook_picture: String,
        var facebook_shortname: String,
        var facebook_email : String,
        var updateFbId: String,
        var parentCustomerId: String,
        var parentMsisdn: String,
        var childContactName: String,
        var referralCode: String
)
