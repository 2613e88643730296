/*
 * Shows a centered row of three tappable reaction icons (thumb down, thumb up, heart) and reports
 * which one is chosen as a string through setExpression. Three remembered booleans hold the state,
 * and the click handlers keep at most one of them true. A tap changes a flag, Compose recomposes,
 * and on each composition the when block passes "Bad", "Good", "Loved" or an empty string to the
 * caller.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.experience

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.utils.withClickAction

import dimens.Dimens

@Composable
fun CustomExperienceReactions(setExpression: (String) -> Unit = {}) {
    // Each handler below toggles its own flag and clears the other two, so starting from all
    // false, no more than one flag is ever true.
    var isThumbDownSelected by remember { mutableStateOf(false) }
    var isThumbUpSelected by remember { mutableStateOf(false) }
    var isHeartSelected by remember { mutableStateOf(false) }

    when {
        // The when runs directly in composition, not in an effect, so setExpression is called on
        // every recomposition, even when the value has not changed.
        isThumbDownSelected -> {
            setExpression("Bad")
        }
        isThumbUpSelected -> {
            setExpression("Good")
        }
        isHeartSelected -> {
            setExpression("Loved")
        }
        else -> {
            // Reached on first composition and again after the selected icon is tapped a second
            // time to turn it off.
            setExpression("")
        }
    }

    // With heart selected, tapping thumb down gives thumb down true and heart false, so the next
    // pass reports "Bad". A second tap gives all false and reports the empty string.
    val onThumbDownClick = {
        isThumbDownSelected = !isThumbDownSelected
        isThumbUpSelected = false
        isHeartSelected = false
    }

    val onThumbUpClick = {
        isThumbUpSelected = !isThumbUpSelected
        isThumbDownSelected = false
        isHeartSelected = false
    }

    val onHeartClick = {
        isHeartSelected = !isHeartSelected
        isThumbUpSelected = false
        isThumbDownSelected = false
    }
    // Each icon is 50 scaled dp with 14 scaled dp of padding on each side, so the row's content is
    // about 234 scaled dp wide.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Each icon picks its selected or plain drawable from its own flag. The null
        // contentDescription gives screen readers no label.
        Image(
            painter = if (isThumbDownSelected) painterResource(id = R.drawable.thumbdown_selected_ic) else painterResource(
                id = R.drawable.thumdown_up
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = Dimens.scaledDp(14), vertical = 0.dp)
                .size(Dimens.scaledDp(50))
                .withClickAction(onThumbDownClick)
        )
        Image(
            painter = if (isThumbUpSelected) painterResource(id = R.drawable.thumbup_selected_ic) else painterResource(
                id = R.drawable.thumup_ic,
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = Dimens.scaledDp(14), vertical = 0.dp)
                .size(Dimens.scaledDp(50))
                .withClickAction(onThumbUpClick)
        )
        Image(
            painter = if (isHeartSelected) painterResource(id = R.drawable.selected_heart_ic) else painterResource(
                id = R.drawable.heart_ic,
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = Dimens.scaledDp(14), vertical = 0.dp)
                .size(Dimens.scaledDp(50))
                .withClickAction(onHeartClick)
        )
    }
}
