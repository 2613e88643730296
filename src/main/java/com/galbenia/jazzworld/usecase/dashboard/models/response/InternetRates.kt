package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The internet rate of the dashboard's tariff: its label, rate and unit. */
@Parcelize
data class InternetRates(
    val internetLabel: String? = null,
    val internetRate: String? = null,
    val internetUnit: String? = null
) : Parcelable
