/*
 * Wraps one nullable read-only list of strings, null unless supplied.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class IslamicAlertsList(
    var islamicAlertList: List<String>? = null
)
