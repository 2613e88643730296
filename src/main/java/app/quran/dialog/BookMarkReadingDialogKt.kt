/*
 * Shows a bottom sheet that asks the user to resume from a bookmarked page or start over.
 * BookMarkReadingDialog hosts the sheet, RegularContent pins the card to the bottom of a full-size
 * box, and BookMarkReadingDialogView reads the saved page and draws the text, two buttons and an
 * overlapping icon. The two callbacks pass through every layer unchanged, so the caller alone
 * decides what continuing or starting over does.
 */
package app.quran.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.ExperimentalMaterial3Api
import app.presentation.components.RoundOutlineButton
import app.presentation.components.RoundedGradientButton
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R

/**
 * The opt-in is required because ModalBottomSheet and its state holder are experimental Material 3
 * APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookMarkReadingDialog(
    onContinueReadingClick: () -> Unit,
    onStartOverClick: () -> Unit
) {

    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-expanded
    // stop in between.
    ModalBottomSheet(
        // Dismissing the sheet is treated as starting over
        onDismissRequest = {
            onStartOverClick.invoke()
        },
        sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        ),
        containerColor = ColorPalette.backgroundColor()

    ) {
        RegularContent(this, onContinueReadingClick, onStartOverClick)
    }
}

@Composable
private fun RegularContent(
    scope: ColumnScope,
    onContinueReadingClick: () -> Unit,
    onStartOverClick: () -> Unit
) {
    // The box fills the sheet in the same background color as the sheet container, so the space
    // above the card blends in while the card sits at the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.backgroundColor())
    ) {
        BookMarkReadingDialogView(
            modifier = Modifier.align(Alignment.BottomCenter),
            onContinueReadingClick = {
                onContinueReadingClick.invoke()
            },
            onStartOverClick = {
                onStartOverClick.invoke()
            }
        )
    }
}

@Composable
fun BookMarkReadingDialogView(
    modifier: Modifier = Modifier,
    onContinueReadingClick: () -> Unit,
    onStartOverClick: () -> Unit
) {

    val context = LocalContext.current
    // The page is read from preferences during composition, so it is read again on every
    // recomposition; a null result appears as an empty string in the message below.
    val bookMarkedPage =
        PrefUtils.getBookmarkPage(context)

    Box(
        modifier = modifier
    ) {
        // Only the top corners are rounded, giving a white card that rises from the bottom edge;
        // Arrangement.Bottom keeps its content packed downward.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Bottom,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White, shape = RoundedCornerShape(
                        topStart = DimensionResources.scaledDp(30),
                        topEnd = DimensionResources.scaledDp(30),
                    )
                )
                .padding(horizontal = DimensionResources.scaledDp(30))
        ) {
            // The icon is 110 scaled dp tall and shifted up 50, so 60 of it overlaps the top of
            // the card; this spacer keeps the title clear of it.
            CustomSpacer(height = 70)
            customBoldText(
                text = "Bookmark",
                fontSize = DimensionResources.scaledSp(23)
            )
            CustomSpacer(height = 20)
            // The bookmarked page is the format argument of the string resource, or an empty
            // string when none is stored.
            normalText(
                text = stringResource(
                    R.string.page_is_bookmarked_do_you_want_to_continue_reading,
                    bookMarkedPage ?: ""
                ),
                fontSize = DimensionResources.scaledSp(12),
                color = ColorPalette.textColor(),
            )
            CustomSpacer(height = 40)
            RoundedGradientButton(
                text = stringResource(R.string.continue_reading),
                enabled = true,
                onClick = {
                    onContinueReadingClick.invoke()
                }
            )
            CustomSpacer(height = 10)
            RoundOutlineButton(
                text = stringResource(R.string.start_over),
                fontSize = DimensionResources.scaledSp(12),
                fontWeight = FontWeight.Black,
                onButtonClicked = {
                    onStartOverClick.invoke()
                }
            )
            CustomSpacer(height = 40)
        }
        // The image is declared after the column, so it is drawn on top of it; the negative offset
        // lifts it above the card's rounded edge, and FillBounds stretches it to the square size.
        Image(
            painter = painterResource(R.drawable.ic_bookmark),
            contentDescription = "bookmark",
            modifier = Modifier.align(Alignment.TopCenter)
                .offset(y = DimensionResources.scaledDp(-50))
                .size(DimensionResources.scaledDp(110)),
            contentScale = ContentScale.FillBounds
        )
    }
}
