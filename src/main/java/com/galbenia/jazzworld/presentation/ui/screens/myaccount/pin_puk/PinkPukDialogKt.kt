/*
 * Shows a dialog listing a SIM's PIN 1, PIN 2, PUK 1 and PUK 2 values from SyleRoUiData, and
 * renders nothing while its showDialog flag is false. The dialog fills the window, anchors a white
 * card with rounded top corners to the bottom edge, and overlays an icon on the card's top edge.
 * There are three ways out: the system dismiss request, a tap on the area around the card and the
 * close button. All three are built from the single onDisMiss callback, so the caller must clear
 * showDialog there for the dialog to leave the composition.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount.pin_puk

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.myaccount.SyleRoUiData
import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import app.ui.theme.dividerColor

import java.util.Locale

import dimens.scaledDp
import dimens.scaledSp

/**
 * Reads only showDialog and simDetailData from syleRoUiData. A null simDetailData or a null code
 * still draws the labels, for example "PIN 1: " with nothing after it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
public fun PinkPukDialog(syleRoUiData: SyleRoUiData, onDisMiss: () -> Unit) {
  // The whole Dialog sits inside this check, so setting showDialog to false removes it on the next
  // recomposition.
  if (syleRoUiData.showDialog) {
    // usePlatformDefaultWidth = false lifts the platform's default dialog width limit, so the
    // full-size column below can cover the whole window width.
    Dialog(
      onDismissRequest = onDisMiss,
      properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
      // Keyed on onDisMiss, so a new handler is built only when the caller passes a different
      // callback, not on every recomposition.
      val dismissOnBackgroundClick = remember(onDisMiss) { PinPukBackgroundDismissHandler(onDisMiss) }
      // This column fills the dialog and is clickable, so taps on the space around the card reach
      // the background handler, and Arrangement.Bottom pushes the card to the bottom.
      // testTagsAsResourceId exposes the testTag values below as resource ids for UI tests.
      Column(
        modifier = Modifier
          .fillMaxSize()
          .noRippleClickable(dismissOnBackgroundClick)
          .semantics { testTagsAsResourceId = true },
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // The Box lets the icon be drawn over the card instead of being stacked below it.
        Box {
          Column(
            modifier = Modifier
              .background(Color.White, RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
              .fillMaxWidth()
              .padding(horizontal = scaledDp(40)),
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            // The top spacer leaves room inside the card for the icon that is offset upward over
            // its edge.
            CustomSpacer(height = 60)
            CustomBoldText(
              text = stringResource(R.string.pin_puk),
              fontSize = scaledSp(21),
              testTag = "pinpuktextpinpuktitle",
            )
            CustomSpacer(height = 20)
            Row(
              modifier = Modifier.fillMaxWidth(),
              verticalAlignment = Alignment.CenterVertically,
            ) {
              // The same fixed width of scaledDp(100) on both the PIN and PUK labels lines up the
              // code columns of the two rows.
              CustomBoldText(
                modifier = Modifier.width(scaledDp(100)),
                text = "PIN",
                fontSize = scaledSp(21),
                textAlign = TextAlign.Start,
                testTag = "pinpuktextpinsubtittle",
              )
              Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
              ) {
                // orEmpty turns a missing pin1 into an empty string, so the "PIN 1: " prefix
                // always shows.
                customNormalText(
                  modifier = Modifier.fillMaxWidth(),
                  text = "PIN 1: " + syleRoUiData.simDetailData?.pin1.orEmpty(),
                  fontSize = scaledSp(16),
                  textAlign = TextAlign.Start,
                  testTag = "pinpuktextpin1text",
                )
                customNormalText(
                  text = "PIN 2: " + syleRoUiData.simDetailData?.pin2.orEmpty(),
                  fontSize = scaledSp(16),
                  textAlign = TextAlign.Start,
                  testTag = "pinpuktextpin2text",
                )
              }
            }
            Divider(
              modifier = Modifier
                .padding(vertical = scaledDp(10))
                .fillMaxWidth(),
              thickness = 0.5.dp,
              color = dividerColor,
            )
            // Unlike the PIN row, this row sets no vertical alignment, so the PUK label stays at
            // the top of its two-line block.
            Row(modifier = Modifier.fillMaxWidth()) {
              CustomBoldText(
                modifier = Modifier.width(scaledDp(100)),
                text = "PUK",
                fontSize = scaledSp(21),
                textAlign = TextAlign.Start,
                testTag = "pinpuktextpuksubtittle",
              )
              Column(modifier = Modifier.fillMaxWidth()) {
                customNormalText(
                  modifier = Modifier.fillMaxWidth(),
                  text = "PUK 1: " + syleRoUiData.simDetailData?.puk1.orEmpty(),
                  fontSize = scaledSp(16),
                  textAlign = TextAlign.Start,
                  testTag = "pinpuktextpuk1text",
                )
                customNormalText(
                  modifier = Modifier.fillMaxWidth(),
                  text = "PUK 2: " + syleRoUiData.simDetailData?.puk2.orEmpty(),
                  fontSize = scaledSp(16),
                  textAlign = TextAlign.Start,
                  testTag = "pinpuktextpuk2text",
                )
              }
            }
            CustomSpacer(height = 30)
            // Remembered on onDisMiss in the same way as the background handler.
            val closeClick = remember(onDisMiss) { PinPukCloseClickHandler(onDisMiss) }
            // Locale.ROOT makes the uppercase close label the same on every device locale, which
            // avoids locale-specific casing rules such as the Turkish dotted i.
            RoundedGradiantButtonCustom(
              modifier = Modifier
                .fillMaxWidth()
                .height(scaledDp(40)),
              text = stringResource(R.string.close).uppercase(Locale.ROOT),
              enabled = true,
              onClick = closeClick,
              testTag = "pinpukbuttonclose",
            )
            CustomSpacer(height = 20)
          }
          // Icon overlapping the top edge of the card
          AsyncImage(
            model = R.drawable.pin_puk,
            contentDescription = "pinpukiconpinpuk",
            modifier = Modifier
              .width(130.dp)
              .height(130.dp)
              .offset(scaledDp(0), scaledDp(-68))
              .align(Alignment.TopCenter)
              .semantics { testTagsAsResourceId = true },
            contentScale = ContentScale.FillBounds,
          )
        }
      }
    }
  }
}
