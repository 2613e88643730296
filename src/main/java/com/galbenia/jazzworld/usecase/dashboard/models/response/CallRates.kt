package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The call rates of the dashboard's tariff: on-net and off-net, each with its label, rate and unit. */
@Parcelize
data class CallRates(
    val onnetlabel: String? = null,
    val onnetRate: String? = null,
    val onnetUnit: String? = null,
    val offnetlabel: String? = null,
    val offnetRate: String? = null,
    val offnetUnit: String? = null
) : Parcelable
