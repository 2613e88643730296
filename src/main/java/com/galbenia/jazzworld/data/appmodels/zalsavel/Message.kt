/*
 * Holds a status message as seven nullable strings, so any of them may be null.
 */
package com.galbenia.jazzworld.data.appmodels.zalsavel

data class Message(
    val Path: String?,
    val Result: String?,
    val Result_Id: String?,
    val Status_Code: String?,
    val TYPE: String?,
    val href: String?,
    val status: String?
)
