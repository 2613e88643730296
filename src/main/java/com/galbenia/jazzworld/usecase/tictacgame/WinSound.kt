package com.galbenia.jazzworld.usecase.tictacgame

import android.media.AudioManager
import android.media.ToneGenerator

/** The short sound played when a round is won. */
class WinSound private constructor() {
    // one generator for the instance: each ToneGenerator holds a native player until released
    private val tone by lazy { ToneGenerator(AudioManager.STREAM_MUSIC, 80) }

    fun playSound() {
        tone.startTone(ToneGenerator.TONE_PROP_ACK, 300)
    }

    companion object {
        val instance: WinSound? by lazy { WinSound() }
    }
}
