/*
 * Draws the action row of a service offer card: an optional explore button and a subscribe toggle
 * button, pushed to the right end of a full-width row. Clicks are not handled here. They are
 * passed up through onExplore and subscribeEvent, and the button states are read from string flags
 * on the offer.
 */
package shop.services.offercards

import app.widgets.CustomButtonColor
import app.widgets.CustomSpacer
import app.widgets.customRoundButton
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun ServiceCardButtonUi(
    offer: OfferObject?,
    subscribeEvent: (Boolean, OfferObject?) -> Unit,
    onExplore: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    var isSubscribed by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomSpacer(width = 9)

        // The explore button appears only when AppUtils.hasValue accepts the offer's
        // shortDescription; without it the two spacers sit side by side.
        if (AppUtils.hasValue(offer?.shortDescription)) {
            customRoundButton(enabled = true, buttonColor = CustomButtonColor(), text = stringResource(R.string.explore), onClick = {
                onExplore()
            }, contentDescription = "")
        }
        CustomSpacer(width = 9)

        // enabled is true only when isProductSubscribed is exactly "1". enabledFlag is true when
        // unsubscribeButtonCheck is "1", and otherwise only when the product is not subscribed.
        // For example, subscribed "1" with check "0" gives enabled true and enabledFlag false. A
        // null offer gives enabled false and enabledFlag true, and its click handler sends (true,
        // null).
        customRoundButton(
            buttonColor = CustomButtonColor(),
            enabled = offer?.isProductSubscribed == "1",
            onClick = {
                // Subscribes when not yet subscribed, unsubscribes otherwise
                subscribeEvent(offer?.isProductSubscribed != "1", offer)
            },
            enabledFlag = if (AppUtils.hasValue(offer?.unsubscribeButtonCheck) && offer?.unsubscribeButtonCheck == "1") true else offer?.isProductSubscribed != "1"
        )
    }
}
