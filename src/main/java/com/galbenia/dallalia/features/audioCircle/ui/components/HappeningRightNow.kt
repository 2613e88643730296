/*
 * Builds a feed section with a header, whose button calls onHeaderClick, and then either an
 * empty-state card or a column of audio circle widgets. Each widget gets its circle and list
 * index, and a click passes that circle to onCircleClick. A preview renders the section with one
 * sample circle.
 */
package com.galbenia.dallalia.features.audioCircle.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.entity.AudioCircle

/**
 * The caller's modifier styles only the outer column; the header, card and list use their own
 * fixed modifiers.
 */
@Composable
fun HappeningRightNow(modifier: Modifier,audioCircles: List<AudioCircle>, hideEmptyCard:Boolean=false, onHeaderClick: () -> Unit = {}, onCircleClick: (AudioCircle) -> Unit = {}) {
    Column(
        modifier = modifier
    ) {

        FeedHeaderWidget(
            modifier = Modifier,
            title = stringResource(R.string.happening_right_now),
            icon = R.drawable.ic_audio_circle,
            onButtonClick = onHeaderClick,
        )

        // With hideEmptyCard set, an empty list falls through to the (empty) list column
        if (!hideEmptyCard && audioCircles.isEmpty()){
            AudioCircleEmptyCard(
                title = stringResource(R.string.no_happening_now_title),
                description = stringResource(R.string.no_happening_now_description),
                modifier = Modifier.padding(top = 4.dp)
            )
            // Leaves the outer column's content lambda early, so the list column is never emitted
            // under the empty card.
            return@Column
        }


        // Indents items 16dp at each side and puts 16dp between items; an empty list here emits no
        // items.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The widget gets the zero-based position, so the first circle receives 0 and the
            // third receives 2.
            audioCircles.forEachIndexed { index, audioCircle ->
                AudioCircleWidget(audioCircle,index, onClick = {onCircleClick(audioCircle)})
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun HappeningRightNowPreview(){
    // A single LIVE circle exercises the filled-list path rather than the empty card.
    HappeningRightNow(
        Modifier,
        audioCircles = listOf(
            AudioCircle(
                id = 1,
                name = "Heritage Lahore Club",
                hostName = "Sample Host",
                hostProfilePic = "https://i.pravatar.cc/150?img=12",
                participantsCount = 2718,
                status = AudioCircleStatus.LIVE,
                memberAvatars = listOf(
                    "https://i.pravatar.cc/150?img=1",
                    "https://i.pravatar.cc/150?img=2",
                    "https://i.pravatar.cc/150?img=3"
                ),
                speakingCount = 245,
                circleType = "Public"
            )
       )
    )
}
