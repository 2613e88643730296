/*
 * Shows a full-width dialog for paying for an offer. The dialog exists only while the popup
 * model's payWithJazzDialog flag is true. showPayWithCarrierNumberPopup checks that flag and
 * passes the model, the dismiss callback and the ShopViewModel to the private content. The content
 * stacks a top bar, the offer's network card and the number buttons in a rounded panel. Dismissing
 * only calls onDismiss, so the dialog closes only once the caller clears the flag. When it opens,
 * the content logs a screen view and sends one offer-operator analytics event.
 */
package otpverification.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.brisaren.card.NumberButtonsOmnoUi
import app.brisaren.card.TopBarOmnoBundleUi
import app.brisaren.card.NetWorkCardOmonoUiNew
import app.resources.OmnoSubscribeIds
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import app.ui.common.logScreenViewEvent
import app.ui.theme.popupBackground
import app.ui.theme.screenBackground
import app.widgets.CustomSpacer
import dimens.dimensionDp
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel

@Composable
fun showPayWithCarrierNumberPopup(
    shopViewModel: ShopViewModel,
    shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel,
    onDismiss: () -> Unit
) {
    // When the flag turns false, the Dialog leaves composition, and the content's remembered
    // scroll position is lost with it.
    if (shopOmnoPopUpUpdateModel.payWithJazzDialog) {
        // Turning off the platform default width lets the panel span the screen. Setting
        // decorFitsSystemWindows to false passes window insets to the content, so the imePadding
        // below can respond to the keyboard.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {
            PayWithCarrierNumberPopupContent(shopOmnoPopUpUpdateModel, onDismiss, shopViewModel)
        }
    }
}

@Composable
private fun PayWithCarrierNumberPopupContent(
    shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel,
    onDismiss: () -> Unit,
    shopViewModel: ShopViewModel
) {
    val scrollState = androidx.compose.foundation.rememberScrollState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .imePadding()
            .background(screenBackground()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    popupBackground(),
                    shape = RoundedCornerShape(
                        topStart = dimensionDp(30),
                        topEnd = dimensionDp(30)
                    )
                )
                .padding(
                    horizontal = dimensionDp(20),
                    vertical = dimensionDp(15)
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Besides the title and dismiss callback, this call passes the subscribe-packages
            // title and back-button ids from OmnoSubscribeIds, while the verify popup calls the
            // same bar with only the first two arguments.
            TopBarOmnoBundleUi(
                shopOmnoPopUpUpdateModel.topBarTitle,
                onDismiss,
                OmnoSubscribeIds.getSubscribePackagesTitle(),
                OmnoSubscribeIds.getSubscribePackagesBackButton()
            )
            CustomSpacer(height = 10)

            // offerObjectOMNO can be null, as the safe call in the analytics effect shows, and it
            // is passed to the card unchanged.
            NetWorkCardOmonoUiNew(
                shopOmnoPopUpUpdateModel.offerObjectOMNO
            )

            CustomSpacer(height = 15)

            NumberButtonsOmnoUi(shopViewModel, shopOmnoPopUpUpdateModel)
            CustomSpacer(height = 10)

        }
    }
    // Screen name to track the views
    logScreenViewEvent(AppConfig.screenName())

    // This runs in an effect, so it is sent once each time this content opens. A missing offer or
    // offer name is sent as an empty string.
    LaunchedEffect(Unit) {
        // Because Unit is the key, the effect never restarts. If the model's offer or network type
        // changes while the popup stays open, no new event is sent, and the values used are the
        // ones read when the content first composed.
        AnalyticsTracker.trackOfferOperator(
            AppConfig.operatorName(),
            shopOmnoPopUpUpdateModel.offerObjectOMNO?.name ?: "",
            shopOmnoPopUpUpdateModel.networkType
        )
    }
}
