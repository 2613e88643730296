/*
 * Shows the pay-with-number bundle popup as a full-screen dialog, but only while the caller's
 * model has isShowing set. The model drives the content: its title goes to the top bar, its
 * bundleData to the network card, and the whole model plus the view model to the number buttons.
 * Back presses, outside taps and the top bar's close action all route to the same onDismiss. Each
 * time the dialog appears, it logs one screen view and one operator event tagged with the bundle
 * name and subscriber number.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child.NetWorkCardOmnoUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child.NumberButtonsOmnoUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child.TopBarOmnoBundleUi
import com.galbenia.jazzworld.presentation.utils.trackScreenView
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.analytics.TecAnalytics
import app.ui.theme.ThemeColors
import dimens.Dimens
import popupdefaults.BundlePopupDefaults
import popupmodel.ShopOmnoPopUpUpdateModel

/**
 * Visibility is owned by the caller: this function never changes isShowing, so the dialog stays on
 * screen until onDismiss leads the caller to supply a model with isShowing false.
 */
@Composable
fun PayWithJazzNumberPopup(
    shopViewModel: ShopViewModel,
    shopOmnoPopUpUpdateModel: ShopOmnoPopUpUpdateModel,
    onDismiss: () -> Unit
) {
    // When this is false nothing is composed, so the Dialog and its effect leave composition;
    // showing it again starts fresh scroll state and runs the analytics effect again.
    if (shopOmnoPopUpUpdateModel.isShowing) {
        // With usePlatformDefaultWidth off, the content can span the full screen width. With
        // decorFitsSystemWindows off, the window draws edge to edge, which is why the root Box
        // applies imePadding itself.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {
            // The scroll position is remembered inside the dialog content, so it resets to the top
            // on each opening rather than persisting between openings.
            val scrollState = rememberScrollState()

            // Root Box: handles whole-screen scrolling and keyboard avoiding
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .imePadding() // ✅ Adjusts for keyboard
                    .background(ThemeColors.screenBackground()),
                contentAlignment = Alignment.TopStart
            ) {

                // Content column: aligned to the bottom of the screen
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(
                            ThemeColors.cardBackground(),
                            RoundedCornerShape(
                                topStart = Dimens.dimen(30),
                                topEnd = Dimens.dimen(30)
                            )
                        )
                        .padding(
                            horizontal = Dimens.dimen(20),
                            vertical = Dimens.dimen(15)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // Title
                    TopBarOmnoBundleUi(
                        shopOmnoPopUpUpdateModel.title,
                        onDismiss,
                        BundlePopupDefaults.defaultTitle(),
                        BundlePopupDefaults.defaultSubtitle()
                    )

                    CustomSpacer(height = 10)

                    // bundleData is nullable, as its safe-call use below shows, and is passed
                    // through unchanged.
                    NetWorkCardOmnoUi(shopOmnoPopUpUpdateModel.bundleData)

                    CustomSpacer(height = 15)

                    // Number Buttons
                    NumberButtonsOmnoUi(shopViewModel, shopOmnoPopUpUpdateModel)
                }
            }
            // These calls sit in an effect keyed to the dialog content, so they run once per
            // opening rather than on every recomposition of the dialog.
            LaunchedEffect(Unit) {
                // The screen view is logged before the operator event, so both fire together on
                // each opening in that order.
                trackScreenView(AnalyticsEvents3.screenName)
                // When no bundle name is available, an empty string is sent as the name instead of
                // skipping the event.
                TecAnalytics.logOperatorEvent(AnalyticsEvents3.operatorEvent,
                    shopOmnoPopUpUpdateModel.bundleData?.name ?: "",
                    shopOmnoPopUpUpdateModel.subscriberNumber
                )
            }
        }

    }
}
