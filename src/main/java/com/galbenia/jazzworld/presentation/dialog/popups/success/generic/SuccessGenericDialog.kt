/*
 * Shows a success popup filled from SuccessDialogData, but only while its showDialog flag is true.
 * SuccessGenericDialogUi opens a Dialog that centres two stacked pieces: SuccessGenericHeaderUi, a
 * coloured card holding the title, and SuccessGenericContainerUi, a white panel holding the
 * description and a button. The header's top corners and the body's bottom corners are rounded, so
 * together they read as one card. onDismissRequest goes only to the Dialog, and onSuccessRequest
 * only to the button; the latter defaults to doing nothing.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.success.generic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import coil.compose.d_2

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.BodyText
import com.galbenia.jazzworld.presentation.components.widgets.PrimaryButton
import com.galbenia.jazzworld.presentation.components.widgets.TitleText
import app.widgets.VerticalSpacer
import app.ui.theme.ThemeColors

import dimens.responsive

@Composable
fun SuccessGenericDialogUi(
    popUpData: SuccessDialogData,
    onDismissRequest: () -> Unit,
    onSuccessRequest: () -> Unit = {},
) {

    // When the flag is false no Dialog is composed, so the caller shows or hides the popup by
    // changing showDialog and recomposing.
    if (!popUpData.showDialog) return
    // Dialog calls onDismissRequest on a back press or outside tap but stays open; the caller must
    // set showDialog to false.
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // Filling the window with a transparent column lets the header and body be centred
        // vertically.
        Column(
            modifier = Modifier.fillMaxSize().background(Color.Transparent),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header must come first so its rounded top sits above the body's rounded bottom.
            SuccessGenericHeaderUi(popUpData)
            SuccessGenericContainerUi(popUpData, onSuccessRequest)
            VerticalSpacer(height = 30)
            VerticalSpacer(height = 20)
        }
    }
}

@Composable
fun SuccessGenericHeaderUi(popUpData: SuccessDialogData) {
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // The 50-unit top padding leaves space in the Box above the card, where the later
        // TopCenter-aligned child is placed.
        Card(
            Modifier
                .fillMaxWidth()
                .padding(top = 50.responsive()),
            shape = RoundedCornerShape(
                topStart = 20.responsive(),
                topEnd = 20.responsive()
            ),

            colors = CardDefaults.cardColors(
                containerColor = ThemeColors.headerCardColor
            )
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.responsive()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TitleText(
                    text = popUpData.title,
                    fontSize = 24.sp,
                    color = Color.White
                )
            }
        }
        // As the Box's last child it is drawn above the card and may overlap the card's top edge.
        d_2.a(
            R.drawable.success_icon,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
        )
    }

}

@Composable
fun SuccessGenericContainerUi(
    popUpData: SuccessDialogData,
    onSuccessRequest: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    bottomEnd = 30.responsive(),
                    bottomStart = 30.responsive(),
                )
            )
            .padding(horizontal = 5.responsive(), vertical = 10.responsive()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 10.responsive()
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BodyText(text = popUpData.description)

        }

        VerticalSpacer(height = 30)

        // Uses fixed dp sizes instead of responsive(), so the button does not scale with the other
        // spacing.
        PrimaryButton(
            modifier = Modifier
                .width(270.dp)
                .height(
                    43.dp
                ),
            buttonText = popUpData.buttonText,
            onClick = onSuccessRequest,
        )
        // Keeps space under the button inside the white background so its rounded bottom corners
        // clear the button.
        VerticalSpacer(height = 20)

    }
}
