/*
 * Shows a consent form for a dashboard tile. The tile's URL-encoded deeplink parameters are
 * decoded into the body text, which sits under a top bar, and an agree button is pinned to the
 * bottom. The route wraps the screen in showCustomSnack and adds a system back handler that calls
 * the same onBackPressed callback as the top bar. The agree button passes the tile to the caller
 * only when one was given.
 */
package app.consentform

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

import app.analytics.AppConfig
import app.analytics.AppTexts
import dimens.dp
import dimens.sp
import app.presentation.components.RoundedGradientButton
import app.resources.ConsentFormKeys
import app.ui.common.logInsuranceConsentFormViewEvents
import app.ui.common.logScreenViewEvent
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.TobBarStart
import app.widgets.normalText
import app.widgets.showCustomSnack

import java.net.URLDecoder

@Composable
fun ConsentFormMainScreen(
    item: TilesListItem?,
    onBackPressed: () -> Unit,
    onAgreeButtonClicked:(TilesListItem) -> Unit
) {

    // A null item gives a null deepLink, and the emptiness check then falls back to an empty
    // string.
    val deepLink = item?.deeplinkParams
    val details =
        if (AppUtils.isNotEmptyString(deepLink))
            URLDecoder.decode(deepLink, "UTF-8")
        else
            ""


    // The Box stacks both columns in the same area, and the bottom column is drawn second, so it
    // lies over the content column.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val titleText = stringResource(R.string.consent_form)
            TobBarStart(
                titleText,
                { onBackPressed() },
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp()),
                ConsentFormKeys.getConsentFormTitleText(),
                ConsentFormKeys.getConsentFormBackButton()
            )
            // When there is no decoded text, only the top bar is shown.
            if (details.isNotEmpty()){
                normalText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp())
                        .verticalScroll(rememberScrollState()),
                    text = details, fontSize = 12.sp(),
                    color = Color.Black,
                    align = TextAlign.Start,
                    tag = ConsentFormKeys.getConsentFormDescription()
                )
            }
        }
        // The column is aligned to the bottom of the Box, so the button stays at the bottom edge
        // whatever the text length.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CustomSpacer(height = 10)
            val agreeBtnText = stringResource(R.string.i_agree_btn_text)
            val agreeBtnTag = ConsentFormKeys.getConsentFormAgreeButton()
            // The button is always enabled. With a null item a click does nothing, because the
            // callback only accepts a non-null tile.
            RoundedGradientButton(agreeBtnText, enabled = true,
                onClick = {
                    item?.let { onAgreeButtonClicked(it) }
                },
                modifier = Modifier
                    .height(40.dp())
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp()),
                tag = agreeBtnTag
            )
            CustomSpacer(height = 30)
        }
    }
    // Each logging call sends its event once per entry into composition (LaunchedEffect(Unit) inside).
    logScreenViewEvent(AppConfig.getScreenName())
    // The item is passed as the model even when it is null.
    logInsuranceConsentFormViewEvents(AppTexts.getInsuranceConsentFormName(), model = item)

}


@Composable
fun ConsentFormMainScreenRoute(
    item: TilesListItem?,
    onBackPressed: () -> Unit,
    onAgreeButtonClicked: (TilesListItem) -> Unit
) {

    showCustomSnack {
        ConsentFormMainScreen(item, onBackPressed, onAgreeButtonClicked,)
        // Inside the snack content, this routes the system back gesture to onBackPressed, matching
        // the top bar's back action.
        BackHandler {
            onBackPressed()
        }
    }
}
