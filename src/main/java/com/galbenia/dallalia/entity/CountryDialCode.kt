package com.galbenia.dallalia.entity

import com.galbenia.dallalia.common.constants.CountryFlags

/** A country's calling code with a sample number, for the phone input. */
data class CountryDialCode(
    val countryCode: String,
    val countryName: String,
    val dialCode: String,
    val mask: String,
    val isActive: Boolean,
    val createdAt: String,
    val updatedAt: String,
) {
    val name: String get() = countryName
    val flag: String get() = CountryFlags.flags[countryCode.uppercase()].orEmpty()
}
