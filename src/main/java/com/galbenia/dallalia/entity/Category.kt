/*
 * Immutable category record; only id is required, every other field has a default.
 */
package com.galbenia.dallalia.entity

data class Category(
    val id: Int,
    val name: String = "",
    val slug: String = "",
    val isActive: Boolean = false,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val backgroundImage: String? = null
)
