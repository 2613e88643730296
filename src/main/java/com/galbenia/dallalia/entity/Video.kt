/*
 * Immutable video record with id, title, thumbnail and video URLs, and an integer view count.
 */
package com.galbenia.dallalia.entity

data class Video(
    val id: Int,
    val thumbnailUrl: String,
    val videoTitle: String,
    val videoUrl: String,
    val views: Int
)
