/*
 * Renders the daily reward tab as one vertically scrolling column: a header box drawn over a
 * background image, a divider, the reward cards, and then an optional banner ad. A single
 * isLoading flag switches both the header box and the card area between real content and loading
 * placeholders, so the two always change together. The header text comes from the caller's strings
 * plus the response's top dialogue message. The reward list, view model and context pass straight
 * through to DailyRewardCard. The banner appears only when the ad unit map holds a non-empty entry
 * for the daily reward route, and a screen-view event is logged each time the function composes.
 */
package app.dailyreward.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.analytics.AdEventKeys
import app.analytics.AppConfig
import app.dailyreward2.DailyRewardCard
import app.dailyreward2.DailyRewardViewModel
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.CustomDays
import app.dailyreward2.LoadingAnimationMainView
import app.dailyreward2.LoadingHeaderView
import navigation.NavRoutes
import dimens.DimensionResources
import app.ui.theme.jazzFontFamily as appFontFamily
import app.ui.common.logScreenViewEvent
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import ads.BannerAdViewDailyReward
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.GarveVoConfig
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse

/**
 * Holds no state of its own apart from scroll position, so everything shown follows from the
 * arguments. dailyRewardResponse and garveVoConfig may be null and are handled at the point of
 * use.
 */
@Composable
fun DailyRewardsTabContent(
    isLoading: Boolean,
    titleReward: String,
    claimItNow: String,
    imageRes: Int,
    dailyRewardResponse: DailyRewardResponse?,
    rewardList: List<CustomDays>,
    dailyRewardViewModel: DailyRewardViewModel,
    context: Context,
    garveVoConfig: GarveVoConfig?
) {
    // rememberScrollState keeps the scroll offset across recompositions, so the header, cards and
    // ad scroll together as one block.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top Panel
        Column(
            modifier = Modifier
                .paint(
                    painterResource(R.drawable.top_background),
                    contentScale = ContentScale.FillBounds
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Modifier order matters here. The first padding leaves a 10 margin outside the
            // border. The border and background then share the same radius-14 shape, so the fill
            // stays inside the stroke. The last padding insets the content from that border, and
            // reordering these modifiers would move the border onto the margin.
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = DimensionResources.scaledDp(10),
                        vertical = DimensionResources.scaledDp(10)
                    )
                    .border(
                        1.dp,
                        color = Color(0x1DFFFEFE),
                        shape = RoundedCornerShape(DimensionResources.scaledDp(14))
                    )
                    .background(
                        color = Color(0x0FFFFEFE),
                        shape = RoundedCornerShape(DimensionResources.scaledDp(14))
                    )
                    .padding(
                        start = DimensionResources.scaledDp(15),
                        top = DimensionResources.scaledDp(7),
                        end = DimensionResources.scaledDp(15),
                        bottom = DimensionResources.scaledDp(12)
                    )
                    .fillMaxWidth(), contentAlignment = Alignment.TopStart
            ) {
                // While loading, this whole row is replaced by the placeholder in the else branch.
                if (!isLoading) {
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The text column takes 80% of the incoming width, leaving the rest for
                        // the 40-sized image. For example, with 300 of width the text gets 240 and
                        // the image sits in the remaining 60.
                        Column(
                            modifier = Modifier.fillMaxWidth(0.8f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            normalText(
                                text = titleReward,
                                color = Color.White,
                                textAlign = TextAlign.Start,
                                textDirection = TextDirection.Content,
                                modifier = Modifier.fillMaxWidth().semantics {
                                    // These fixed labels are what accessibility services receive
                                    // for the title and description nodes.
                                    contentDescription = "Reward Title"
                                }
                            )

                            customBoldText(
                                text = claimItNow,
                                size = DimensionResources.scaledSp(20),
                                color = Color.White,
                                fontWeight = FontWeight.ExtraBold,
                                textAlign = TextAlign.Start,
                                textDirection = TextDirection.Content,
                                fontFamily = appFontFamily(),
                                modifier = Modifier.fillMaxWidth().semantics {
                                    contentDescription = "Reward description"
                                }
                            )

                            // The dialogue messages carry no header text, so this is the top dialogue message
                            val topText = dailyRewardResponse?.data?.dialogueMessage?.topDialogueMessage ?: ""
                            // If the response, its data or its dialogue message is null, topText
                            // falls back to the elvis default. The line is still laid out, at size
                            // 9.
                            normalText(
                                text = topText,
                                size = DimensionResources.scaledSp(9),
                                color = Color.White,
                                textAlign = TextAlign.Start,
                                textDirection = TextDirection.Content,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }

                        // align(Alignment.Top) overrides the row's CenterVertically for this child
                        // only, pinning the image to the top edge beside the text.
                        Image(
                            painter = painterResource(imageRes),
                            contentDescription = "daily reward",
                            modifier = Modifier
                                .size(DimensionResources.scaledDp(40))
                                .align(Alignment.Top)
                        )
                    }
                } else {
                    // The 70-high spacer below the placeholder adds height to the box while
                    // loading.
                    LoadingHeaderView()
                    CustomSpacer(height = 70)
                }
            }

            CustomSpacer(height = 3)
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = Color(0x1DFFFEFE)
            )

            // This repeats the header's isLoading check, so the cards and the header swap between
            // content and placeholders in the same recomposition.
            if (!isLoading) {
                CustomSpacer(height = 10)
                DailyRewardCard(
                    rewardList = rewardList,
                    dailyRewardViewModel = dailyRewardViewModel,
                    context = context
                )
            } else {
                // garveVoConfig is passed through as-is, including when it is null.
                LoadingAnimationMainView(config = garveVoConfig)
            }
            CustomSpacer(height = 30)
        }
        // The ad unit comes from a shared singleton map keyed by the daily reward route. A missing
        // key falls back to the elvis default, which fails the emptiness check below, so no banner
        // or spacer is added.
        val dyanamic_banner_dailyreward =
            RootValues.getInstance().adUnitMap[NavRoutes.getDailyRewardScreen()] ?: ""
        if (AppUtils.isNotEmptyString(dyanamic_banner_dailyreward)) {
            CustomSpacer(height = 10)
            // This debug log runs on every composition in which the banner branch is taken, not
            // once per screen visit.
            AppLogger.debug(
                "TAG_DEBUG",
                "Banner ad is enabled on DR"
            )
            // The banner receives the ad unit id and the daily reward screen value from
            // AdEventKeys.
            BannerAdViewDailyReward(
                dyanamic_banner_dailyreward,
                AdEventKeys.getDailyRewardScreenValue()
            )
        }
        CustomSpacer(height = 10)
    }
    // The call sits outside the scrolling column, so it is reached on every composition and
    // recomposition of this function.
    logScreenViewEvent(AppConfig.getDrScreenName())
}
