/*
 * Turns a nullable daily-reward levels response into a paged grid of level cards.
 * buildProgressionLevels sorts the levels, drops entries without a level number, marks each level
 * at or below currentLevel as unlocked, and formats its rewards into text lines through
 * formatRewards and formatNumber. MyRewardCheckInTab caches that list, cuts it into pages of six,
 * and lays each page out as rows of three RewardLevelCard items, with a dots indicator under the
 * pager. The unlocked flag decides each card's lock icon, text colors, and gift icon alpha and
 * grayscale filter.
 */
package app.dailyreward3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.ui.dotsindicator.DotsIndicatorRevampOmno
import dimens.DimensionResources
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecReward
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLevelsResponse

// Grayscale ColorFilter for locked icons
private val grayscaleColorFilter = ColorFilter.colorMatrix(
  ColorMatrix().apply {
    setToSaturation(0f) // Turns icons grayscale while preserving their alpha
  }
)

@Composable
fun MyRewardCheckInTab(
  modifier: Modifier = Modifier,
  levelsResponse: DailyRewardLevelsResponse? = null,
  currentLevel: Int = 0
) {
  // Keyed on both inputs, so the list is rebuilt only when the response or the current level
  // changes, not on every recomposition.
  val levels = remember(levelsResponse, currentLevel) {
    buildProgressionLevels(levelsResponse, currentLevel)
  }

  // Pagination - Split levels into pages
  val pages = remember(levels) { levels.chunked(6) } // 3x2 grid (3 columns, 2 rows)
  // The page count is held at one or more so the pager state never has zero pages. Example: 13
  // levels chunk into 6, 6 and 1, giving 3 pages.
  val pagerState = rememberPagerState(pageCount = { pages.size.coerceAtLeast(1) })

  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    CustomSpacer(height = 5)
    
    // With no levels, neither the pager nor the dots are drawn, and only the top spacer remains.
    if (pages.isNotEmpty()) {
      // Swiping is turned off when everything fits on one page.
      HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth().padding(vertical = DimensionResources.dimension(5)),
        contentPadding = PaddingValues(horizontal = DimensionResources.dimension(35)),
        pageSpacing = DimensionResources.dimension(35),
        verticalAlignment = Alignment.Top,
        userScrollEnabled = pages.size > 1
      ) { pageIndex ->
        // Always split into 3 columns per row
        val rows = pages.getOrNull(pageIndex).orEmpty().chunked(3)

        Column(
          modifier = Modifier.fillMaxWidth(),
          verticalArrangement = Arrangement.spacedBy(DimensionResources.dimension(5)),
          horizontalAlignment = Alignment.Start
        ) {
          // A full page of six becomes two rows of three; a last page with one level becomes a
          // single row holding one item.
          rows.forEach { rowItems ->
            Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.spacedBy(DimensionResources.dimension(12)),
              verticalAlignment = Alignment.Top
            ) {
              rowItems.forEach { item ->
                Box(modifier = Modifier.weight(1f)) {
                  // Each card sits in a weight-1 box, so the cards in a row share its width
                  // equally.
                  RewardLevelCard(item = item)
                }
              }
              // Fill empty spaces if a row has fewer than 3 items
              repeat((3 - rowItems.size).coerceAtLeast(0)) {
                // Padding spacers carry the same weight, so a short row's cards keep the width of
                // a full row's. Example: a row of 1 gets 2 spacers and its card takes one third of
                // the width.
                Spacer(modifier = Modifier.weight(1f))
              }
            }
          }
        }
      }

      // Pagination Dots
      DotsIndicatorRevampOmno(
        modifier = Modifier.padding(top = DimensionResources.dimension(5), bottom = DimensionResources.dimension(5)),
        count = pages.size,
        selectedDot = pagerState.currentPage,
        selectedColor = Color(0xFF67386E),
        defaultColor = Color(0xFF4B2451),
        selectedRadius = DimensionResources.dimension(5),
        backgroundColor = Color(0xFF260A14)
      )
    }
  }
}

/**
 * Draws one level as a rounded card: an image area with a lock icon, a gift icon and the level
 * label, then a footer with the required check-ins and one line per reward.
 */
@Composable
private fun RewardLevelCard(item: RewardLevelItem) {
  // Locked cards use the same muted color for all three texts. Unlocked cards show the reward
  // lines in gold and the other texts in near-white.
  val unlockedTextColor = if (item.isUnlocked) Color(0xFFFFFEFA) else Color(0xFFAA94A8)
  val unlockedFooterTextColor = if (item.isUnlocked) Color(0xFFFFFEFA) else Color(0xFFAA94A8)
  val unlockedRewardTextColor = if (item.isUnlocked) Color(0xFFFFB800) else Color(0xFFAA94A8)

  // Clipping the outer column rounds the corners of both the image area background and the footer
  // background.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(DimensionResources.dimension(14))),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Image Container
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1.7f)
        .background(Color(0x6667406E)) // 40% opacity
    ) {
      // Top-Left Lock Icon
      Image(
        painter = painterResource(if (item.isUnlocked) R.drawable.ic_daily_reward_lock_unlocked else R.drawable.ic_daily_reward_lock_locked),
        contentDescription = null,
        modifier = Modifier
          .align(Alignment.TopStart)
          .padding(
            start = DimensionResources.dimension(6),
            top = DimensionResources.dimension(6)
          )
          .size(DimensionResources.dimension(12))
      )

      // CENTER GIFT ICON
      Image(
        painter = painterResource(R.drawable.gift),
        contentDescription = null,
        modifier = Modifier
          .align(Alignment.Center)
          .padding(bottom = DimensionResources.dimension(14))
          .size(DimensionResources.dimension(20))
          .alpha(if (item.isUnlocked) 1f else 0.7f),
        contentScale = ContentScale.Fit,
        colorFilter = if (!item.isUnlocked) grayscaleColorFilter else null
      )

      // Bottom-Middle Level Name
      customBoldText(
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .padding(bottom = DimensionResources.dimension(4)),
        text = stringResource(R.string.daily_reward_level_label, item.level),
        fontSize = DimensionResources.textSize(9),
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        textColor = unlockedTextColor,
        fontFamily = FontFamily(Font(R.font.poppins_bold))
      )
    }

    // Bottom Info Section (Footer)
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(Color(0xB367406E))
        .padding(horizontal = DimensionResources.dimension(2), vertical = DimensionResources.dimension(3)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // A missing check-in count reaches this text as 0, because buildProgressionLevels
      // substitutes it.
      normalText(
        text = stringResource(R.string.daily_reward_check_ins_required, item.requiredCheckIns),
        fontSize = DimensionResources.textSize(8),
        textAlign = TextAlign.Center,
        fontFamily = FontFamily(Font(R.font.poppins_regular)),
        textColor = unlockedFooterTextColor
      )
      CustomSpacer(height = 2)

      // Reward Info, one line per reward
      Column(
        modifier = Modifier.heightIn(min = DimensionResources.dimension(20)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // Each reward is held to one line and ellipsized when too long. Lines after the first are
        // drawn 2 units higher; offset moves only where a line is drawn, not the space it takes.
        // The minimum height keeps the footer's size even when a level has no rewards.
        item.rewardLines.forEachIndexed { index, line ->
          customBoldText(
            modifier = Modifier.offset(y = DimensionResources.dimension(if (index == 0) 0 else -2)),
            text = line,
            fontSize = DimensionResources.textSize(8),
            letterSpacing = TextUnit.Unspecified,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
            textColor = unlockedRewardTextColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
          )
        }
      }
    }
  }
}

/**
 * sortedBy is stable, so levels with equal numbers keep their response order and all are kept. A
 * null level sorts as 0 and is then dropped by mapNotNull. Example: with currentLevel 3, levels 1
 * to 3 are unlocked and level 4 is locked; with the default 0, every level of 1 or more is locked.
 */
fun buildProgressionLevels(
  response: DailyRewardLevelsResponse?,
  currentLevel: Int
): List<RewardLevelItem> {
  return response?.levels.orEmpty()
    .sortedBy { it.level ?: 0 }
    .mapNotNull { item ->
      val level = item.level ?: return@mapNotNull null
      RewardLevelItem(
        level = level,
        requiredCheckIns = item.checkins_required ?: 0,
        rewardLines = formatRewards(item.rewards),
        isUnlocked = level <= currentLevel
      )
    }
}

/**
 * A null list gives no lines, and any reward without a value is skipped.
 */
private fun formatRewards(rewards: List<DranoTecReward>?): List<String> {
  return rewards.orEmpty().mapNotNull { reward ->
    val value = reward.value ?: return@mapNotNull null
    val numberText = formatNumber(value)
    // The unit is kept in its original case for display, while the type is lowercased only for the
    // comparison below.
    val rawType = reward.unit?.trim().orEmpty()
    val type = reward.type?.trim()?.lowercase().orEmpty()
    
    when {
      // A data reward prints with no space and a fixed MBs suffix, whatever case its unit uses.
      // Example: value 500.0 with unit "mb" gives "500MBs".
      type == "mb" || rawType.equals("MB", true) || rawType.equals("MBs", true) -> {
        "${numberText}MBs"
      }
      // Any other non-blank unit follows the number after a space. Example: 30.0 with unit
      // "Minutes" gives "30 Minutes".
      rawType.isNotEmpty() -> {
        "$numberText $rawType"
      }
      else -> {
        // With no unit and no data type, only the number is shown.
        numberText
      }
    }
  }
}

/**
 * Whole values print without a decimal part, so 100.0 becomes "100", while 2.5 stays "2.5" through
 * Double.toString.
 */
private fun formatNumber(value: Double): String {
  val rounded = value.toInt()
  return if (value % 1.0 == 0.0) {
    rounded.toString()
  } else {
    value.toString()
  }
}
