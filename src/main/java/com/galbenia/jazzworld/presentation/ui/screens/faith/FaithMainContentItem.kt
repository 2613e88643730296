/*
 * Draws the main Islamic contents block of the faith list as a lazy item. Each call reads the
 * current download progress, media playing state and playlist-updated flag from the view model. It
 * also builds fresh progress and click handlers bound to the view model, the popup state and the
 * captured lists. Play, next and previous callbacks pass straight through. A carousel click
 * refreshes the whole faith UI, while a widget click goes to that content item's own handler.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
class FaithMainContentItem(
    private val faithViewModel: FaithViewModel,
    private val faithPopups: FaithPopupState,
    private val islamicContentsList: List<RamdanContentItem?>?,
    private val faithQuranStreamingList: List<CarouselWidgetList?>?,
    private val onPlayClick: (CarouselWidgetList?) -> Unit,
    private val onNextClick: () -> Unit,
    private val onPreviousClick: () -> Unit,
    private val onAllNamesRequest: (String, String) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, index: Int) {
        composeMainContent(scope, composer, index)
    }

    private fun composeMainContent(scope: LazyItemScope, composer: Composer, index: Int) {
        // This is the same skip rule as the other lazy items. For example, 16 skips while the
        // composer is skipping, but 80 draws because 80 and 81 is 80.
        if ((index and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1683922716,
                    index,
                    -1,
                    "com.galbenia.jazzworld.presentation.ui.screens.faith.FaithMainUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FaithMainScreen.kt:779)"
                )
            }
            IslamicContents(
                totalDownload = faithViewModel.getDownloadProgress().value,
                mediaPlayingState = faithViewModel.getMediaPlayingState(),
                faithProgressChange = FaithProgressChangeAction(faithViewModel),
                updatedPlaylist = faithViewModel.isPlaylistUpdated(),
                faithPopups = faithPopups,
                islamicContentsList = islamicContentsList,
                carouselItemClick = CarouselItemClickAction(faithQuranStreamingList, faithViewModel, faithPopups),
                widgetItemsClick = IslamicContentClickAction(faithViewModel, onAllNamesRequest),
                faithQuranStreamingList = faithQuranStreamingList,
                isMediaFull = faithPopups.currentIndex,
                onPlayClick = onPlayClick,
                onNextClick = onNextClick,
                onPreviousClick = onPreviousClick,
                composer = composer,
                updateBitMaskFirst = 134512640,
                updateBitMaskSecond = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
