/*
 * Draws a white rounded card with a phone number on the left, shown with its network icon and
 * label, and the package price on the right. The icon is a remembered drawable id that is set once
 * from networkType after the card enters composition. The rest of the layout reads its parameters
 * directly on each recomposition.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child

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
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.shared.utils.Tools

import dimens.Dimens

@Composable
fun PackageNumberUi(
    modifier: Modifier = Modifier, number: String, price: String?, networkType: String, networkTitle: String
) {
    // Starts as the Zong icon, so any networkType other than the three names matched below keeps
    // that icon.
    val networkTypeIcon: MutableIntState = remember { mutableIntStateOf(R.drawable.zong_circel_icon) }
    // Keyed on Unit, so this runs only once while the card stays in composition, and a later
    // networkType for the same instance does not re-run it. The first frame draws the default icon
    // before this can change it.
    LaunchedEffect(Unit) {
        if (Tools.hasValue(networkType)) {
            // Matches ignore case, so "Telenor" and "TELENOR" both pick the Telenor drawable.
            if (networkType.equals("telenor", true)) {
                networkTypeIcon.intValue = R.drawable.telenor
            } else if (networkType.equals("zong", true)) {
                networkTypeIcon.intValue = R.drawable.zong_circel_icon
            } else if (networkType.equals("ufone", true)) {
                networkTypeIcon.intValue = R.drawable.ufone
            }
        }
    }
    Card(
        modifier = modifier, shape = RoundedCornerShape(Dimens.dimen(20)), colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        // SpaceBetween pushes the number group to the start of the card and the price column to
        // the end.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.dimen(13), vertical = (0.dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Coil loads the drawable resource id held in the state. Reading intValue here
                // makes the image recompose when the effect changes it. The null content
                // description gives the icon no spoken text.
                AsyncImage(
                    networkTypeIcon.intValue,
                    null,
                    modifier = Modifier.size(Dimens.dimen(22))
                )

                CustomSpacer(horizontalSize = 8)

                Column(
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                    ) {
                        // The network title and the number label sit side by side on one line, and
                        // neither wraps.
                        customNormalText(
                            text = networkTitle, fontSize = 10.sp, color = Color.Black, softWrap = false
                        )
                        customNormalText(
                            text = stringResource(R.string.network_type_number), fontSize = 10.sp,
                            color = Color.Black, softWrap = false
                        )
                    }

                    // Moved up 3 dp so the bold number sits close under its label. The offset
                    // moves only the drawing, not the space the Column reserves.
                    CustomBoldText(
                        modifier = Modifier.offset(y = (-(3).dp)),
                        text = number,
                        color = Color.Black,
                        softWrap = false
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End
            ) {
                customNormalText(
                    text = stringResource(R.string.package_price), fontSize = 10.sp, color = Color.Black,
                    textAlign = TextAlign.End, softWrap = false
                )

                // Shows the price_tag string, a space, then price, aligned to the end and lifted 3
                // dp like the number.
                CustomBoldText(
                    modifier = Modifier.offset(y = (-(3).dp)),
                    text = stringResource(R.string.price_tag) + " " + price,
                    color = Color.Black,
                    textAlign = TextAlign.End,
                    softWrap = false
                )
            }
        }
    }
}
