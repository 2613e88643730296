/*
 * Shows an SOS prompt for adding a number: a warning image, a title and description taken from an
 * optional SosInfo, and a button that hands control back to the caller through onAddNumber. A null
 * info or null fields render as empty texts rather than failing. When the content first enters
 * composition it records one analytics source event.
 */
package app.sos.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.presentation.components.RoundedGradientButton
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.response.SosInfo
import dimens.DimensionResources

@Composable
fun SosAddNumberContent(info: SosInfo? = null, onAddNumber: (String?, String?) -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = DimensionResources.dimenDp(20), vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(R.drawable.image_warning_disable),
            contentDescription = "actionIcon",
            modifier = Modifier
                .size(DimensionResources.dimenDp(100))
                .semantics {
                    contentDescription = "actionIcon"
                }
        )

        // orEmpty turns a missing info or field into an empty string, so the column keeps its
        // layout with blank text.
        customBoldText(text = info?.personalDesTitle.orEmpty(), fontSize = DimensionResources.dimenSp(11))
        CustomSpacer(height = 2)
        normalText(text = info?.personalDes2.orEmpty(), color = ColorPalette.secondaryColor())

        CustomSpacer(height = 30)

        // The button is always enabled, and its click always passes null for both arguments, so
        // the caller's handler must supply any values itself.
        RoundedGradientButton(
            text = info?.personalAddNumberText.orEmpty(),
            isEnabled = true,
            onClick = { onAddNumber(null, null) }, tag = "sos_addContactButton"
        )
        CustomSpacer(height = 30)

    }

    // Keyed on Unit, this effect runs once each time the content enters composition, and not on
    // recomposition, so a change to info does not repeat the event.
    LaunchedEffect(Unit) {
        AnalyticsTracker.trackSourceEvent(AppConfig.StepIcons.sourceEventName())
    }
}
