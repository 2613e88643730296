/*
 * Holds two nullable month-name strings, each defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class IslamicMonthModel(
        var month_en: String? = null,
        var month_ur: String? = null
)
