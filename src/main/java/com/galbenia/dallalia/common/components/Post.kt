/*
 * Carries one post's fields as strings; only imageUrl may be null.
 */
package com.galbenia.dallalia.common.components

data class Post(
    val id: String,
    val authorName: String,
    val authorAvatar: String,
    val category: String,
    val timeAgo: String,
    val content: String,
    val imageUrl: String?
)
