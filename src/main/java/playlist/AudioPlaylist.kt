package playlist

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * The shared list of tracks the audio player plays from. A screen replaces its items before it
 * connects to the player, so the player always starts on the newly chosen list.
 */
object AudioPlaylist {
    val items: MutableList<CarouselWidgetList> = ArrayList()
}
