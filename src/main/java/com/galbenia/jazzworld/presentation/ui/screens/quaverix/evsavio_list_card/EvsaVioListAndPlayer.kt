/*
 * Shows a scrollable list of tunes from the view model's response above a player, and keeps the
 * view model's selected tune in sync with a locally remembered position. Each row is drawn by
 * JazzTuneListItemContent, which gets the shared position state and onStart, so tapping a row can
 * both start a tune and move the selection. The player's start action builds a CarouselWidgetList
 * from the tune at the current position and passes it to onStart. Progress and playing state come
 * from the caller and go straight to the player.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix.evsavio_list_card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.quaverix.QuaveRixViewModel
import dimens.Dimens

@Composable
fun EvsaVioListAndPlayer(onProgressChange: (Float) -> Unit, progress: Float, isAudioPlaying:Boolean = false, onStart: (CarouselWidgetList) -> Unit,
                          onSetEvsaVioButtonClicked:()->Unit = {}, ) {
    val viewModel: QuaveRixViewModel = hiltViewModel()
    val response = viewModel.getEvsaVioResponse().collectAsStateWithLifecycle().value
    val tune = viewModel.getSelectedEvsaVio().collectAsStateWithLifecycle().value

    // Starts at 0, so the first tune is selected once the list loads. The state object itself, not
    // only its value, is handed to the rows so that they can write to it.
    val selectedPositionState = remember { mutableStateOf(0) }
    val selectedPosition by selectedPositionState
    val list = response?.data?.rbt_LIST

    // Runs during composition, so it runs again on every recomposition. The range check skips the
    // call when, for example, the list has 3 items and the position is 5, and the view model then
    // keeps its previous selection.
    if (!list.isNullOrEmpty() && selectedPosition in list.indices) {
        viewModel.setSelectedEvsaVio(list[selectedPosition])
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.toDp(20)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Scrollable middle list
        LazyColumn(
            contentPadding = PaddingValues(vertical = Dimens.toDp(15)),
            verticalArrangement = Arrangement.spacedBy(Dimens.toDp(10)),
            modifier = Modifier.weight(1f)
        ) {
            // When the response or its list is null, no rows are emitted and the list stays empty.
            response?.let { data ->
                data.data?.rbt_LIST?.let { rbtList ->
                    // Rows are drawn by the item content, which also updates the selected position
                    items(
                        rbtList.size,
                        null,
                        { index -> rbtList[index]; null },
                        JazzTuneListItemContent(
                            rbtList,
                            selectedPositionState,
                            data,
                            onStart
                        )
                    )
                }
            }
        }
        CustomSpacer(height = 15)
        EvsaVioPlayer(
            list,
            tune,
            isAudioPlaying,
            {onSetEvsaVioButtonClicked() },
            onProgressChange,
            startClicked@{
                // Does nothing when selectedPosition is out of range, for example when the list has
                // shrunk, or when the list is null.
                val data = response?.data?.rbt_LIST?.getOrNull(selectedPosition) ?: return@startClicked
                // rbtCode and timeDuration are turned into strings, and any missing field stays
                // null in the object passed to onStart.
                val carouselWidgetList = CarouselWidgetList()
                carouselWidgetList.id = data?.rbtCode?.toString()
                carouselWidgetList.title = data?.title
                carouselWidgetList.streamingFile = data?.mp3
                carouselWidgetList.totalTime = data?.timeDuration?.toString()
                onStart(carouselWidgetList)
            }, progress
        )
        CustomSpacer(height = 15)


    }
}
