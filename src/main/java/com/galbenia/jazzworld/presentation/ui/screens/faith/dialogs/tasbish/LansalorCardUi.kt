/*
 * Draws two kinds of white, rounded, one-line-titled cards for lansalor items and holds no state
 * of its own. The saved-item card adds an achieved/total progress line, an optional round label
 * and edit and delete icons. Each tap hands the same model back through a lambda, so the caller
 * owns every change to the data. The server-item card shows only the name and emits its own
 * vertical gap after itself.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.clickableCard
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * This renders one saved lansalor card. Tapping the card body calls onItemClick, and the edit and
 * delete icons have their own click handlers, each receiving the same model.
 */
@Composable
fun MyLansalorCardUi(
    myLansalor: LansalorModel,
    onItemClick: (LansalorModel) -> Unit,
    onItemEdit: (LansalorModel) -> Unit,
    onItemDelete: (LansalorModel) -> Unit
) {

    // SpaceBetween has little effect here because the middle Column takes weight(1f): it fills all
    // leftover width and pushes the icon row against the end padding, whatever the title length.
    Row(
        modifier = Modifier
            .clickableCard { onItemClick(myLansalor) }
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(Dimens.dp(18)))
            .padding(
                start = Dimens.dp(10),
                top = Dimens.dp(10),
                end = Dimens.dp(5),
                bottom = Dimens.dp(10)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // This gap adds to the 10 start padding, so the text sits further from the start edge than
        // the icons sit from the end edge, where padding is only 5.
        CustomSpacer(w = 10)


        //Title and count
        Column(
            modifier = Modifier
                .weight(1f), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            //Title
            customNormalText(
                text = myLansalor.title ?: "",
                textColor = Color.Black,
                textAlign = TextAlign.Start,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                maxLines = 1
            )


            //Count Text
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                //Achieved / Total
                customNormalText(
                    text = "${myLansalor.achieved}/${myLansalor.total}",
                    textSize = 10.sp,
                    textColor = ThemeColors.grey(),
                    maxLines = 1
                )


                // This gap is emitted even when the round label below is hidden, leaving a small
                // trailing space after the progress text. With achieved 3 and total 33, the text
                // before it reads "3/33".
                CustomSpacer(w = 4)

                //Round
                if (!myLansalor.round.equals("0", ignoreCase = true))
                    // The round label is hidden only when round equals "0". Any other value is
                    // wrapped in parentheses, so a round of "2" shows as "(2)".
                    customNormalText(
                        text = "(${myLansalor.round})",
                        textSize = 10.sp,
                        textColor = ThemeColors.grey(),
                        maxLines = 1
                    )
            }

        }

        // This keeps a fixed gap between the weighted title column and the icons, so a long title,
        // already cut to one line, cannot run up against the edit icon.
        CustomSpacer(w = 10)


        //Edit and Delete Buttons

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            //Edit
            Image(
                painter = painterResource(R.drawable.ic_edit),
                contentDescription = "edit",
                modifier = Modifier
                    .clickableCard { onItemEdit(myLansalor) }
            )

            // Each icon has its own click modifier and passes the whole model, so the caller tells
            // edit from delete only by which callback fires.
            CustomSpacer(w = 10)

            //Delete
            Image(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = "edit",
                modifier = Modifier
                    .clickableCard { onItemDelete(myLansalor) }
            )

        }

    }

}

/**
 * This renders a server-provided lansalor as a title-only card. A null name is shown as an empty
 * line, limited to one line like the saved cards.
 */
@Composable
fun PopularLansalorCardUi(
    populatItem: LansalorServerModel,
    onItemClick: (LansalorServerModel) -> Unit
) {

    // Here the click modifier comes after background and padding, so the click area sits inside
    // the padding. MyLansalorCardUi applies it first, so its whole card, padding included, is
    // clickable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(Dimens.dp(18)))
            .padding(
                start = Dimens.dp(16),
                top = Dimens.dp(10),
                end = Dimens.dp(5),
                bottom = Dimens.dp(10)
            )
            .clickableCard { onItemClick(populatItem) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        //Title
        customNormalText(
            text = populatItem.name ?: "",
            textColor = Color.Black,
            textAlign = TextAlign.Start,
            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            maxLines = 1
        )


    }

    // This spacer sits outside the card's Column, so it is placed by whatever layout calls
    // PopularLansalorCardUi and gives vertical spacing only inside a vertical parent.
    // MyLansalorCardUi emits no such gap, so its caller has to space those cards.
    CustomSpacer(h = 6)

}
