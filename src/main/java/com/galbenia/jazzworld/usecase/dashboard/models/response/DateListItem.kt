/*
 * Wraps an optional list of FirebaseDateModel entries, which defaults to null.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

import com.galbenia.jazzworld.appmodels.islamic.FirebaseDateModel

data class DateListItem(
    val dateList: List<FirebaseDateModel>? = null
)
