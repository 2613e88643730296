/*
 * Immutable counter settings whose fields all default to empty or zero.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.uiState

import androidx.annotation.Keep

@Keep
data class CounterData(val lansalorTitle: String = "", val maxValue: Float = 0f, val minValue: Float = 0f, val lansalorSet: Int = 0)
