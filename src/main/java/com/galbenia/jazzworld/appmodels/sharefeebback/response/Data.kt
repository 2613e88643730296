/*
 * Wraps an optional list of issue strings, null when not supplied.
 */
package com.galbenia.jazzworld.appmodels.sharefeebback.response

data class Data(
    val issuesList: List<String>? = null
)
