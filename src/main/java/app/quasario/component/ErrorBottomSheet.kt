/*
 * Shows an error message in a bottom sheet dialog, but only while the caller passes showDialog as
 * true. The sheet has a header, the caller's description, a close button, and an image that sticks
 * out above the top edge. The dialog's own dismiss request and the close button both call
 * onDismissRequest. The function holds no state of its own, so the sheet goes away only once the
 * caller sets showDialog to false. The cancelable flag is handed through unchanged as the dialog's
 * dismissOnClick and defaults to false.
 */
package app.quasario.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.Image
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
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp
import ui.dialog.CustomBottomSheetDialog
import app.ui.theme.ColorPalette

@Composable
fun ErrorBottomSheet(
    description: String,
    showDialog: Boolean,
    cancelable: Boolean=false,
    onDismissRequest: () -> Unit,
) {
    // When showDialog is false, nothing here is composed, so the dialog leaves composition
    // entirely rather than being hidden.
    if (showDialog) {
        CustomBottomSheetDialog(
            onDismissRequest = {
                onDismissRequest()
            },
            horizontalPadding = 12,
            backgroundColor = ColorPalette.dialogBackground(),
            verticalPadding = 0,
            dismissOnClick = cancelable,
            content = {
                val context: Context = LocalContext.current
                Box(
                    modifier = Modifier
                        .semantics { contentDescription = "generic_pop_up" }
                        .background(Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The Column sets the layout height of the Box, because the Image drawn after
                    // it is only offset and does not add to the measured size.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        modifier = Modifier,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // This top gap leaves room for the part of the image that reaches down
                        // into the box, so the header is not drawn under it.
                        app.widgets.CustomSpacer(height = 55)
                        //--------------------Header Text-----------

                        app.widgets.customBoldText(
                            text = stringResource(R.string.oops),
                            fontSize = scaledSp(22),
                            fontColor = ColorPalette.bodyTextColor(),
                            softWrap = false
                        )

                        app.widgets.CustomSpacer(height = 15)
                        //--------------------Detail Text-----------
                        app.widgets.normalText(
                            modifier = Modifier
                                .padding(horizontal = scaledDp(10))
                                .semantics {
                                    // The fixed contentDescription gives this node a key that
                                    // stays the same whatever description text is shown, and
                                    // accessibility services read it for this node.
                                    contentDescription = "bottomdescription"
                                },
                            text = description,
                            fontSize = scaledSp(12),
                            textDirection = TextDirection.Content,
                            softWrap = false,
                        )
                        app.widgets.CustomSpacer(height = 60)


                        //--------------------Buttons------------------
                        app.widgets.roundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(scaledDp(246))
                                .height(scaledDp(40)),
                            btnText = stringResource(R.string.close).uppercase(),
                            fontWeight = FontWeight.ExtraBold,
                            textSize = scaledSp(12),
                            onClick = {
                                onDismissRequest()
                            },
                            testTag = "semanticsTagSubBtn"
                        )
                        // This bottom gap keeps the close button off the lower edge of the sheet.
                        app.widgets.CustomSpacer(height = 20)
                    }
                    // The image is composed after the Column in the same Box, so it is drawn on
                    // top. It is aligned TopCenter and then offset up by 68 of its 100 scaled
                    // height, so 68 lies above the box's top edge and 32 inside it. A null
                    // contentDescription marks the image as decorative for accessibility.
                    Image(painter = painterResource(R.drawable.try_agin),
                        contentDescription = null,
                        modifier = Modifier
                            .offset(scaledDp(0), scaledDp(-68))
                            .align(Alignment.TopCenter)
                            .size(scaledDp(90), scaledDp(100))
                    )
                }
            },
        )
    }
}
