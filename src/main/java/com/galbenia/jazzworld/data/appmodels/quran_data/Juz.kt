/*
 * Describes one Juz parsed from JSON: its names, counts, starting surah and ayah, and the surah
 * numbers it covers.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys for the number and names begin with a capital J, so the annotations must keep that
 * casing.
 */
data class Juz(
    @SerializedName("Juz_number")
    val juz_number: Int,
    @SerializedName("Juz_name")
    val juz_name: String,
    @SerializedName("Juz_name_english")
    val Juz_name_english: String,
    @SerializedName("total_ayahs")
    val total_ayahs: Int,
    @SerializedName("start_surah_number")
    val start_surah_number: Int,
    @SerializedName("start_ayah")
    val start_ayah: Int,
    @SerializedName("total_ruku")
    val total_ruku: Int,
    @SerializedName("surah_number")
    val surah_number: List<Int>
)
