package faith

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * A track of the streaming popup: whether it plays, how far it got (progress 0..1 and position in
 * milliseconds), its id in its group, and the track itself.
 */
data class StreamingAudioState(
    val isPlaying: Boolean = false,
    val progress: Float = 0f,
    val position: Long = 0L,
    val audioId: Int = 0,
    val audio: CarouselWidgetList? = null
)
