package ui.popup.inapp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.common.customClickable
import app.util.AppUtils
import com.galbenia.jazzworld.data.appmodels.overlay.InAppPopupListItem

/**
 * Shows the in-app popup in a dialog when the item has a banner image.
 */
@Composable
fun showInAppPopup(
    item: InAppPopupListItem?,
    onDismiss: () -> Unit = {},
    onItemClick: (InAppPopupListItem) -> Unit = {},
    onItemSelect: (InAppPopupListItem) -> Unit = {},
    sourceScreen: String
) {
    val popupType = item?.popupType ?: ""
    // Nothing is composed unless the banner image passes the non-empty check.
    if (AppUtils.isNotEmptyString(item?.bannerImage) && popupType.equals(popupType, true)) {
        // Without the platform default width, the dialog window spans the screen, so the full-size
        // Box below receives every tap outside the popup.
        Dialog(
            onDismissRequest = { onDismiss.invoke() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                dismissOnClickOutside = true
            )
        ) {
            // This transparent full-screen layer turns any tap around the popup into a dismiss.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .customClickable { onDismiss.invoke() },
                contentAlignment = Alignment.TopStart
            ) {
                // The popup is centred through its own modifier, overriding the Box's TopStart
                // alignment.
                InAppPopup(Modifier.align(Alignment.Center), item, onDismiss, onItemClick, onItemSelect, sourceScreen)
            }
        }
    }
}
