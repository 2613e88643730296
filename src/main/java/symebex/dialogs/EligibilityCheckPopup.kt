/*
 * Shows a not-eligible notice as a modal bottom sheet whose only visible part is a white card with
 * rounded top corners at the bottom, with an image straddling the card's top edge. The title and
 * description come from the given NotEligiblePopup, and each falls back to empty text when the
 * popup or that field is null. Outside dismissal and the close button both end in
 * onDismissRequest, so the caller decides whether the sheet stays composed. Nothing here animates
 * bottomSheetState closed.
 */
package symebex.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import app.advance.popup.NotEligiblePopup
import app.ui.theme.ColorPalette
import app.resources.AdvanceIds
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EligibilityCheckPopup(notEligiblePopup: NotEligiblePopup?, onDismissRequest: () -> Unit) {
    // This scope follows the composable's lifetime, so coroutines launched by hideSheet are
    // cancelled if the popup leaves composition.
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded set to true, the sheet opens straight to its expanded state and
    // skips the half-height stop.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Handles swipe or outside-tap dismissal. It only forwards to the caller's callback inside a
    // coroutine and never calls hide on bottomSheetState.
    fun hideSheet() {
        scope.launch {
            onDismissRequest.invoke()
        }
    }

    // A transparent container and a null dragHandle drop the default surface and handle, so only
    // the white Column and the image are drawn.
    ModalBottomSheet(
        onDismissRequest={ hideSheet() },
        sheetState = bottomSheetState,
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        // Fills the whole sheet so the inner Box can be pinned to its bottom center.
        Box(Modifier.fillMaxSize().background(Color.Transparent)) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // The top corners are rounded by 30 scaled dp, and horizontal padding of 20 scaled
                // dp applies to all content. Arrangement.Bottom keeps the children packed at the
                // bottom.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color.White,
                            RoundedCornerShape(
                                topStart = DimensionResources.scaledDp(30),
                                topEnd = DimensionResources.scaledDp(30)
                            )
                        )
                        .padding(horizontal = DimensionResources.scaledDp(20)),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CustomSpacer(verticalSpace = 40)

                    customBoldText(
                        text = notEligiblePopup?.title ?: "",
                        fontSize = DimensionResources.scaledSp(21),
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        textDirection = TextDirection.Content
                    )
                    CustomSpacer(verticalSpace = 30)
                    normalText(
                        text = notEligiblePopup?.desc ?: "",
                        color = ColorPalette.descriptionColor()
                    )
                    CustomSpacer(verticalSpace = 20)

                    // Calls onDismissRequest directly on click rather than through hideSheet, so
                    // no coroutine is involved on this path.
                    roundedGradiantButtonCustom(
                        text = stringResource(R.string.close).uppercase(),
                        modifier = Modifier.width(DimensionResources.scaledDp(246)).height(DimensionResources.scaledDp(40)),
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = DimensionResources.scaledSp(12),
                        onClickCallbackAction = { onDismissRequest.invoke() },
                        testTag = AdvanceIds.INSTANCE.cancelButton,
                    )

                    CustomSpacer(verticalSpace = 35)
                }

                // Placed after the Column, so it is drawn on top of it. It is aligned to the inner
                // Box's top center and shifted up by 60 of its 100 scaled dp, which leaves 60
                // above the card and 40 overlapping the card's top.
                Image(
                    painter = painterResource(R.drawable.try_agin),
                    contentDescription = "",
                    Modifier
                        .size(DimensionResources.scaledDp(100))
                        .align(Alignment.TopCenter)
                        .offset(y = DimensionResources.scaledDp(-60))
                )
            }
        }
    }
}
