/*
 * Shows a bottom sheet that asks the user to rate their experience, with an icon drawn half over
 * the sheet's top edge. The value picked in CustomExperienceReactions is kept in local state and
 * also turns the submit button on or off. Submitting passes that value to onSubmit and then closes
 * the sheet through onDismissPopUp.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.experience

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection

import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import app.ui.theme.BottomSheetBackground
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp

@Composable
fun ExperienceFeedBackPopup(
    onDismissPopUp: () -> Unit,
    onSubmit: (String) -> Unit
) {
    // Holds the last value reported by the reactions row; it starts empty, so nothing can be
    // submitted until a reaction is chosen.
    var expression by remember { mutableStateOf("") }
    // Always follows expression, since only the reactions callback sets either of them.
    var isSubmitButtonEnabled by remember { mutableStateOf(false) }

    // Dismissing the sheet directly calls only onDismissPopUp, so onSubmit never runs on that
    // path.
    CustomBottomSheetDialog(onDismiss = onDismissPopUp, 20, 20,
        backgroundColor = BottomSheetBackground,
        content = {
            Box(contentAlignment = Alignment.TopStart) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon is 100 scaled dp tall and moved up by 70, so its lower 30 dp sit
                    // inside the sheet; this spacer keeps the title below it.
                    CustomSpacer(
                        value = 70,
                    )
                    CustomBoldText(
                        text = stringResource(R.string.how_was_your_experience),
                        fontSize = scaledSp(20),
                        textDirection = TextDirection.Content
                    )
                    CustomSpacer(value = 20)
                    CustomExperienceReactions {
                        expression = it
                        // An empty value from the reactions row turns the button off again.
                        isSubmitButtonEnabled = it.isNotEmpty()
                    }
                    CustomSpacer(value = 20)
                    // onSubmit runs before onDismissPopUp, so the caller gets the value before the
                    // sheet closes.
                    CustomSubmitButton(onSubmit = {
                        onSubmit(expression)
                        onDismissPopUp()
                    }, isSubmitButtonEnabled)
                    CustomSpacer(value = 20)
                }
                // Icon overlapping the top edge of the sheet
                Image(
                    painter = painterResource(id = R.drawable.ic_experience),
                    contentDescription = null,
                    modifier = Modifier
                        .size(scaledDp(100))
                        .align(Alignment.TopCenter)
                        .offset(scaledDp(0), scaledDp(-70)))
            }
        }
    )
}
