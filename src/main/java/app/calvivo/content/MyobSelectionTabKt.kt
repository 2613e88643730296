/*
 * Draws a centred row of two tappable icon cards that switch between new and saved bundles. The
 * single isNewBundlesTab flag decides which card shows its highlighted icon and brand-red label,
 * while the other card gets the alternate icon and the font colour. Both cards share the caller's
 * onTabSelected callback. TabUi passes that callback the card's displayed title, so the caller
 * tells the tabs apart by that localized text rather than by an id.
 */
package app.calvivo.content

import app.resources.BundleIds
import app.ui.common.customClickable
import dimens.dimenDp
import dimens.dimenSp
import app.ui.theme.brandRed
import app.ui.theme.font
import app.widgets.normalText
import app.widgets.spacer
import com.galbenia.jazzworld.R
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

@Composable
fun MyobSelectionTab(isNewBundlesTab: Boolean, onTabSelected: (String) -> Unit = {}) {
    // Each icon and colour pair comes from the same flag, so exactly one tab is highlighted at a
    // time: true highlights the new-bundles tab and false highlights the saved one.
    val newTabIcon = if (isNewBundlesTab) R.drawable.packages_ic else R.drawable.ic_packages_gray
    val saveTabIcon = if (!isNewBundlesTab) R.drawable.ic_saved_bundle_selected else R.drawable.ic_saved_bundle_unselected

    val newTabColor = if (isNewBundlesTab) brandRed else font
    val saveTabColor = if (!isNewBundlesTab) brandRed else font

    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {

        TabUi(
            iconRes = newTabIcon,
            title = stringResource(R.string.new_bundles),
            onSelect = onTabSelected,
            color = newTabColor,
            contentDescription = BundleIds.getNewBundlesButton())

        spacer(width = 20)

        // Only the saved tab shifts its icon down, by dimenDp(9), inside its card; the new tab
        // keeps the default zero offset.
        TabUi(
            iconRes = saveTabIcon,
            title = stringResource(R.string.saved_bundles),
            onSelect = onTabSelected,
            color = saveTabColor,
            iconOffset = dimenDp(9),
            contentDescription = BundleIds.getSavedBundlesButton())
    }
}

/**
 * Builds one tab: a white card of dimenDp(60) with elevation dimenDp(2) holding the centred icon,
 * then a 10-unit gap and the title at dimenSp(12). Only the card is the click target, not the
 * label below it.
 */
@Composable
fun TabUi(
    iconRes: Int = R.drawable.ic_time,
    title: String = "New \n Bundle",
    onSelect: (String) -> Unit = {},
    color: Color,
    iconOffset: Dp = dimenDp(0),
    contentDescription: String = "",
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The card's semantics description is the caller-supplied id string, so the card can be
        // found by that description, while the image's null description keeps it from being
        // announced separately.
        Card(modifier = Modifier.customClickable { onSelect(title) }.size(dimenDp(60)).semantics { this.contentDescription = contentDescription }, colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(dimenDp(2))) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(iconRes),
                    modifier = Modifier.align(Alignment.Center).offset(y = iconOffset),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
        spacer(height = 10)
        normalText(value = title, fontSize = dimenSp(12), color = color, fontWeight = FontWeight.Normal)
    }
}
