package com.galbenia.jazzworld.usecase.viewHistory.fragments

/** The history tabs a bill download is asked for from: calls, SMS and data usage, and the bill. */
object FragmentTypes {
    @JvmStatic fun callsType(): String = "calls"
    @JvmStatic fun smsType(): String = "sms"
    @JvmStatic fun dataType(): String = "data"
    @JvmStatic fun billType(): String = "bill"
}
