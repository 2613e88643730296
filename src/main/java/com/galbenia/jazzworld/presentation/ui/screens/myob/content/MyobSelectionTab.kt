/*
 * Draws a centred pair of tabs, one for new bundles and one for saved bundles, each made of a
 * tappable card icon with a caption below it. A single Boolean chooses the styling: when it is
 * true the new-bundle tab gets its selected icon and text colour and the saved tab gets its
 * unselected ones, and when it is false they swap, so exactly one tab looks active. Both tabs
 * share one callback and report a tap by passing their own localized title. The caller therefore
 * tells the tabs apart by comparing against those string resources.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import com.galbenia.jazzworld.R
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.customClickable
import app.ui.theme.ThemeColors

import accessibility.AccessibilityLabels

import dimens.Dimens

@Composable
fun MyobSelectionTab(
    isNewBundleSelected: Boolean,
    tabSelected: (selection: String) -> Unit = {}
) {

    // Each icon is chosen from the flag, with the saved tab testing its negation so the two always
    // show opposite states.
    val newBundleImage = if (isNewBundleSelected) R.drawable.packages_ic else R.drawable.ic_packages_gray
    val savedBundleImage = if (!isNewBundleSelected) R.drawable.ic_saved_bundle_selected else R.drawable.ic_saved_bundle_unselected

    // Text colours follow the same inverse pairing as the icons, keeping the icon and caption of
    // each tab in agreement.
    val newBundleTextColor = if (isNewBundleSelected) ThemeColors.selectedTextColor() else ThemeColors.unselectedTextColor()
    val savedTextColor = if (!isNewBundleSelected) ThemeColors.selectedTextColor() else ThemeColors.unselectedTextColor()

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        TabUi(
            image = newBundleImage,
            title = stringResource(R.string.new_bundles),
            tabSelected = tabSelected,
            textColor = newBundleTextColor,
            semanticsTag = AccessibilityLabels.newBundlesTag()
        )
        // This fixed horizontal gap is the only spacing between the tabs, because the Row centres
        // them as a group.
        CustomSpacer(width = 20)
        TabUi(
            image = savedBundleImage,
            title = stringResource(R.string.saved_bundles),
            tabSelected = tabSelected,
            textColor = savedTextColor,
            yOffset = Dimens.scaledDp(9), // Apply offset for saved bundles
            semanticsTag = AccessibilityLabels.savedBundlesTag()
        )
    }

}

/**
 * TabUi passes its caption as the value to tabSelected, so changing a title also changes what
 * callers receive on tap. Every parameter except textColor has a default.
 */
@Composable
fun TabUi(
    image: Int = R.drawable.ic_time,
    title: String = "New \n Bundle",
    tabSelected: (selection: String) -> Unit = {},
    textColor: Color,
    yOffset: Dp = Dimens.scaledDp(0),
    semanticsTag: String = ""
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Card(
            modifier = Modifier
                .customClickable { tabSelected(title) }
                .size(Dimens.scaledDp(60))
                .semantics {
                    // Screen readers take the card's description from semanticsTag, and the inner
                    // image sets a null description so it is not announced separately.
                    contentDescription = semanticsTag
                },
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = Dimens.scaledDp(2)
            )
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // The offset applies after centring, so a positive yOffset moves the icon down
                // from the card's centre, and the default of zero leaves it centred.
                Image(
                    modifier = Modifier.align(Alignment.Center).offset(y = yOffset), // Center the image
                    painter = painterResource(id = image),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
        CustomSpacer(height = 10)
        // The caption shows the same title string that is sent to the callback.
        customNormalText(
            text = title,
            fontSize = Dimens.scaledSp(12),
            color = textColor,
            fontWeight = FontWeight.Normal,
        )
    }
}
