package services

import android.content.Context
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

    private var context: Context? = null
    private var link: app.audio.player.ServiceConnection? = null

    /** Keeps the application's context; the player service is bound with it on the first play. */
    fun attach(context: Context) {
        this.context = context.applicationContext
        link = null
    }

    /** The connection to the player service (MediaPlayerService), made on the first call; null before attach(). */
    fun player(): app.audio.player.ServiceConnection? =
        link ?: context?.let { app.audio.player.ServiceConnection(it) }?.also { link = it }

    /** The connection made so far, if any. */
    fun current(): app.audio.player.ServiceConnection? = link

    companion object {
        private val instance = ServiceConnection()

        fun get(): ServiceConnection = instance
    }
}
