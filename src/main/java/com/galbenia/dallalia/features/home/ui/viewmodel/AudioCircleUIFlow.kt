/*
 * Holds audio circles plus loading and error fields; the defaults give an empty, idle state.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.entity.AudioCircle

data class AudioCircleUIFlow(
    val data: List<AudioCircle> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
