/*
 * Holds a report reason and a report description, both required non-null strings.
 */
package com.galbenia.dallalia.data.model

data class ReportPostRequest(
    val reportReason: String,
    val reportDescription: String
)
