package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.PercentCircularProgressbar
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.theme.regular
import com.galbenia.jazzworld.presentation.utils.onClickModifier
import com.galbenia.jazzworld.utils.Constants
import dimens.scaledDp
import dimens.scaledSp

@Composable
fun AccountsContainer(
    list: List<VasListItemModel>,
    type: String,
    onItemClick: (VasListItemModel) -> Unit
) {
    val context = LocalContext.current
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = scaledDp(5), end = scaledDp(5))
    ) {
        // Only the NEW type can produce live cards. Every other type shows each item as a plain
        // clickable row.
        if (type == Constants.NEW) {
            // Keys come from item.hashCode(), so the list must not hold two items with equal hash
            // codes, because LazyColumn needs every key to be unique. Keys also change whenever an
            // item's content changes, so an edited item is treated as a new row rather than the
            // same one.
            items(list,
                key = { item: VasListItemModel -> item.hashCode() }
            ) { list ->
                when (list.icon) {
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_load_gb_42
                    ) -> {
                        // FREE makes AccountItemLive show percentLeft and put validityCondition
                        // first.
                        AccountItemLive(list, Constants.FREE)
                    }

                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_load_gb_exchange_42
                    ) -> {
                        // SHARED makes AccountItemLive show percentUsed and put usageCondition
                        // first.
                        AccountItemLive(list, Constants.SHARED)
                    }

                    else -> {
                        AccountItemNormal(list, onItemClick)
                    }
                }
            }
        } else {
            items(list,
                key = { item: VasListItemModel -> item.hashCode() }
            ) { list ->
                AccountItemNormal(list, onItemClick)
            }
        }
    }
}

@Composable
fun AccountItemNormal(
    accountItem: VasListItemModel,
    onItemClick: (item: VasListItemModel) -> Unit
) {
    // The horizontal and vertical padding are applied both before and after fillMaxWidth, which
    // doubles the inset to 20 by 6 scaled dp around the card.
    Column(
        modifier = Modifier
            .padding(horizontal = scaledDp(10), vertical = scaledDp(3))
            .fillMaxWidth()
            .padding(horizontal = scaledDp(10), vertical = scaledDp(3))
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(scaledDp(14)),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(2.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = scaledDp(15),
                        top = scaledDp(17),
                        end = scaledDp(10),
                        bottom = scaledDp(17)
                    )
                    .onClickModifier(
                        MyAccountScreenAccountItemNormalClosure1x1x1(
                            onItemClick,
                            accountItem
                        )
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text column takes 80% of the row width, leaving the rest for the spacer and
                // arrow. SpaceBetween pushes the arrow to the end.
                Column(
                    modifier = Modifier.fillMaxWidth(0.8f)
                ) {
                    // The title is trimmed and a null title becomes blank. A null semantics tag
                    // becomes an empty string, so accessibility tags never receive null.
                    customNormalText(
                        text = accountItem.title?.trim() ?: "",
                        color = Color.Black,
                        fontSize = scaledSp(12),
                        semanticsTag = accountItem.semanticsLabelTag ?: ""
                    )
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CustomSpacer(widthDp = 10)
                    // The semantics properties are built by a closure from this item, so the
                    // arrow's tags follow the row's data.
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_next_black
                        ),
                        contentDescription = accountItem.semanticsToggleTag ?: "",
                        modifier = Modifier.semantics(
                            properties = MyAccountScreenAccountItemNormalClosure1x1x2x2x1(
                                accountItem
                            )
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun AccountItemLive(
    list: VasListItemModel,
    type: String
) {
    // The first condition line comes from validityCondition only for FREE. Every other type,
    // including SHARED, uses usageCondition.
    val date = if (type == Constants.FREE) {
        list.validityCondition
    } else {
        list.usageCondition
    }
    // The second condition line falls back when the preferred field is null or empty. For SHARED
    // the order is description, then requestDate. For any other type it is validityCondition, then
    // description. The fallback value may itself still be null.
    val date2 = if (type == Constants.SHARED) {
        if (list.description?.isNotEmpty() == true) list.description else list.requestDate
    } else {
        if (list.validityCondition?.isNotEmpty() == true) list.validityCondition else list.description
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = scaledDp(10), top = scaledDp(3), end = scaledDp(10), bottom = scaledDp(3))
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(scaledDp(14))
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {

                // The ring sits at the start, the labels in the middle, and the arrow at the end.
                // The labels are bound between the ring's end and the arrow's start.
                val (cvCircularProgressBar, clLabels, ivIcon) = createRefs()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(cvCircularProgressBar) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // For any type other than SHARED the ring shows the share left. SHARED shows
                    // the share used, so the same number means opposite things on the two cards.
                    val percent = if (type != Constants.SHARED) {
                        list.percentLeft
                    } else {
                        list.percentUsed
                    }

                    // The ring is fixed at 65 by 65 scaled dp with a 10 scaled-dp ring. The
                    // account type is passed along separately from the type that chose the
                    // percent.
                    PercentCircularProgressbar(
                        percentage = percent,
                        maxWidth = scaledDp(65),
                        maxHeight = scaledDp(65),
                        textSize = scaledSp(16),
                        ringWidth = scaledDp(10),
                        typeAccount = list.type,
                        semanticsTag = list.semanticsLabelTag ?: ""
                    )
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(clLabels) {
                            start.linkTo(cvCircularProgressBar.end)
                            // The 18 scaled-dp margins at top and bottom set the card's height
                            // around the labels, since the ring and arrow columns are only centred
                            // vertically.
                            top.linkTo(parent.top, scaledDp(18))
                            end.linkTo(ivIcon.start, scaledDp(5))
                            bottom.linkTo(parent.bottom, scaledDp(18))
                            // fillToConstraints lets the label column take exactly the width left
                            // between the ring and the arrow, overriding its fillMaxWidth. Without
                            // it, the labels would cover the other two columns.
                            width = Dimension.fillToConstraints
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Here the title is passed through untrimmed and may be null, unlike the
                    // normal row, which trims it and falls back to blank.
                    customNormalText(
                        text = list.title,
                        color = Color(ContextCompat.getColor(LocalContext.current, R.color.black)),
                        fontSize = scaledSp(12),
                        fontFamily = regular,
                        semanticsTag = list.semanticsLabelTag ?: ""
                    )

                    // The divider is drawn whenever smsTitle is non-null, even when it is empty.
                    // The title text is drawn only when it is non-empty, so an empty title still
                    // leaves a separator.
                    list.smsTitle?.let {

                        Divider(
                            color = Color(
                                ContextCompat.getColor(
                                    LocalContext.current,
                                    R.color.color_black_020202
                                )
                            ),
                            modifier = Modifier
                                .padding(start = scaledDp(20), end = scaledDp(20))
                        )
                        if (it.isNotEmpty()) {
                            customNormalText(
                                text = it,
                                color = Color(
                                    ContextCompat.getColor(
                                        LocalContext.current,
                                        R.color.color_black_020202
                                    )
                                ),
                                fontSize = scaledSp(10),
                                fontFamily = regular,
                                semanticsTag = list.semanticsSmsTitleTag ?: ""
                            )

                            customNormalText(
                                text = it,
                                color = Color(
                                    ContextCompat.getColor(
                                        LocalContext.current,
                                        R.color.color_black_020202
                                    )
                                ),
                                fontSize = scaledSp(10),
                                fontFamily = regular,
                                semanticsTag = list.semanticsSmsTitleTag ?: ""
                            )
                        }
                    }

                    // The value is always drawn and shows as blank when null, so the row keeps its
                    // place even without SMS data.
                    customNormalText(
                        text = list.smsvalue ?: "",
                        color = Color(
                            ContextCompat.getColor(
                                LocalContext.current,
                                R.color.color_black_020202
                            )
                        ),
                        fontSize = scaledSp(10),
                        fontFamily = regular,
                        semanticsTag = list.semanticsSmsvalueTag ?: ""
                    )

                    // Minutes follow the same rule as SMS: a non-null title draws a divider, and
                    // only a non-empty title draws text.
                    list.minutesTitle?.let {
                        Divider(
                            color = Color(
                                ContextCompat.getColor(
                                    LocalContext.current,
                                    R.color.color_black_020202
                                )
                            ),
                            modifier = Modifier
                                .padding(start = scaledDp(20), end = scaledDp(20))
                        )
                        if (it.isNotEmpty()) {
                            customNormalText(
                                text = it,
                                color = Color(
                                    ContextCompat.getColor(
                                        LocalContext.current,
                                        R.color.color_black_020202
                                    )
                                ),
                                fontSize = scaledSp(10),
                                fontFamily = regular,
                                semanticsTag = list.semanticsMinutesTitleTag ?: ""
                            )

                            customNormalText(
                                text = it,
                                color = Color(
                                    ContextCompat.getColor(
                                        LocalContext.current,
                                        R.color.color_black_020202
                                    )
                                ),
                                fontSize = scaledSp(10),
                                fontFamily = regular,
                                semanticsTag = list.semanticsMinutesTitleTag ?: ""
                            )
                        }
                    }

                    customNormalText(
                        text = list.value ?: "",
                        color = Color(
                            ContextCompat.getColor(
                                LocalContext.current,
                                R.color.color_black_020202
                            )
                        ),
                        fontSize = scaledSp(10),
                        fontFamily = regular,
                        semanticsTag = list.semanticsValueTag ?: ""
                    )

                    // Data follows the same rule: a non-null title draws a divider, and only a
                    // non-empty title draws text.
                    list.dataTitle?.let {
                        Divider(
                            color = Color(
                                ContextCompat.getColor(
                                    LocalContext.current,
                                    R.color.color_black_020202
                                )
                            ),
                            modifier = Modifier
                                .padding(start = scaledDp(20), end = scaledDp(20))
                        )
                        if (it.isNotEmpty()) {
                            customNormalText(
                                text = it,
                                color = Color(
                                    ContextCompat.getColor(
                                        LocalContext.current,
                                        R.color.color_black_020202
                                    )
                                ),
                                fontSize = scaledSp(10),
                                fontFamily = regular,
                                semanticsTag = list.semanticsDataTitleTag ?: ""
                            )

                            customNormalText(
                                text = it,
                                color = Color(
                                    ContextCompat.getColor(
                                        LocalContext.current,
                                        R.color.color_black_020202
                                    )
                                ),
                                fontSize = scaledSp(10),
                                fontFamily = regular,
                                semanticsTag = list.semanticsDataTitleTag ?: ""
                            )
                        }
                    }

                    // The data value is always drawn. A null value shows as blank.
                    customNormalText(
                        text = list.dataValue ?: "",
                        color = Color(
                            ContextCompat.getColor(
                                LocalContext.current,
                                R.color.color_black_020202
                            )
                        ),
                        fontSize = scaledSp(10),
                        fontFamily = regular,
                        semanticsTag = list.semanticsDataValue ?: ""
                    )
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(scaledDp(20))
                        .constrainAs(ivIcon) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // The live card's arrow has an empty semantics block and no click handler, so
                    // live cards are not clickable.
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_next_black
                        ),
                        contentDescription = list.semanticsToggleTag ?: "",
                        modifier = Modifier.semantics {

                        }
                    )
                }
            }
        }
    }
}
