/*
 * Mutable labelled time entry; isSwitchOn is nullable but defaults to false, unlike is_highlight.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class PrayerTimeModel(
    var labelEn: String? = null,
    var labelUr: String? = null,
    var time: String? = null,
    var is_highlight: Boolean = false,
    var identifier: String? = null,
    var isSwitchOn:Boolean? = false
)
