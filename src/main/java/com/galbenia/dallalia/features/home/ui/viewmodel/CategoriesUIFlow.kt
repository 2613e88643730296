/*
 * Holds interest categories plus loading and error fields; the defaults give an empty, idle state.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.entity.Category

data class CategoriesUIFlow(
    val interests: List<Category> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
