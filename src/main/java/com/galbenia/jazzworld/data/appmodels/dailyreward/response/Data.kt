/*
 * Holds a daily reward response payload; every field is nullable and defaults to null, so any may
 * be absent.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.galbenia.jazzworld.appmodels.shakeandwin.DialogMessagesData
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem

/**
 * dialogueMessage is the only var field, so it can be reassigned after construction.
 */
data class Data(
    val daysList: List<DaysListItem>? = null,
    val currentDay: String? = null,
    val claimed: String? = null,
    val currentStatus: String? = null,
    var dialogueMessage: DialogMessagesData? = null,
    val comingSoonLabel: String? = null
)
