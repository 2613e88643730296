/*
 * Shows a confirm-or-cancel alert as a bottom sheet, but only while the caller's flag is true. A
 * column holds a bold title, an optional block with a linked name and a number, a description, a
 * confirm button and an optional cancel button. An image is drawn over the top edge of that
 * column. Dismissing the sheet and pressing the cancel button both call onDismiss, and only the
 * confirm button calls onConfirm. The caller owns the visibility flag and must clear it in these
 * callbacks for the sheet to go away.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.alert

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import coil.compose.AsyncImage

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import java.util.Locale

import dimens.Dimens

@Composable
fun CustomAlertDialog(
    alertDialog: Boolean,
    title: String,
    firstButtonText: String,
    secondButtonText: String? = null,
    numberToBeDeleted: String? = "",
    linkedUserName: String? = "",
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    semanticsTagDelBtn: String? = "",
    semanticsTagCnlBtn: String? = "",
) {
    // When alertDialog is false nothing is composed, so hiding the sheet depends on the caller
    // recomposing with false.
    if (alertDialog) {
        // The sheet has zero horizontal padding and 12 on every corner, and it uses the theme
        // background behind the content below.
        CustomBottomSheetDialog(
            onDismiss = {
                onDismiss.invoke()
            },
            borderAllCorner = 12,
            horizontalPadding = 0,
            backgroundColor = ThemeColors.background()
        ) {
            // A Box is used so that the image after the Column can overlap it; the image sets its
            // own TopCenter alignment rather than using the Box default of TopStart.
            Box(
                modifier = Modifier.background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // This top gap leaves room for the overlapping image. The image is 100 tall
                    // and shifted up by 68, so it reaches 32 below the Box top, which leaves 48 of
                    // this 80 clear above the title.
                    CustomSpacer(paddingValues = 80)
                    //title-bold
                    CustomBoldText(
                        title = title,
                        fontSize = Dimens.sp(22),
                        singleLine = false,
                    )
                    CustomSpacer(paddingValues = 24)

                    // The number details are shown only when the title matches the delete_number
                    // string ignoring case, so "Delete Number" and "DELETE NUMBER" both match. Any
                    // other title skips this block and its spacers.
                    if (title.equals(stringResource(R.string.delete_number), true)) {
                        // The linked user name goes above the number, with a 2-unit gap between
                        // them.
                        customNormalText(
                            title = linkedUserName,
                            modifier = Modifier
                                .padding(
                                    horizontal = Dimens.dp(10)
                                ),
                            fontSize = Dimens.sp(15),
                            textColor = ThemeColors.primaryTextColor(),
                            singleLine = false
                        )
                        CustomSpacer(paddingValues = 2)

                        customNormalText(
                            title = numberToBeDeleted,
                            modifier = Modifier
                                .padding(
                                    horizontal = Dimens.dp(10)
                                ),
                            fontSize = Dimens.sp(15),
                            textColor = ThemeColors.primaryTextColor(),
                            singleLine = false
                        )

                        CustomSpacer(paddingValues = 20)
                    }

                    //msg
                    customNormalText(
                        title = description
                            ?: stringResource(R.string.your_package_cannot_be_subscribed),
                        modifier = Modifier
                            .padding(
                                horizontal = Dimens.dp(10)
                            ),
                        fontSize = Dimens.sp(12),
                        textColor = ThemeColors.primaryTextColor(),
                        singleLine = false
                    )

                    // The confirm button below upper-cases its text with Locale.ENGLISH, so the
                    // result does not depend on the device locale (for example, Turkish dotted i).
                    // It is tagged with semanticsTagDelBtn, and its click only calls onConfirm.
                    CustomSpacer(paddingValues = 28)

                    //firstButton
                    RoundedGradiantButtonCustom(modifier = Modifier
                        .width(Dimens.dp(246))
                        .height(Dimens.dp(40)),
                        btnTxt = firstButtonText.uppercase(Locale.ENGLISH),
                        onClick = {
                            onConfirm.invoke()
                        },
                        fontSize = Dimens.sp(13),
                        semanticsTag = semanticsTagDelBtn,
                        fontWeight = FontWeight.ExtraBold)

                    // This 15-unit gap always follows the confirm button, so when there is no
                    // second button it is the last bottom spacing.
                    CustomSpacer(paddingValues = 15)

                    // The second button and its trailing 20-unit spacer appear only when
                    // Tools.hasValue accepts secondButtonText. The ?: "" below keeps btnTxt
                    // non-null.
                    if (Tools.hasValue(secondButtonText)) {
                        // This plain button uses the cancel colour and calls onDismiss, the same
                        // callback as dismissing the sheet, so callers cannot tell the two apart.
                        RoundedGradiantButtonCustom(modifier = Modifier
                            .width(Dimens.dp(246))
                            .height(Dimens.dp(40)),
                            btnTxt = secondButtonText ?: "",
                            onClick = {
                                onDismiss.invoke()
                            },
                            isGradient = false,
                            bgColor = ThemeColors.cancelButtonColor(),
                            plainFontSize = Dimens.sp(13),
                            semanticsTag = semanticsTagCnlBtn,
                            plainFontWeight = FontWeight.ExtraBold)
                        CustomSpacer(paddingValues = 20)
                    }

                }
                // The image is decorative, so it has no content description. The 90×100 image is
                // centred at the top and lifted 68 so that it sits partly above the sheet content.
                AsyncImage(
                    model = R.drawable.try_agin,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = Dimens.dp(0), y = Dimens.dp(-68))
                        .align(Alignment.TopCenter)
                        .size(
                            width = Dimens.dp(90),
                            height = Dimens.dp(100)
                        )
                )
            }
        }
    }
}
