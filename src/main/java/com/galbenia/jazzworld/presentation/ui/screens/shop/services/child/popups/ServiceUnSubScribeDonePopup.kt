/*
 * Shows a confirmation that an unsubscribe is done, as a white card pinned to the bottom of a
 * full-window dialog, with the title, message and button label all read from PopUpData. Whether it
 * shows depends only on popUpData.showPopup, and the composable keeps no state of its own. To hide
 * it, the caller must turn that flag off. The dialog's own dismiss request, the close icon and the
 * confirm button all call the same onDismissRequest, so the caller can't tell which one was used.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import model.PopUpData

import coil.compose.AsyncImage

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.CustomNormalText

import dimens.dp

/**
 * Both parameters are read again on every recomposition, and nothing is remembered between calls.
 */
@Composable
fun ServiceUnsubscribeDonePopup(
    popUpData: PopUpData,
    onDismissRequest: () -> Unit,
){


    // When the flag is false, nothing is composed and the Dialog leaves composition. Calling
    // onDismissRequest does not close it unless the caller also updates the PopUpData it passes
    // in.
    if(popUpData.showPopup) {
        // With usePlatformDefaultWidth off, the content can span the whole window width, which the
        // edge-to-edge bottom card relies on.
        Dialog(
            onDismissRequest = { onDismissRequest() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // This transparent box fills the dialog window, giving a full-size area so the card
            // can be aligned to the bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
            ,
                contentAlignment = Alignment.TopStart
            ) {

                // This box wraps the card tightly, so its TopCenter is the card's top edge. The
                // success image aligned there is then shifted up by dp(-60) so it overlaps that
                // edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                ) {
                    // Only the top corners are rounded, with a radius of dp(30), because the
                    // bottom of the card sits against the window edge.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(
                                    topStart = dp(30),
                                    topEnd = dp(30)
                                )
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                        // The row spans the full width with Arrangement.Start, which keeps the
                        // close button in the top-left corner of the card.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = dp(10), top = dp(10)),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {


                            // Closing is not handled here; the close button only forwards to the
                            // caller's callback.
                            IconButton(onClick = { onDismissRequest() }) {
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = stringResource(id = R.string.close),
                                    tint =  MaterialTheme.colorScheme.primary
                                )
                            }

                        }

                        // This column has horizontal padding of dp(30), which sets the width left
                        // over for the title, message and button.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = dp(30)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // The title comes straight from popUpData.title and is not checked, so
                            // an empty title still takes up its row.
                            CustomBoldText(
                                text = popUpData.title,
                                fontSize = 24.sp
                            )
                            CustomSpacer(
                                height = 20
                            )

                            CustomNormalText(
                                text = popUpData.message,
                                fontSize = 14.sp
                            )

                            CustomSpacer(
                                height = 20
                            )
                            // The button fills the padded width at a fixed height of dp(40).
                            // Confirming runs the same callback as dismissing.
                            RoundedGradiantButtonCustom(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(dp(40)),
                                text = popUpData.confirmButtonText,
                                onClick = { onDismissRequest() }
                            )

                        }

                        // This spacer at the end keeps the content off the bottom edge of the
                        // window.
                        CustomSpacer(
                            height = 20
                        )

                    }

                    // Success icon overlapping the top edge of the card
                    AsyncImage(
                        model = R.drawable.success_icon,
                        contentDescription = null,
                        modifier = Modifier
                            .offset(x = dp(0), y = dp(-60))
                            .align(Alignment.TopCenter)
                    )
                }
            }
        }
    }


}
