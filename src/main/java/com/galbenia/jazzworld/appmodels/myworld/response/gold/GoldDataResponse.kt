/*
 * Wraps a titled list of gold price entries with a success flag.
 */
package com.galbenia.jazzworld.appmodels.myworld.response.gold

data class GoldDataResponse(
    val title: String,
    val data: List<GoldData>,
    val success: Boolean
)
