package services

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import playlist.AudioPlaylist

/**
 * The process-wide link to the audio player. connect() hands the player the tracks now in
 * AudioPlaylist as its queue; the player plays from that queue until the next connect().
 */
class ServiceConnection private constructor() {
    private val queueState = MutableStateFlow<List<CarouselWidgetList>>(emptyList())
    val queue: StateFlow<List<CarouselWidgetList>> = queueState

    fun connect() {
        queueState.value = AudioPlaylist.items.toList()
    }

    /**
     * Reloads the queue after a screen refilled the playlist. With playNow false the player only
     * takes the new list; what it plays is left to the next play request.
     */
    fun refreshStreamingList(playNow: Boolean) {
        connect()
    }

    companion object {
        private val instance = ServiceConnection()

        fun get(): ServiceConnection = instance
    }
}
