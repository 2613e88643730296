/*
 * Shows a full-width dialog for verifying a carrier account against an offer. The dialog exists
 * only while the popup model's verifyJazzAccountDialog flag is true. The public function checks
 * that flag, and the content wraps the body in showCustomSnack and logs the verify-carrier screen
 * view. The body lays out a top bar, the offer's network card, a package number row and the number
 * buttons. Data flows one way from OmnoPopUpOpenCloseAndDataModel into these widgets, and the
 * ShopViewModel is only handed on to NumberButtonsOmnoUi.
 */
package otpverification.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.analytics.AppConfig
import app.brisaren.card.NumberButtonsOmnoUi
import app.brisaren.card.PackageNumberUi
import app.brisaren.card.TopBarOmnoBundleUi
import app.brisaren.card.NetWorkCardOmonoUiNew
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import app.ui.common.logScreenViewEvent
import app.ui.theme.popupBackground
import app.ui.theme.screenBackground
import app.widgets.CustomSpacer
import dimens.dimensionDp
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel

@Composable
fun showVerifyCarrierAccountOmnoPopup(
    shopViewModel: ShopViewModel,
    shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel,
    onDismiss: () -> Unit
) {
    // The dialog exists only while verifyJazzAccountDialog is set; closing it is left to
    // onDismiss, since nothing here clears the flag.
    if (shopOmnoPopUpUpdateModel.verifyJazzAccountDialog) {
        // The window settings match the pay popup: the dialog spans the full screen width, and
        // insets reach the content so that imePadding in the body can respond to the keyboard.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {
            // The argument order changes here, with the model first and the view model last, to
            // match the private content's signature.
            VerifyCarrierAccountOmnoPopupContent(shopOmnoPopUpUpdateModel, onDismiss, shopViewModel)
        }
    }
}

@Composable
private fun VerifyCarrierAccountOmnoPopupContent(
    shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel,
    onDismiss: () -> Unit,
    shopViewModel: ShopViewModel
) {
    // The body is hosted inside showCustomSnack so that snackbars can appear over the popup. The
    // screen-view event below is logged outside that wrapper.
    app.widgets.showCustomSnack {
        VerifyCarrierAccountOmnoPopupBody(shopOmnoPopUpUpdateModel, onDismiss, shopViewModel)
    }
    // Screen name to track the views
    logScreenViewEvent(AppConfig.verifyCarrierScreenName())
}

@Composable
private fun VerifyCarrierAccountOmnoPopupBody(
    shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel,
    onDismiss: () -> Unit,
    shopViewModel: ShopViewModel
) {
    val scrollState = androidx.compose.foundation.rememberScrollState()
    // The outer Box fills the dialog, scrolls vertically and applies keyboard padding, while the
    // Column below carries the rounded top corners and the popup background.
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
            // Only the title and dismiss callback are passed here, unlike the pay popup, which
            // also passes the subscribe-packages ids from OmnoSubscribeIds.
            TopBarOmnoBundleUi(
                shopOmnoPopUpUpdateModel.topBarTitle,
                onDismiss
            )
            CustomSpacer(height = 10)

            NetWorkCardOmonoUiNew(
                shopOmnoPopUpUpdateModel.offerObjectOMNO
            )

            CustomSpacer(height = 10)


            // A missing packageNumber becomes an empty string, but a missing offer does not.
            // offerObjectOMNO?.cost yields null, and Kotlin's toString on a nullable value turns
            // it into the text "null". The network type and network title are passed straight from
            // the model.
            PackageNumberUi(
                modifier = Modifier.height(dimensionDp(40)),
                shopOmnoPopUpUpdateModel.packageNumber ?: "",
                shopOmnoPopUpUpdateModel.offerObjectOMNO?.cost.toString(),
                shopOmnoPopUpUpdateModel.networkType,
                shopOmnoPopUpUpdateModel.networkTitle
            )
            // The buttons follow the package row directly, with no spacer between them, and
            // receive the same view model and popup model as in the pay popup.
            NumberButtonsOmnoUi(shopViewModel, shopOmnoPopUpUpdateModel)
        }
    }
}
