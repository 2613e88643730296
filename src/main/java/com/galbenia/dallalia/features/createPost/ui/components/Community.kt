/*
 * Immutable community value; avatar may be null, and memberCount defaults to zero.
 */
package com.galbenia.dallalia.features.createPost.ui.components

data class Community(
    val id: String,
    val name: String,
    val avatar: String?,
    val memberCount: Int = 0,
    val description: String = ""
)
