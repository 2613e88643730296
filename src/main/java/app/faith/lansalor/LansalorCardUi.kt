/*
 * Two composables draw list cards for lansalor items. One card is for the user's own items and has
 * edit and delete icons. The other is for server items and only responds to a tap. Both draw a
 * white rounded background and pass the shown model back through caller lambdas, so the cards keep
 * no state and leave navigation, editing and deletion to the caller.
 */
package app.faith.lansalor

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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import dimens.DimensionResources
import app.resources.FaithKeys

@Composable
fun MyLansalorCardUi(myLansalor: LansalorModel, onItemClick: (LansalorModel) -> Unit, onItemEdit: (LansalorModel) -> Unit, onItemDelete: (LansalorModel) -> Unit) {
    Row(
        modifier = Modifier
            .customClickable { onItemClick(myLansalor) }
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(DimensionResources.dp(18)))
            .padding(start = DimensionResources.dp(10), end = DimensionResources.dp(5), top = DimensionResources.dp(7), bottom = DimensionResources.dp(7)), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
    ) {
        CustomSpacer(width = 10)
        // The weight of 1f gives the text column all width left over after the spacers and icons,
        // so the icons keep their size and a long title is cut to one line.
        Column(
            modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // A null title is shown as an empty line, so the row height stays the same.
            normalText(text = myLansalor.title ?: "", textColor = Color.Black, fontFamily = FontFamily(Font(R.font.poppins_semibold)), maxLines = 1, textAlign = TextAlign.Start)
            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                // Progress is shown as achieved over total, so 3 achieved of 10 reads "3/10".
                normalText(text = "${myLansalor.achieved}/${myLansalor.total}", fontSize = DimensionResources.sp(10), textColor = ColorPalette.secondaryTextColor(), maxLines = 1)
                CustomSpacer(width = 4)
                // The round suffix appears only when round is not "0", so round "2" shows "3/10
                // (2)" and round "0" shows only "3/10".
                if (!myLansalor.round.equals("0", ignoreCase = true)) {
                    normalText(text = "(${myLansalor.round})", fontSize = DimensionResources.sp(10), textColor = ColorPalette.secondaryTextColor(), maxLines = 1)
                }
            }
        }
        CustomSpacer(width = 10)
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // The edit icon has its own click handler and its own semantics, so it is a separate
            // accessibility element with its own description.
            Image(modifier = Modifier
                .customClickable { onItemEdit(myLansalor) }
                .semantics(mergeDescendants = false) {
                    contentDescription = FaithKeys.getLansalorEdit()
                },
                painter = painterResource(R.drawable.ic_edit), contentDescription = "edit")
            CustomSpacer(width = 10)
            // The delete icon only calls onItemDelete, and this card asks for no confirmation
            // first.
            Image(modifier = Modifier
                .customClickable { onItemDelete(myLansalor) }
                .semantics(mergeDescendants = false) {
                    contentDescription = FaithKeys.getLansalorDel()
                },
                painter = painterResource(R.drawable.ic_delete), contentDescription = FaithKeys.getLansalorDel())
        }
    }
}

@Composable
fun PopularLansalorCardUi(populatItem: LansalorServerModel, onItemClick: (LansalorServerModel) -> Unit) {
    // Here the click handler follows the background and padding in the modifier chain, unlike the
    // other card, where it comes first.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(DimensionResources.dp(18)))
            .padding(start = DimensionResources.dp(16), end = DimensionResources.dp(5), top = DimensionResources.dp(8), bottom = DimensionResources.dp(8))
            .customClickable { onItemClick(populatItem) }
            .semantics(mergeDescendants = true) {
                contentDescription = populatItem.name ?: ""
                role = Role.Button
            },
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        normalText(text = populatItem.name ?: "", textColor = Color.Black, fontFamily = FontFamily(Font(R.font.poppins_semibold)), maxLines = 1, textAlign = TextAlign.Start)
    }
}
