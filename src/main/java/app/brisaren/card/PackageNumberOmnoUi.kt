/*
 * Draws a white rounded card with a carrier icon, the network title and the number on the left,
 * and a price label with the price on the right. The icon id lives in remembered int state. It
 * starts at a default drawable and can be swapped after the first composition by a LaunchedEffect
 * that matches networkType against three names. The card's size comes entirely from the caller's
 * modifier. Every text is kept to one line with softWrap false.
 */
package app.brisaren.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.AppUtils
import app.util.AppLogger
import com.galbenia.jazzworld.R
import dimens.dimen
import dimens.textDimen
import app.widgets.customBoldText
import app.widgets.CustomSpacer
import app.widgets.normalText
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource

/**
 * Card showing the number with its network icon and the package price.
 */
@Composable
fun PackageNumberUi(
    modifier: Modifier = Modifier,
    number: String,
    price: String?,
    networkType: String,
    networkTitle: String,
) {
    // This default icon stays in place until the effect runs. It is also what remains when
    // networkType is empty or matches none of the three names.
    val iconRes = remember { mutableIntStateOf(R.drawable.zong_circel_icon) }

    // Keyed on Unit, so this runs once each time the card enters composition. A later change to
    // networkType alone does not pick the icon again.
    LaunchedEffect(Unit) {
        if (AppUtils.isNotEmptyString(networkType)) {
            AppLogger.log("ananan", "network type: $networkType")
            when {
                // equals with ignoreCase true lets any letter case of each name match. A value
                // matching none of the branches leaves the current icon unchanged.
                networkType.equals("telenor", true) -> {
                    iconRes.intValue = R.drawable.telenor
                }

                networkType.equals("zong", true) -> {
                    iconRes.intValue = R.drawable.zong_circel_icon
                }

                networkType.equals("ufone", true) -> {
                    iconRes.intValue = R.drawable.ufone

                }
            }
        }
    }

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimen(20)),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {

        // fillMaxSize takes whatever size the caller's modifier gives the card. SpaceBetween then
        // pushes the number block to the start edge and the price block to the end edge.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = dimen(13)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painterResource(iconRes.intValue), null, Modifier.size(dimen(22)))
                CustomSpacer(widthDp = 8)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The network title and a fixed string resource sit side by side on a
                        // single line above the number.
                        normalText(text = networkTitle, fontSize = textDimen(10), color = Color.Black, softWrap = false)
                        normalText(
                            text = stringResource(R.string.network_type_number),
                            fontSize = textDimen(10),
                            color = Color.Black,
                            softWrap = false
                        )
                    }
                    // The negative offset only shifts where the text is drawn, not its measured
                    // size. The column's height stays the same while the number sits 3dp closer to
                    // the label row.
                    customBoldText(
                        text = number,
                        color = Color.Black,
                        softWrap = false,
                        modifier = Modifier.offset(y = (-3).dp)
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                normalText(
                    text = stringResource(R.string.package_price),
                    fontSize = textDimen(10),
                    color = Color.Black,
                    align = TextAlign.End,
                    softWrap = false
                )

                // The price tag string and the price are joined with one space, so a price of 500
                // shows as the tag, a space, then 500.
                customBoldText(
                    text = "${stringResource(R.string.price_tag)} $price",
                    color = Color.Black,
                    align = TextAlign.End,
                    softWrap = false,
                    modifier = Modifier.offset(y = (-3).dp)
                )
            }

        }
    }
}
