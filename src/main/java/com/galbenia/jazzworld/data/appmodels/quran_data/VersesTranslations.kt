/*
 * Holds the English and Urdu translations nested inside one Verses entry, which Gson reads from
 * the english and urdu keys.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

import com.google.gson.annotations.SerializedName

data class VersesTranslations(
    @SerializedName("english")
    val english: String,
    @SerializedName("urdu")
    val urdu: String
)
