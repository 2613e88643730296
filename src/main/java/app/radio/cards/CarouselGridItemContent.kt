package app.radio.cards

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

// Grid cell for a song; the card is marked as playing when it matches the current song's stream and id
class CarouselGridItemContent(
    internal val songList: List<CarouselWidgetList?>,
    internal val showPlayingAnim: Boolean,
    internal val playingSong: CarouselWidgetList?,
    internal val click: (CarouselWidgetList?) -> Unit
) {

    @Composable
    operator fun invoke(items: LazyGridItemScope, i: Int) {
        // Entries may be null and are passed on to RadioCard as they are.
        val carouselWidgetList = songList[i]
        // A matching stream URL alone is not enough; the id must match too, so entries sharing a
        // URL are not all marked playing.
        val isPlaying = showPlayingAnim &&
            playingSong?.streamingFile == carouselWidgetList?.webUrl &&
            playingSong?.id == carouselWidgetList?.id
        RadioCard(carouselWidgetList, click, isPlaying)
    }
}
