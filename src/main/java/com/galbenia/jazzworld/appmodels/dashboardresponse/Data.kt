/*
 * Wraps an optional RecomendedSection, null by default, which @Keep shields from shrinker removal.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse

import androidx.annotation.Keep
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecomendedSection

@Keep
data class Data (
    val recomendedSection: RecomendedSection? = null
)
