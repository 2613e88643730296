/*
 * Shows a bottom-sheet subscription prompt made of three parts: a header with an icon and title, a
 * horizontal row of bundle cards, and Subscribe and Cancel buttons. The caller owns all state. It
 * decides visibility through showDialog, supplies the bundles and the selected bundle, and handles
 * every click. No state is remembered here. Each card styles itself from its bundle's isSelected
 * flag, so a selection change appears only when the caller updates the bundles and recomposes.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.Bundles
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.onSingleClick
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * Entry point for the popup. onSubscribedRequest defaults to a no-op, so a caller that omits it
 * still gets a Subscribe button that closes the dialog.
 */
@Composable
fun GolootloSubcribePopup(
    showDialog: Boolean,
    bundlesList: List<Bundles>,
    selectedBundle: Bundles?,
    onDismissRequest: () -> Unit,
    onSubscribedRequest: () -> Unit = {},
    onItemClick: (bundle: Bundles?) -> Unit,
) {
    // When false, nothing is emitted. The dialog leaves composition on the first recomposition
    // after the caller clears the flag.
    if (showDialog) {
        CustomBottomDialog(
            onDismissRequest = onDismissRequest,
            content = {
            SuccessHeaderUi()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomSpacer(heightDp = 10)

                // GolootloBundleRowContent builds the row items from bundlesList and the click
                // callback. SpaceEvenly only affects layout when all items fit within the full
                // width.
                LazyRow(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    modifier = Modifier
                        .fillMaxWidth(),
                    content = GolootloBundleRowContent(bundlesList, onItemClick)
                )
                CustomSpacer(heightDp = 20)
                // selectedBundle is used here only to choose the Subscribe button's selected look,
                // not to gate its click.
                ButtonsUi(
                    onDismissRequest,
                    onSubscribedRequest,
                    selectedBundle
                )
                CustomSpacer(heightDp = 10)
            }
        })
    }
}


/**
 * Draws one bundle as a card. All three style choices below depend only on data.isSelected.
 */
@Composable
fun GotLootoBundleItem(data: Bundles, onItemClick: (bundle: Bundles?) -> Unit) {

    // The unselected state uses a transparent-to-transparent gradient, so a single
    // background(brush) call serves both states and the card's white container shows through.
    val brush =
        if (data.isSelected) Brush.horizontalGradient(
            listOf(
                ThemeColors.gradientStart,
                ThemeColors.gradientEnd,
            )
        ) else Brush.horizontalGradient(
            listOf(
                Color.Transparent,
                Color.Transparent,
            )
        )
    // A selected card gets a zero-width border, so only the gradient marks it. An unselected card
    // gets a 1dp outline.
    val border =
        if (data.isSelected) BorderStroke(0.dp, Color.White) else BorderStroke(
            1.dp,
            ThemeColors.unselectedBorder
        )

    // Selected cards get white text so it reads on the gradient. Unselected cards use the theme
    // primary color on white.
    val textColor = if (data.isSelected) Color.White else MaterialTheme.colorScheme.primary

    Card(
        shape = RoundedCornerShape(Dimens.scaledDp(10)),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        ),
        border = border,
    ) {

        // The click handler is applied before background and padding, so it covers the whole
        // padded area of the card.
        Column(
            modifier = Modifier
                .onSingleClick(GolootloBundleItemClickHandler(onItemClick, data))
                .background(brush = brush)
                .padding(horizontal = Dimens.scaledDp(15), vertical = Dimens.scaledDp(10)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null name or price renders as an empty string through orEmpty instead of failing.
            customNormalText(
                data.offerNameEn.orEmpty(),
                fontSize = Dimens.scaledSp(10),
                textColor = textColor,
            )

            CustomBoldText(
                data.price.orEmpty(),
                fontSize = Dimens.scaledSp(11),
                textColor = textColor,
            )

            customNormalText(
                stringResource(R.string.incl_tax),
                fontSize = Dimens.scaledSp(9),
                textColor = textColor,
            )
        }
    }


}


/**
 * Draws the two stacked action buttons at the same scaled size of 246 by 40.
 */
@Composable
fun ButtonsUi(
    onDismissRequest: () -> Unit,
    onSubscribedRequest: () -> Unit,
    selectedBundle: Bundles?
) {
    // The click first reports the subscription and then dismisses, so the caller handles the
    // subscription while the dialog is still shown. isSelected is false when no bundle is selected
    // or its flag is false.
    RoundedGradiantButtonCustom(
        title = stringResource(R.string.subscribe),
        modifier = Modifier
            .width(Dimens.scaledDp(246))
            .height(Dimens.scaledDp(40)),
        onClick = {
            onSubscribedRequest()
            onDismissRequest()
        },
        isSelected = selectedBundle?.isSelected ?: false
    )

    CustomSpacer(heightDp = 10)

    // Cancel only dismisses and does not notify any selection.
    RoundedGradiantButtonCustom(
        title = stringResource(R.string.cancel),
        modifier = Modifier
            .width(Dimens.scaledDp(246))
            .height(Dimens.scaledDp(40)),
        onClick = { onDismissRequest() },
        showGradient = false,
        textColor = ThemeColors.secondaryText
    )

}

/**
 * Layers three children in a Box: a backdrop card, an overhanging icon and a text column.
 */
@Composable
internal fun SuccessHeaderUi() {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The card has no content and serves only as a 200dp white backdrop with rounded top
        // corners.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            shape = RoundedCornerShape(topStart = Dimens.scaledDp(20), topEnd = Dimens.scaledDp(20)),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            )
        ) {

        }

        // The 90dp icon is shifted up by 50 so it overhangs the top edge. Its bottom ends 90 − 50
        // = 40 scaled dp below the box top.
        AsyncImage(
            model = R.drawable.ic_subscribe,
            contentDescription = null,
            modifier = Modifier
                .size(Dimens.scaledDp(90))
                .align(Alignment.TopCenter)
                .offset(x = 0.dp, y = Dimens.scaledDp(-50))
        )

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer pushes the title below the icon's bottom edge, which sits at about 40dp.
            CustomSpacer(heightDp = 60)

            CustomBoldText(
                stringResource(R.string.subscribe),
                fontSize = Dimens.scaledSp(20)
            )

            CustomSpacer(heightDp = 10)

            customNormalText(
                stringResource(R.string.please_choose_a_subscription_plan),
                fontSize = Dimens.scaledSp(14)
            )
        }
    }
}
