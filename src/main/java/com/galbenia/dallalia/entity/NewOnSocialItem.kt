/*
 * Immutable value pairing an integer id with an image path string.
 */
package com.galbenia.dallalia.entity

data class NewOnSocialItem(
    val id: Int,
    val imagePath: String
)
