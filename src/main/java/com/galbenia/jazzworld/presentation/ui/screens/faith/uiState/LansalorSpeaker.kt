/*
 * Three speaker modes; FaithUiState starts with SPEAKER_ON.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.uiState

import androidx.annotation.Keep

@Keep
enum class LansalorSpeaker {
    SPEAKER_ON, SPEAKER_VIBRATE, SPEAKER_OFF
}
