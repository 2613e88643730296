/*
 * Holds communities plus loading and error fields; the defaults give an empty, idle state.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.entity.Community

data class CommunitiesUIFlow(
    val data: List<Community> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
