/*
 * Describes one ayah as Gson reads it: each property maps to the JSON key in its SerializedName
 * annotation, so renaming a property keeps the mapping. Besides the Arabic text and a nested
 * VersesTranslations, it places the ayah by surah, juz, page and manzil, and carries flags for
 * sajdah and for where a ruku, juz, manzil or page starts or ends.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

import com.google.gson.annotations.SerializedName

data class Verses(
    @SerializedName("ayah_number")
    val ayah_number: Int,
    @SerializedName("surah_number")
    val surah_number: Int,
    @SerializedName("juz_number")
    val juz_number: Int,
    @SerializedName("juz_name")
    val juz_name: String,
    @SerializedName("page_number")
    val page_number: Int,
    @SerializedName("manzil_number")
    val manzil_number: Int,
    @SerializedName("ayah_text_arabic")
    val ayah_text_arabic: String,
    @SerializedName("translations")
    val translations: VersesTranslations,
    @SerializedName("sajdah")
    val sajdah: Boolean,
    @SerializedName("ruku_completed")
    val ruku_completed: Boolean,
    @SerializedName("juz_completed")
    val juz_completed: Boolean,
    @SerializedName("manzil_completed")
    val manzil_completed: Boolean,
    @SerializedName("page_started")
    val page_started: Boolean,
    @SerializedName("page_ended")
    val page_ended: Boolean,
    @SerializedName("juz_quater")
    val juz_quater: Int,
)
