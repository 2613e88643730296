/*
 * Draws a counter widget as a titled card with a share button, a counter panel showing a count
 * over a target with speaker, edit, reset and add controls, and a row under it that reopens the
 * edit action. The counter panel is hosted in its own ComposeView inside an AndroidView, and that
 * View is stored in a remembered Ref so the share action can hand it to ShareHelper.share. Clicks
 * are only reported upward through the lambda parameters; the count, target, title and speaker
 * state all come from the caller. Each share click also logs a widget event through
 * FaithViewModel, whether or not a View was available to share.
 */
package faith.widgets

import app.share.ShareHelper
import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.common.customClickable
import app.util.autoMirror
import app.ui.theme.ColorPalette
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.CounterData
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.LansalorSpeaker
import faith.FaithViewModel
import dimens.DimensionResources

/**
 * Stacks the title row, the counter panel and the dropdown row in one Column. The first padding is
 * applied before paint, so the gradient is drawn inside a 10dp margin. The second padding then
 * insets the content by 15dp inside the gradient. onEditClicked is wired both to the edit pill and
 * to the dropdown row.
 */
@Composable
fun lansalorCounterWidget(
    faithViewModel: FaithViewModel,
    widgetMainResponseList: WidgetMainResponseList,
    counterData: CounterData,
    speakerState: LansalorSpeaker,
    context: Context,
    onEditClicked: () -> Unit = {},
    onResetClicked: () -> Unit = {},
    onSpeakerClicked: () -> Unit = {},
    onPlusClick: () -> Unit = {},
) {
    // Both objects are remembered because the AndroidView factory runs only once and writes the
    // View into this Ref. A fresh Ref on each recomposition would stay null, and sharing would
    // then skip ShareHelper.
    val shareHelper = remember { ShareHelper() }
    val composeViewRef = remember { Ref<View>() }

    Column(
        modifier = Modifier
            .padding(
                horizontal = DimensionResources.dp(10),
                vertical = DimensionResources.dp(10)
            )
            .paint(
                painter = painterResource(id = R.drawable.radial_green_dark_gradient),
                contentScale = ContentScale.FillBounds
            )
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.dp(15)),
        verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The lambda reads composeViewRef when the click happens, not during composition, so it
        // sees the View once the factory has run.
        titleAndShareUi(
            onShareClick = {
                shareCounterCard(
                    composeViewRef,
                    faithViewModel,
                    widgetMainResponseList,
                    shareHelper,
                    context
                )
            },
            title = widgetMainResponseList.widgetHeading
        )

        // Only this card is placed inside the shared view. The title row, the share button and the
        // lansalor dropdown are not part of what gets shared.
        counterCardCaptureUi(
            minValue = counterData.minValue,
            maxValue = counterData.maxValue,
            lansalorTitle = counterData.lansalorTitle,
            composeViewRef = composeViewRef,
            speakerState = speakerState,
            onPlusClick = onPlusClick,
            onResetClicked = onResetClicked,
            onEditClicked = onEditClicked,
            onSpeakerClicked = onSpeakerClicked
        )

        // This row reuses onEditClicked, so tapping it acts the same as the pencil icon in the
        // panel.
        lansalorDropDownUi(
            title = counterData.lansalorTitle,
            onClick = onEditClicked
        )

    }
}

/**
 * The factory creates the ComposeView and records it in composeViewRef. The update block runs
 * after the factory and may run again on recomposition. Each time it calls setContent with the
 * current arguments, so a new count or speaker state reaches the hosted content.
 */
@Composable
private fun counterCardCaptureUi(
    minValue: Float, maxValue: Float,
    lansalorTitle: String,
    composeViewRef: Ref<View>,
    speakerState: LansalorSpeaker,
    onPlusClick: () -> Unit,
    onResetClicked: () -> Unit,
    onEditClicked: () -> Unit,
    onSpeakerClicked: () -> Unit
) {
    AndroidView(
        factory = { ctx ->
            ComposeView(ctx).also { composeViewRef.value = it }
        }, modifier = Modifier.fillMaxWidth(), update = { composeView ->
            composeView.setContent {
                counterUi(
                    lansalorTitle = lansalorTitle,
                    minValue = minValue,
                    maxValue = maxValue,
                    speakerState = speakerState,
                    onPlusClick = onPlusClick,
                    onEditClicked = onEditClicked,
                    onResetClicked = onResetClicked,
                    onSpeakerClicked = onSpeakerClicked
                )
            }
        })
}

/**
 * Renders the panel inside the ComposeView. It shows the title, then minValue as a large whole
 * number, then the controls. toInt truncates toward zero, so 12.7 is shown as "12".
 */
@Composable
fun counterUi(
    lansalorTitle: String,
    minValue: Float,
    maxValue: Float,
    speakerState: LansalorSpeaker,
    onPlusClick: () -> Unit,
    onEditClicked: () -> Unit,
    onResetClicked: () -> Unit,
    onSpeakerClicked: () -> Unit
) {

    // Padding comes before background, so the rounded 12dp background leaves a 10dp vertical gap
    // around the panel.
    Column(
        modifier = Modifier
            .padding(vertical = DimensionResources.dp(10))
            .fillMaxWidth()
            .background(
                ColorPalette.backgroundColor,
                RoundedCornerShape(DimensionResources.dp(12))
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        CustomSpacer(height = 10)

        normalText(
            text = lansalorTitle,
            fontSize = DimensionResources.sp(12),
            color = ColorPalette.textColor
        )

        customBoldText(
            text = minValue.toInt().toString(),
            fontSize = DimensionResources.sp(70),
            color = ColorPalette.textColor
        )

        // Only maxValue goes to the controls; the count itself is drawn just above.
        controlUi(
            maxValue,
            speakerState,
            onPlusClick,
            onResetClicked,
            onEditClicked,
            onSpeakerClicked
        )
    }
}

/**
 * Emits the pill row, a divider and the reset/add area without a wrapper of its own. They
 * therefore stack as separate children of the caller's Column.
 */
@Composable
fun controlUi(
    maxValue: Float,
    speakerState: LansalorSpeaker,
    onPlusClick: () -> Unit,
    onResetClicked: () -> Unit,
    onEditClicked: () -> Unit,
    onSpeakerClicked: () -> Unit
) {

    //speaker, count and edit pills
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = DimensionResources.dp(10)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //speaker pill
        controlSpeakerPill(speakerState = speakerState, onSpeakerClicked)
        CustomSpacer(width = 3)

        // Shows the target as a suffix beside the count, for example maxValue 33.0 becomes "/33".
        controlPill(text = "/${maxValue.toInt()}")
        CustomSpacer(width = 3)

        editControlPill(onEditClicked = onEditClicked)
    }

    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 1.dp,
        color = ColorPalette.dividerColor
    )
    refreshAddButtonUi(onPlusClick, onResetClicked)
}

/**
 * Only the 16dp icon is clickable, not the surrounding pill or its 3dp leading spacer.
 */
@Composable
fun editControlPill(onEditClicked: () -> Unit) {
    outlineCircularPill {
        //edit icon
        CustomSpacer(width = 3)
        Image(
            painter = painterResource(id = R.drawable.ic_edit_counter),
            contentDescription = null,
            modifier = Modifier
                .size(DimensionResources.dp(16))
                .customClickable { onEditClicked() }
        )
    }
}

/**
 * A pill with no click handling, used here for the target text.
 */
@Composable
fun controlPill(
    text: String,
) {

    outlineCircularPill {
        normalText(
            text = text,
            fontSize = DimensionResources.sp(10),
            color = Color.White
        )
    }
}

/**
 * The border is applied before the padding, so the outline encloses the 14dp horizontal and 4dp
 * vertical padding around the content. Content runs in RowScope, so several children lay out side
 * by side.
 */
@Composable
private fun outlineCircularPill(content: @Composable (RowScope.() -> Unit)) {
    Row(
        modifier = Modifier
            .border(
                1.dp, ColorPalette.outlineColor,
                RoundedCornerShape(DimensionResources.dp(20))
            )
            .padding(
                horizontal = DimensionResources.dp(14),
                vertical = DimensionResources.dp(4)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        content()
    }
}

/**
 * The icon follows speakerState as given. Clicking only calls onSpeakerClicked, and the new icon
 * appears only when the caller passes a new state.
 */
@Composable
fun controlSpeakerPill(
    speakerState: LansalorSpeaker,
    onSpeakerClicked: () -> Unit
) {

    outlineCircularPill {

        Image(
            painter = painterResource(
                id = speakerIconResource(speakerState)
            ), contentDescription = null,
            modifier = Modifier
                .size(DimensionResources.dp(16))
                .customClickable { onSpeakerClicked() })
    }
}

/**
 * This when is an expression over the enum, so adding a LansalorSpeaker value will not compile
 * until a branch with an icon is added here.
 */
fun speakerIconResource(speakerState: LansalorSpeaker): Int = when (speakerState) {
    // Returns a drawable id that controlSpeakerPill hands to painterResource.
    LansalorSpeaker.SPEAKER_ON -> R.drawable.ic_volume_high
    LansalorSpeaker.SPEAKER_VIBRATE -> R.drawable.ic_volume_vibrate
    LansalorSpeaker.SPEAKER_OFF -> R.drawable.ic_volume_off
}

/**
 * The reset group is aligned to BottomStart with a combined 16dp start inset (10 on the Box plus 6
 * on the Column). The 70dp add image is aligned to Center of the same Box, so it stays centred
 * whatever width the reset group takes.
 */
@Composable
fun refreshAddButtonUi(onPlusClick: () -> Unit, onResetClicked: () -> Unit) {

    //refresh icon and add icon
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = DimensionResources.dp(10),
                top = DimensionResources.dp(10),
                bottom = DimensionResources.dp(20)
            ), contentAlignment = Alignment.Center
    ) {

        Column(
            modifier = Modifier
                .padding(
                    start = DimensionResources.dp(6)
                )
                .align(alignment = Alignment.BottomStart),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // clickable is applied before border and padding, so the tap area covers the whole
            // 10dp-padded circle, not just the 17dp icon.
            Column(
                modifier = Modifier
                    .customClickable { onResetClicked() }
                    .border(
                        width = 1.dp, ColorPalette.accentBorderColor,
                        CircleShape
                    )
                    .padding(DimensionResources.dp(10)),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_refresh_anticlock),
                    contentDescription = "Reset",
                    modifier = Modifier
                        .size(DimensionResources.dp(17)),
                )
            }

            CustomSpacer(height = 3)

            CustomMediumText(
                text = stringResource(R.string.reset_faith),
                fontSize = DimensionResources.sp(10),
                color = Color.White
            )
        }


        Image(
            painter = painterResource(id = R.drawable.ic_add_gradient_yellow),
            contentDescription = "Add",
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .size(DimensionResources.dp(70))
                .customClickable { onPlusClick() },
        )
    }
}

/**
 * If the factory has not yet set the Ref, the share call is skipped but the event is still logged.
 * A null heading is sent as an empty string. The link parameters come from the first carousel item
 * only, and default to empty when the list is null or empty or the item has none.
 */
private fun shareCounterCard(
    composeViewRef: Ref<View>,
    faithViewModel: FaithViewModel,
    widgetMainResponseList: WidgetMainResponseList,
    shareHelper: ShareHelper,
    context: Context
) {
    val cardView = composeViewRef.value
    if (cardView != null) {
        shareHelper.share(
            context,
            cardView,
            widgetMainResponseList.widgetHeading.orEmpty(),
            widgetMainResponseList.carouselWidgetList?.firstOrNull()?.deeplinkParams.orEmpty()
        )
    }
    // This call sits outside the null check, so it runs on every share click.
    faithViewModel.logWidgetEvent(
        widgetMainResponseList.widgetHeading,
        widgetMainResponseList.widgetTypeFormated.orEmpty()
    )
}

/**
 * Places the optional title in the centre and the share icon at CenterEnd of one Box. A null title
 * renders as empty text.
 */
@Composable
private fun titleAndShareUi(onShareClick: () -> Unit, title: String?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = DimensionResources.dp(10)),
        contentAlignment = Alignment.TopStart
    ) {

        customBoldText(
            modifier = Modifier.align(alignment = Alignment.Center),
            text = title.orEmpty(),
            fontSize = DimensionResources.sp(12),
            color = Color.White,
        )

        // clickable comes before size, so the tap area is the 30dp circle. The later 10dp padding
        // on each side leaves 10dp for the drawn icon inside its background.
        Image(
            painter = painterResource(id = R.drawable.ic_share),
            contentDescription = "",
            modifier = Modifier
                .autoMirror()
                .customClickable { onShareClick() }
                .size(DimensionResources.dp(30))
                .align(alignment = Alignment.CenterEnd)
                .background(ColorPalette.backgroundColor, CircleShape)
                .padding(all = DimensionResources.dp(10))
        )
    }
}

/**
 * The first padding is applied before clickable, so the 15dp vertical margin is not tappable. The
 * bordered area is tappable, including its inner padding. SpaceBetween pushes the title to the
 * start and the arrow to the end.
 */
@Composable
private fun lansalorDropDownUi(title: String, onClick: () ->Unit) {
    Row(
        modifier = Modifier
            .padding(vertical = DimensionResources.dp(15))
            .fillMaxWidth()
            .customClickable { onClick() }
            .border(
                1.dp, ColorPalette.outlineColor,
                RoundedCornerShape(DimensionResources.dp(20))
            )
            .padding(
                horizontal = DimensionResources.dp(10),
                vertical = DimensionResources.dp(7)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        normalText(
            text = title,
            fontSize = DimensionResources.sp(15),
            color = Color.White
        )

        Image(
            painter = painterResource(id = R.drawable.arrow_drop_number),
            contentDescription = null,
            modifier = Modifier
                .size(DimensionResources.dp(20)),
            contentScale = ContentScale.FillBounds)
    }
}
