package com.galbenia.dallalia.entity

/** A text page the backend serves by slug (terms, privacy policy), its content as HTML. */
data class Document(
    val slug: String? = null,
    val title: String? = null,
    val content: String? = null,
)
