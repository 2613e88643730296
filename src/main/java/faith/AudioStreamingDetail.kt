/*
 * Immutable audio playback state: playing and loading flags, progress, a duration, an index and
 * the current carousel item.
 */
package faith

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

data class AudioStreamingDetail(
    val isPlaying : Boolean = false,
    val progress: Float = 0f,
    val currentDuration: Long = 0L,
    val currentStoryIndex : Int = 0,
    val isLoading : Boolean = false,
    val currentPlayingQuranItem: CarouselWidgetList? = CarouselWidgetList(),
)
