package com.galbenia.jazzworld.usecase.myworld

/**
 * Which item of My World's audio carousel (CarouselCache.items) is selected, -1 for none,
 * and whether it is playing.
 */
object AudioPlayIndex {
    @JvmStatic
    val instance: AudioPlayIndex
        get() = this

    var index: Int = -1
    var isPlaying: Boolean = false
}
