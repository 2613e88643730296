/*
 * Plain interest record with an id, a name and a slug, all required non-null strings.
 */
package com.galbenia.dallalia.entity

data class Interest(
    val id: String,
    val name: String,
    val slug: String
)
