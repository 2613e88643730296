/*
 * Holds an optional message key, EN and UR headings and messages, and an images string.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class PrayerAlertModel (
    var messageKey : String? = null,
    var headingEN : String? = null,
    var messageEN : String? = null,
    var headingUR : String? = null,
    var messageUR : String? = null,
    var images  : String? = null
        ) {





}
