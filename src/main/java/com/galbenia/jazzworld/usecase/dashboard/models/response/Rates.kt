package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The tariff rates part of the dashboard's complete usage: its name and the call, SMS and internet
 * rates, handed to the usage rates screen as a parcel.
 */
@Parcelize
data class Rates(
    val ecareName: String? = null,
    val call: CallRates? = null,
    val sms: SmsRates? = null,
    val internet: InternetRates? = null
) : Parcelable
