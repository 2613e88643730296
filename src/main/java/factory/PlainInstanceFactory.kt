package factory

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import playlist.AudioPlaylist

/** The tracks the player service plays: the shared playlist (AudioPlaylist) as it stood at the last load(). */
class PlainInstanceFactory {
    var tracks: List<CarouselWidgetList> = emptyList()
        private set

    fun load() {
        tracks = AudioPlaylist.items.toList()
    }
}
