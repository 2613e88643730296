/*
 * Wraps an optional list of day items, which defaults to null.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem

data class CustomDays(
    val daysList: List<DaysListItem>? = null
)
