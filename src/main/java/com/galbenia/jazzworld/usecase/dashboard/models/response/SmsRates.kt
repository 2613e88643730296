package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The SMS rates of the dashboard's tariff: on-net and off-net, each with its label, rate and unit. */
@Parcelize
data class SmsRates(
    val onnetSmsLabel: String? = null,
    val onnetSmsRate: String? = null,
    val onnetSmsUnit: String? = null,
    val offnetSmsLabel: String? = null,
    val offnetSmsRate: String? = null,
    val offnetSmsUnit: String? = null
) : Parcelable
