/*
 * Root of the Quran JSON; every field has a default, so missing keys give a null version or an
 * empty list.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

import com.google.gson.annotations.SerializedName

data class QuranKareem(
    @SerializedName("version")     val version: String? = null,
    @SerializedName("quran_kareem")val quranKareem: List<SurahData> = emptyList()
)
