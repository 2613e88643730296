/*
 * Builds a counter screen with a share button, a counter card and a tappable title row, drawn over
 * a stretched radial background image. The card is hosted in its own ComposeView inside an
 * AndroidView, so the share action has a real View to capture as an image. The View reaches the
 * share click through a remembered Ref, which the AndroidView factory fills in. CounterData
 * supplies the numbers: minValue is the displayed count and maxValue is the total. The edit,
 * reset, speaker and plus callbacks pass down unchanged to the pills and buttons inside the card.
 */
package lansalor.counter.components

import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.CounterData
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.LansalorSpeaker
import app.share.ShareHelper
import app.analytics.AppConfig
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.util.autoMirror
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import faith.widgets.controlPill
import faith.widgets.controlSpeakerPill
import faith.widgets.editControlPill
import faith.widgets.refreshAddButtonUi
import dimens.scaledDp
import dimens.scaledSp

//========================================================
// Main Screen
//========================================================

@Composable
fun LansalorCounterComponent(
    context: Context,
    deepLinkUrl: String,
    counterData: CounterData,
    speakerState: LansalorSpeaker,
    onEditClicked: () -> Unit = {},
    onResetClicked: () -> Unit = {},
    onSpeakerClicked: () -> Unit,
    onPlusClicked: () -> Unit,
) {

    // Remembering the helper and the Ref keeps one instance of each across recompositions, so the
    // View stored by the factory is still there when the share click reads it.
    val shareHelper = remember { ShareHelper() }
    // The Ref holds null until CounterCardCaptureUi's factory has run and assigned the
    // ComposeView.
    val composeViewRef = remember { Ref<View>() }

    // The paint modifier comes before both paddings, so the background fills the whole area.
    // Content is inset 10 vertically and 5 + 15 = 20 horizontally on each side.
    Column(
        modifier = Modifier
            .paint(
                painter = painterResource(R.drawable.lansalor_radial_background),
                contentScale = ContentScale.FillBounds
            )
            .padding(vertical = 10.scaledDp, horizontal = 5.scaledDp)
            .fillMaxSize()
            .padding(horizontal = 15.scaledDp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // If the Ref is still null, the click does nothing. Only the card's ComposeView is
        // captured, so the share icon and the title row never appear in the shared image. The deep
        // link is passed as imageUrl.
        ShareUi(
            onShareClick = {
                composeViewRef.value?.let {
                    shareHelper.shareViewAsImage(
                        context = context, view = it, imageUrl = deepLinkUrl
                    )
                }

            })

        CustomSpacer(height = 20)

        // The field minValue feeds the displayed count and maxValue feeds the "/total" pill.
        CounterCardCaptureUi(
            count = counterData.minValue,
            maxCount = counterData.maxValue,
            lansalorTitle = counterData.lansalorTitle,
            speakerState = speakerState,
            composeViewRef = composeViewRef,
            onPlusClick = onPlusClicked,
            onResetClicked = onResetClicked,
            onEditClicked = onEditClicked,
            onSpeakerClicked = onSpeakerClicked
        )

        // Tapping the title row fires the same onEditClicked callback as the edit pill inside the
        // card.
        LansalorDropDownUi(counterData.lansalorTitle, onClick = onEditClicked)

    }

    // This call sits in the composable body after the layout, so it runs each time this function
    // composes.
    logScreenViewEvent(AppConfig.StepIcons.screenName())
}

//========================================================
// Components
//========================================================


@Composable
fun CounterCardCaptureUi(
    modifier: Modifier = Modifier,
    count: Float,
    maxCount: Float,
    lansalorTitle: String,
    speakerState: LansalorSpeaker,
    composeViewRef: Ref<View>,
    onPlusClick: () -> Unit,
    onResetClicked: () -> Unit,
    onEditClicked: () -> Unit,
    onSpeakerClicked: () -> Unit,

    ) {
    // The factory runs once and stores the new ComposeView in the shared Ref. The update block
    // runs again when the inputs change, and setContent replaces the content, so a captured image
    // shows the latest count. Width fills the parent and height follows the content.
    AndroidView(factory = { ctx -> ComposeView(ctx).also { composeViewRef.value = it } },
        modifier = modifier.fillMaxWidth(),
        update = { view ->
            view.setContent {
                // MainUi is private and is composed only inside this nested ComposeView.
                MainUi(
                    title = lansalorTitle,
                    count = count,
                    maxCount = maxCount,
                    speakerState = speakerState,
                    onPlusClick = onPlusClick,
                    onResetClicked = onResetClicked,
                    onEditClicked = onEditClicked,
                    onSpeakerClicked = onSpeakerClicked
                )
            }
        })
}

/**
 * Count display, divider, controls and plus button row
 */
@Composable
fun CounterTextAndControllerUI(
    count: Float,
    maxCount: Float,
    speakerState: LansalorSpeaker,
    onPlusClick: () -> Unit,
    onResetClicked: () -> Unit,
    onEditClicked: () -> Unit,
    onSpeakerClicked: () -> Unit
) {
    // Main counter body
    Column(
        modifier = Modifier.fillMaxWidth().background(color = ColorPalette.counterBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The Float count is truncated by toInt, so 33.7 shows as "33". softWrap false keeps large
        // numbers on a single line.
        customBoldText(
            text = count.toInt().toString(),
            fontSize = 70.scaledSp,
            color = ColorPalette.textColor(),
            softWrap = false
        )

        // Divider
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = ColorPalette.dividerColor()
        )

        // Control row (speaker, count, edit)
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 15.scaledDp, bottom = 25.scaledDp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row reads speaker, total, edit, with a spacer of width 3 between neighbours.
            controlSpeakerPill(speakerState, onSpeakerClicked)

            CustomSpacer(width = 3)

            // A maxCount of 99.0 renders as "/99".
            controlPill(text = "/${maxCount.toInt()}")

            CustomSpacer(width = 3)

            editControlPill(onEditClicked)
        }
    }

    // Plus button row
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(
                color = ColorPalette.rowBackground(),
                shape = RoundedCornerShape(bottomEnd = 12.scaledDp, bottomStart = 12.scaledDp)
            ).padding(top = 15.scaledDp, bottom = 20.scaledDp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One widget holds both the plus and the reset actions.
        refreshAddButtonUi(onPlusClick = onPlusClick, onResetClicked = onResetClicked)
    }
}

//========================================================
// Internal Components
//========================================================

@Composable
private fun MainUi(
    title: String,
    count: Float,
    maxCount: Float,
    speakerState: LansalorSpeaker,
    onPlusClick: () -> Unit,
    onResetClicked: () -> Unit,
    onEditClicked: () -> Unit,
    onSpeakerClicked: () -> Unit,

    ) {
    // The card has 12-radius corners. The header rounds only its top corners and the plus row only
    // its bottom corners, both at 12, so the coloured strips follow the card outline.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(color = ColorPalette.cardBackground(), shape = RoundedCornerShape(12.scaledDp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title header
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(
                    color = ColorPalette.controlBackground(),
                    shape = RoundedCornerShape(topStart = 12.scaledDp, topEnd = 12.scaledDp)
                ).padding(vertical = 10.scaledDp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The title is drawn at 12 scaled sp, centred in the header strip.
            normalText(
                text = title, fontSize = 12.scaledSp, color = ColorPalette.textColor()
            )
        }

        // CounterTextAndControllerUI emits a Column and a Row without a wrapper, so both stack
        // directly inside this Column, under the header.
        CounterTextAndControllerUI(
            count = count,
            maxCount = maxCount,
            speakerState = speakerState,
            onPlusClick = onPlusClick,
            onResetClicked = onResetClicked,
            onEditClicked = onEditClicked,
            onSpeakerClicked = onSpeakerClicked
        )

    }
}

/**
 * Shows the title in a pill-shaped bordered row with a drop arrow, and the whole row is clickable.
 */
@Composable
private fun LansalorDropDownUi(title: String, onClick: () -> Unit) {

    // The vertical padding of 15 comes before the clickable and the border, so it is margin
    // outside the tap area and the outline. The later 10/7 padding sits inside the border.
    Row(
        modifier = Modifier.padding(vertical = 15.scaledDp).fillMaxWidth()
            .customClickable { onClick() }
            .border(
                1.dp,
                ColorPalette.borderColor(),
                shape = androidx.compose.foundation.shape.RoundedCornerShape(20.scaledDp)
            ).padding(horizontal = 10.scaledDp, vertical = 7.scaledDp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // This text uses a fixed white colour instead of a ColorPalette value.
        normalText(
            text = title, fontSize = 15.scaledSp, color = Color.White
        )

        // The arrow is decorative, so contentDescription is null and screen readers skip it.
        Image(
            painter = painterResource(R.drawable.arrow_drop_number),
            contentDescription = null,
            modifier = Modifier.size(20.scaledDp),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Lays out a full-width strip with the share icon at its end.
 */
@Composable
private fun ShareUi(onShareClick: () -> Unit) {
    // The Box aligns content TopStart, but the icon's own align(CenterEnd) overrides this for that
    // child.
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = 10.scaledDp),
        contentAlignment = Alignment.TopStart
    ) {
        // The clickable comes before size, so the tap area is the full 30 box. The background and
        // padding come after size, so the circle fills all 30 and the icon draws in the remaining
        // 30 − 2×10 = 10.
        Image(
            painter = painterResource(R.drawable.ic_share),
            contentDescription = "",
            modifier=Modifier.autoMirror().customClickable(onClick = {
                onShareClick()
            }).size(30.scaledDp).align(Alignment.CenterEnd).background(color = ColorPalette.cardBackground(),shape= CircleShape).padding(10.scaledDp)
        )
    }
}
