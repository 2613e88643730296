/*
 * Shows a scrollable list of tunes from the view model's response above a player, and keeps the
 * view model's selected tune in step with a remembered row index. A row click builds a
 * CarouselWidgetList from that tune, hands it to onStart, then moves the index. The player's start
 * action builds the same object from the tune at the current index. Playback state and progress
 * come from the caller and pass straight to the player.
 */
package app.ui.quaverix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.quaverix.QuaveRixViewModel
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import dimens.sdp

/**
 * Playback is owned by the caller, which only supplies isPlaying and progress here and receives
 * start and seek requests through onStart and onProgressChange; updatefavorite defaults to doing
 * nothing.
 */
@Composable
fun EvsaVioListAndPlayer(
    onProgressChange: (Float) -> Unit,
    progress: Float,
    isPlaying: Boolean,
    onStart: (CarouselWidgetList) -> Unit,
    updatefavorite:(() -> Unit) = {}
) {

    val viewModel: QuaveRixViewModel = hiltViewModel()
    val tuneResponse = viewModel.tuneResponse.collectAsStateWithLifecycle().value
    val selectedTune = viewModel.selectedTune.collectAsStateWithLifecycle().value
    // Starts at 0, so the first tune is selected before any click, and remember keeps it across
    // recompositions.
    val selectedItemIndex = remember { mutableStateOf(0) }

    // Runs on each recomposition, so the selected tune follows the index, while an empty list or
    // an out-of-range index leaves the selection as it was.
    tuneResponse?.data?.rbt_LIST?.let {tuneList ->
        if (tuneList.isNotEmpty() && selectedItemIndex.value in tuneList.indices) {
            viewModel.updateSelectedTune(
                tuneList[selectedItemIndex.value]
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = sdp(20)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        // weight(1f) gives the list the height left over after the spacers and player, which keeps
        // the player at the bottom of the column.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(vertical = sdp(15)),
            verticalArrangement = Arrangement.spacedBy(sdp(10))
        ) {

            tuneResponse?.data?.rbt_LIST?.let {
                // A click calls onStart before storing the index, and the new index then drives
                // both the row highlight and the selected tune on the next recomposition.
                itemsIndexed(it) { index, item ->

                    EvsaVioListCardUi(
                        selectedIndex = selectedItemIndex.value,
                        index = index,
                        evsaVioModel = item,
                        evsaVioItemClicked = {

                            val clickedTune = tuneResponse.data?.rbt_LIST?.get(index)
                            onStart(
                                CarouselWidgetList().apply {
                                    id = clickedTune?.rbtCode?.toString()
                                    title = clickedTune?.title
                                    streamingFile = clickedTune?.mp3
                                    totalTime = clickedTune?.timeDuration?.toString()
                                }
                            )

                            selectedItemIndex.value = index

                        }
                    )

                }
            }

        }

        CustomSpacer(height = 15)
        EvsaVioPlayer(
            tuneResponse?.data?.rbt_LIST,
            selectedTune,
            isPlaying,
            { updatefavorite() },
            onProgressChange,
            startClicked@{

                // Reads the list at the remembered index and does nothing when it is out of range;
                // the index only changes through a row click, so it matches a
                // list position unless the list shrinks after a selection.
                val currentTune = tuneResponse?.data?.rbt_LIST?.getOrNull(selectedItemIndex.value)
                    ?: return@startClicked
                // Sets the same four fields as a row click, so a start from either place describes
                // the tune identically.
                onStart(
                    CarouselWidgetList().apply {
                        id = currentTune?.rbtCode?.toString()
                        title = currentTune?.title
                        streamingFile = currentTune?.mp3
                        totalTime = currentTune?.timeDuration?.toString()
                    }
                )


            },
            progress
        )
        CustomSpacer(height = 15)

    }
}
