package com.galbenia.jazzworld.usecase.tictacgame

import android.media.AudioManager
import android.media.ToneGenerator

/** The short sound played when the computer wins a round. */
class LoseSound private constructor() {
    fun playSound() {
        val tone = ToneGenerator(AudioManager.STREAM_MUSIC, 80)
        tone.startTone(ToneGenerator.TONE_PROP_NACK, 300)
    }

    companion object {
        val instance: LoseSound? by lazy { LoseSound() }
    }
}
