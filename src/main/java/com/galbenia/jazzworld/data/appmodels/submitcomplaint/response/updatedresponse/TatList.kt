package com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse

/**
 * The turnaround time the complaint service promises for a group of complaint categories, in
 * English and Urdu ("appComplaintTat" of the complaint-category response); categoryIds holds the
 * ids (task codes) of the categories it covers.
 */
data class TatList(
    val categoryIds: List<String>? = null,
    val tat_en: String? = null,
    val tat_ur: String? = null
)
