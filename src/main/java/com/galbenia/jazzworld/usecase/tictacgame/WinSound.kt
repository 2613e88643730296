package com.galbenia.jazzworld.usecase.tictacgame

import android.media.AudioManager
import android.media.ToneGenerator

/** The short sound played when a round is won. */
class WinSound private constructor() {
    fun playSound() {
        val tone = ToneGenerator(AudioManager.STREAM_MUSIC, 80)
        tone.startTone(ToneGenerator.TONE_PROP_ACK, 300)
    }

    companion object {
        val instance: WinSound? by lazy { WinSound() }
    }
}
