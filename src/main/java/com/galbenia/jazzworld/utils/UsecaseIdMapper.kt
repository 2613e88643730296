package com.galbenia.jazzworld.utils

/**
 * The use-case id that a signed (MSA) OTP or PIN request carries in its headers (usecaseid), by the
 * use case of the PIN screen (VerifyPinActivity.useCase*): the same numbers as the declarative
 * screens' OtpUsecaseCodes. A use case not listed gets 1.
 */
object UsecaseIdMapper {

    private val ids = mapOf(
        "loginfb" to 1,
        "he" to 3,
        "login" to 4,
        "addNumber" to 5,
        "history" to 6,
        "viewhistory" to 6,
        "jazzcash" to 7,
        "pelvino" to 8,
        "recharge" to 9,
        "taxcertificate" to 10,
        "billdownload" to 11,
        "reauthenticate" to 12,
        "vasofferssub" to 13,
        "vasoffersunsub" to 14,
        "sosadd" to 17,
        "sosedit" to 18,
        "sosdelete" to 18
    )

    @JvmStatic
    fun getUsecaseId(useCase: String?): Int = ids[useCase] ?: 1

    /** The id of a request made for no use case (the headers' default): it carries no number. */
    @JvmStatic
    fun getGuestUsecaseId(): Int = 0

    /** Adding a number is done by a signed-in user: its request carries that user's own number. */
    @JvmStatic
    fun getLoggedInUsecaseId(): Int = ids.getValue("addNumber")

    /** Whether the use case is one of those listed above. */
    @JvmStatic
    fun isRegisteredUsecase(useCase: String?): Boolean = ids.containsKey(useCase)
}
