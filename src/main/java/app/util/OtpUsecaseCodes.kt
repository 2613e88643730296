/*
 * Turns an OTP usecase name into the integer code sent with the request: toOtpCode matches the
 * string against GenerateOTPApi constants and three literal SOS keys, and returns the code kept in
 * a private field. getAddNumberCode hands out one of those codes directly, for callers that do not
 * go through a usecase name.
 */
package app.util

import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi

/**
 * Maps OTP usecase types to their integer codes.
 */
object OtpUsecaseCodes {
    private val loginFbCode = 1
    private val unusedCodeTwo = 2
    private val heCode = 3
    private val loginCode = 4
    private val addNumberCode = 5
    private val historyCode = 6
    private val jazzCashCode = 7
    private val pelviNoCode = 8
    private val rechargeBillPayCode = 9
    private val taxCertificateCode = 10
    private val billDownloadCode = 11
    private val reauthenticateCode = 12
    private val vasSubOffersCode = 13
    private val vasUnsubOffersCode = 14
    private val unusedCodeFifteen = 15
    private val sosAddCode = 17
    private val sosEditDeleteCode = 18
    private val unusedCodeNineteen = 19

    fun toOtpCode(usecaseType: String): Int {
        // The when compares strings with equals, so the name must match exactly, case included.
        // Any unknown name falls through to 1, the same value as loginFbCode.
        return when (usecaseType) {
            GenerateOTPApi.REQUEST_OTP_LOGIN -> loginCode
            GenerateOTPApi.REQUEST_OTP_LOGIN_FB -> loginFbCode
            GenerateOTPApi.REQUEST_OTP_ADD_NUMBER -> addNumberCode
            // Both history variants share code 6.
            GenerateOTPApi.REQUEST_OTP_HISTORY,
            GenerateOTPApi.REQUEST_OTP_VIEW_HISTORY -> historyCode

            GenerateOTPApi.REQUEST_OTP_JAZZ_CASH -> jazzCashCode
            GenerateOTPApi.REQUEST_OTP_RECHARGE_BILLPAY -> rechargeBillPayCode
            // Balance share is sent as pelviNoCode, which is 8.
            GenerateOTPApi.REQUEST_OTP_BALANCE_SHARE -> pelviNoCode
            GenerateOTPApi.REQUEST_OTP_HE -> heCode
            GenerateOTPApi.REQUEST_OTP_TAX_CERTIFICATE -> taxCertificateCode
            GenerateOTPApi.REQUEST_OTP_BILL_DOWNLOAD -> billDownloadCode
            GenerateOTPApi.REQUEST_OTP_REAUTHENTICATE -> reauthenticateCode
            GenerateOTPApi.REQUEST_OTP_VAS_SUB_OFFERS -> vasSubOffersCode
            GenerateOTPApi.REQUEST_OTP_VAS_UNSUB_OFFERS -> vasUnsubOffersCode
            "sosadd" -> sosAddCode
            "sosedit" -> sosEditDeleteCode
            "sosdelete" -> sosEditDeleteCode

            else -> 1
        }
    }

    /**
     * Returns 5, the same value toOtpCode gives for REQUEST_OTP_ADD_NUMBER.
     */
    fun getAddNumberCode(): Int = addNumberCode
}
