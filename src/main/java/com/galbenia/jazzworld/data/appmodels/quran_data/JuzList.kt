/*
 * Wraps a JSON object whose juzList array is parsed into Juz entries.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

import com.google.gson.annotations.SerializedName

data class JuzList (
    @SerializedName ("juzList")
    val juzList: List<Juz>
)
