/*
 * Shows a centered row of three tappable icons (thumb down, thumb up, heart) that work as one
 * exclusive choice, and reports that choice to the caller. Each tap flips its own flag and clears
 * the other two, so at most one flag is true. The icons swap to their selected drawables based on
 * the same flags. onReaction receives "Bad", "Good", "Loved" or an empty string.
 */
package app.dialog.experience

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
import app.ui.common.customClickable
import com.galbenia.jazzworld.R
import dimens.scaledDp

@Composable
fun CustomExperienceReactions(onReaction: (String) -> Unit = { ignoreFeedback(it) }) {

    var isBad by remember { mutableStateOf(false) }
    var isGood by remember { mutableStateOf(false) }
    var isLoved by remember { mutableStateOf(false) }

    // Runs on every composition of this function, so the callback gets the current choice again
    // after each tap, not only once; for example, tapping thumb up and then the heart reports
    // "Good" and then "Loved".
    if (isBad) {
        onReaction("Bad")
    } else if (isGood) {
        onReaction("Good")
    } else if (isLoved) {
        onReaction("Loved")
    } else {
        // Reached on the first composition and whenever a selected icon is tapped again to
        // deselect it.
        onReaction("")
    }

    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        val painterResource = if (isBad) painterResource(R.drawable.thumbdown_selected_ic) else painterResource(R.drawable.thumdown_up)
        Image(
            painter = painterResource, contentDescription = null, modifier = Modifier.padding(horizontal = scaledDp(14)).size(scaledDp(50)).customClickable {
                // Tapping an already selected icon turns it off, which leaves no choice.
                isBad = !isBad
                isGood = false
                isLoved = false
            })

        val drawableThumbUpIc = if (isGood) {
            painterResource(R.drawable.thumbup_selected_ic)
        } else {
            painterResource(R.drawable.thumup_ic)
        }
        Image(
            painter = drawableThumbUpIc, contentDescription = null, modifier = Modifier.padding(horizontal = scaledDp(14)).size(scaledDp(50)).customClickable {
                isGood = !isGood
                isBad = false
                isLoved = false
            })

        val drawableHeartIc = if (isLoved) {
            painterResource(R.drawable.selected_heart_ic)
        } else {
            painterResource(R.drawable.heart_ic)
        }
        Image(
            painter = drawableHeartIc, contentDescription = null, modifier = Modifier.padding(horizontal = scaledDp(14)).size(scaledDp(50)).customClickable {
                isLoved = !isLoved
                isGood = false
                isBad = false
            })
    }
}

/**
 * Default for onReaction; it drops the reported value.
 */
private fun ignoreFeedback(it: String) {
}
