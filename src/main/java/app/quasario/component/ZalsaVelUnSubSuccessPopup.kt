/*
 * Shows a bottom-sheet message after a bundle unsubscribe, with a fixed title, the caller's
 * description and a single Continue button, plus a confirmation image overlapping the top of the
 * content. Nothing is drawn unless showPopup is true, so the caller owns visibility and closes the
 * sheet by setting it false inside onDismissRequest. Both the Continue button and the sheet's own
 * dismiss callback call onDismissRequest. canDismissOnBackPress, which defaults to false, is
 * passed to the dialog as its dismissOnClick flag.
 */
package app.quasario.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import ui.dialog.CustomBottomSheetDialog

@Composable
fun ZalsaVelUnSubSuccessPopup(
    description: String,
    showPopup: Boolean,
    canDismissOnBackPress: Boolean = false,
    onDismissRequest: () -> Unit,
) {
    // When showPopup becomes false the whole dialog leaves composition, because no open or closed
    // state is kept here.
    if (showPopup) {
        CustomBottomSheetDialog(
            { onDismissRequest() }, horizontalPadding = 12, verticalPadding = 0,
            sheetColor = ColorPalette.sheetBackgroundColor(),
            dismissOnClick = canDismissOnBackPress,
            content = {
                val context = LocalContext.current
                Box(
                    modifier = Modifier
                        .semantics {
                            // Fixed semantics label on the outer Box, so accessibility services
                            // see the same string whatever description is passed in.
                            contentDescription = "generic_pop_up"
                        }
                        .background(Color.Transparent), contentAlignment = Alignment.TopStart
                ) {
                    // The Column is emitted before the Image in the same Box, so the Image is
                    // drawn on top of it.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The 70-unit gap leaves room for the icon. It is 180 dp tall and shifted
                        // up 98 scaled dp, so at scale 1 it spans from 98 above the Box top to 82
                        // below it.
                        CustomSpacer(height = 70)
                        // The title is a literal string, while the button label comes from
                        // resources, and softWrap false keeps the title on one line.
                        customBoldText(
                            data = "Bundle Unsubscribed",
                            size = DimensionResources.scaledSp(22),
                            color = ColorPalette.titleTextColor(),
                            softWrap = false,
                        )
                        CustomSpacer(height = 20)


                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            // With softWrap false a long description stays on a single line.
                            // TextDirection.Content picks left-to-right or right-to-left from the
                            // text itself.
                            normalText(
                                data = description,
                                size = DimensionResources.scaledSp(14),
                                textDirection = TextDirection.Content,
                                softWrap = false,
                                modifier = Modifier
                                    .padding(
                                        horizontal = DimensionResources.scaledDp(10)
                                    )
                                    .semantics {
                                        contentDescription = "topdescription"
                                    },
                            )
                        }


                        CustomSpacer(height = 20)
                        // Resolved during composition because stringResource is a composable call
                        // and cannot run inside onClick.
                        val continueText = stringResource(R.string.continues)

                        // The button is fixed at 246 by 40 scaled dp. Its click only calls
                        // onDismissRequest, so Continue and dismissing the sheet have the same
                        // effect for the caller.
                        roundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(DimensionResources.scaledDp(246))
                                .height(DimensionResources.scaledDp(40)),
                            text = continueText,
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = DimensionResources.scaledSp(12),
                            tag = "semanticsTagSubBtn",
                            onClick = {
                                onDismissRequest()
                            }
                        )


                        // This gap keeps the button off the bottom edge of the sheet.
                        CustomSpacer(height = 20)

                    }

                    // Confirmation icon pulled up above the top of the content
                    Image(
                        painter = painterResource(R.drawable.confromation_ic),
                        contentDescription = null,
                        modifier = Modifier
                            .offset(
                                x = DimensionResources.scaledDp(0),
                                y = DimensionResources.scaledDp(-98)
                            )
                            .align(Alignment.TopCenter)
                            .size(180.dp)
                    )
                }
            })
    }
}
