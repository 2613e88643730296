/*
 * Shows a bottom-sheet dialog that warns about the device and picks its message from one of two
 * string resources according to the use case passed in. Nothing is drawn while show is false.
 * Otherwise a Box holds a column with an optional title, the chosen message and a single button,
 * with an image laid over the column's top edge. Both the button and dismissing the sheet call
 * onDismissRequest, so the caller, which owns show, has to set it to false there to hide the
 * dialog.
 */
package alert

import DrawableImages.ImageLoader
import app.ui.theme.ColorPalette
import app.util.AppConstants
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import ui.dialog.CustomBottomSheetDialog
import java.util.Locale

/**
 * descriptionMsgUseCase is never displayed; it only decides which message resource is used. title
 * is shown as given and btnText is shown uppercased.
 */
@Composable
fun ShowHackAndCompatibilityDialog(
    context: Context,
    show: Boolean,
    title: String,
    descriptionMsgUseCase: String,
    btnText: String,
    onDismissRequest: () -> Unit
) {
    if (show) {
        // The rooted-device message is the default and stays for every use case except the hack
        // one.
        var messageRoot = context.getString(R.string.message_rooted_device)
        // AppUtils.isNotEmptyString guards the comparison, which ignores case, so a use case
        // differing from the hack value only in letter case still selects the hack message.
        if (AppUtils.isNotEmptyString(descriptionMsgUseCase)
            && descriptionMsgUseCase.equals(AppConstants.CompactivityUsecases.getHackUsecase(), true)
        ) {
            messageRoot = context.getString(R.string.message_hack_device)
        }
        // Dismissing the sheet and pressing the button go through the same callback.
        CustomBottomSheetDialog({ onDismissRequest() }, heightInDp = 12, 0, containerColor = ColorPalette.dialogBackgroundColor()) {
            // The image is declared after the Column, so it is drawn on top of it.
            Box(
                modifier = Modifier.background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                )
                {

                    // This spacer keeps the text below the image, which is aligned top-centre and
                    // moved up by avgFont(-68).
                    CustomSpacer(heightDP = 80)
                    // When the title is empty, the title and its 20dp spacer are both skipped, so
                    // the message moves up.
                    if (AppUtils.isNotEmptyString(title)) {
                        // Title
                        customBoldText(
                            title = title,
                            textSize = DimensionResources.textSize(22),
                            isSingleLine = false
                        )

                        CustomSpacer(heightDP = 20)
                    }
                    // Message
                    normalText(
                        modifier = Modifier.padding(horizontal = DimensionResources.avgFont(10)),
                        title = messageRoot,
                        textSize = DimensionResources.textSize(12),
                        color = ColorPalette.messageTextColor(),
                        isSingleLine = false
                    )

                    CustomSpacer(heightDP = 28)

                    // Button
                    val btn = btnText.toUpperCase(Locale.ENGLISH)
                    // Uppercasing with Locale.ENGLISH gives the same button text on every device
                    // locale, for example the Turkish dotted i. The button does nothing except
                    // dismiss.
                    roundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(DimensionResources.avgFont(246))
                            .height(DimensionResources.avgFont(40)),
                        text = btn,
                        onButtonClick = {
                            onDismissRequest()
                        },
                        textSize = DimensionResources.textSize(13),
                        fontWeight = FontWeight.ExtraBold
                    )

                    CustomSpacer(heightDP = 15)


                }
                // Icon overlapping the top edge of the sheet
                ImageLoader(
                    imageResource = R.drawable.try_agin,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(
                            x = DimensionResources.avgFont(0),
                            y = DimensionResources.avgFont(-68)
                        )
                        .align(Alignment.TopCenter)
                        .size(
                            width = DimensionResources.avgFont(90),
                            height = DimensionResources.avgFont(100)
                        )
                )
            }
        }
    }

}
