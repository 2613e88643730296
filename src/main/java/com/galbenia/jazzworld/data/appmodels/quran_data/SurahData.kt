/*
 * One surah entry in QuranKareem's list, pairing its number, name and ayah count with its Verses.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

import com.google.gson.annotations.SerializedName

/**
 * total_ayahs is read from JSON on its own; nothing here checks it against the size of ayahs.
 */
data class SurahData(
    @SerializedName("surah_number"  ) val surah_number  : Int,
    @SerializedName("surah_name"    ) val surah_name    : String,
    @SerializedName("total_ayahs"   ) val total_ayahs   : Int,
    @SerializedName("ayahs"         ) val ayahs         : List<Verses>
)
