/*
 * Draws the bottom bar of a Quran page screen: bookmark, translation and font-size buttons, plus
 * page arrows around a page label. PageNavigationItem renders each icon-and-label button, and
 * QuranPageNavigator lays them out and hosts one persistent tooltip that serves as a dropdown for
 * either translations or font sizes. Each menu button writes menuMode and then shows the tooltip,
 * and the tooltip content reads menuMode to decide which list to draw. The chosen font size and
 * translation live in remembered state, restored once from PrefUtils and updated on each pick
 * along with the caller's callbacks.
 */
package app.quran.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.analytics.FontSizeKeys
import app.analytics.QuranTranslationKeys
import dimens.dimen
import dimens.textDimen
import locale.LanguageHelper
import app.pager.QuranViewModel
import app.ui.common.customClickable
import app.ui.fontsize.LanguageCodes
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.R
import kotlinx.coroutines.launch

@Composable
fun PageNavigationItem(
    onClick: () -> Unit = {},
    selected: Boolean = false,
    active: Boolean = false,
    iconRes: Int,
    activeIconRes: Int? = null,
    title: String,
) {
    // When active and selected the icon is iconRes, when only active it is activeIconRes (or
    // ic_placeholder if that is null), and otherwise iconRes. For the bookmark button below,
    // bookmarked = true shows ic_bookmarked_checked and false shows ic_bookmark_unchecked.
    val imageVector = if (active && selected) {
        ImageVector.vectorResource(iconRes)
    } else if (active) {
        ImageVector.vectorResource(activeIconRes ?: R.drawable.ic_placeholder)
    } else {
        ImageVector.vectorResource(iconRes)
    }
    // Black only when active and selected; both other branches give ColorPalette.navigatorText, so
    // an inactive item's label looks the same as an active unselected one.
    val textColor = if (active && selected) Color.Black else if (active) ColorPalette.navigatorText else ColorPalette.navigatorText

    // The whole column, icon and label together, is the click target.
    Column(
        modifier = Modifier.customClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title doubles as the image's content description for accessibility.
        Image(
            imageVector = imageVector,
            contentDescription = title,
            modifier = Modifier.size(dimen(20)),
        )
        normalText(
            text = title,
            fontSize = textDimen(9),
            color = textColor,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuranPageNavigator(
    modifier: Modifier = Modifier,
    quranViewModel: QuranViewModel,
    currentPage: Int,
    totalPages: Int,
    onPreviousPage: () -> Unit,
    onNextPage: () -> Unit,
    onBookmarkClick: () -> Unit,
    onFontSizeClick: (Int) -> Unit,
    onTranslationItemClick: (String) -> Unit,
    bookmarked: Boolean,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Starts at the default; the LaunchedEffect below replaces it with the saved size after the
    // first composition, so the first frame can show the default.
    var fontSize by remember { mutableIntStateOf(LanguageCodes.defaultFontSize()) }
    // Both the default translation and the list of titles come from LanguageHelper.isUrdu on every
    // recomposition.
    val defaultTranslation = if (LanguageHelper.isUrdu(context)) {
        LanguageCodes.titleUr()
    } else {
        LanguageCodes.titleEn()
    }
    // remember captures defaultTranslation only on the first composition; later recompositions do
    // not reset the selection.
    var selectedTranslation by remember { mutableStateOf(defaultTranslation) }
    val translations = if (LanguageHelper.isUrdu(context)) {
        LanguageCodes.urduTitles()
    } else {
        LanguageCodes.englishTitles()
    }
    // A persistent tooltip does not time out, so the menu stays open until one of the dismiss
    // calls below closes it.
    val tooltipState = rememberTooltipState(isPersistent = true)
    // Which list the tooltip menu shows: translations or font sizes.
    var menuMode by remember { mutableStateOf("") }

    // Restore the saved font size and translation, falling back to the defaults.
    LaunchedEffect(true) {
        // The constant key makes this run once each time the navigator enters composition.
        val savedFontSize = PrefUtils.getSelectedFontSize(context)
        // Saved values of 1 or less count as unset: a saved 0 or 1 gives the default, while a
        // saved 18 is used as is.
        fontSize = if (savedFontSize > 1) savedFontSize else LanguageCodes.defaultFontSize()
        val savedTranslation = PrefUtils.getSelectedTranslation(context)
        // A null, empty or whitespace-only saved translation falls back to the language default.
        selectedTranslation = if (savedTranslation != null && !savedTranslation.isBlank()) savedTranslation else defaultTranslation
    }

    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {
            Card(
                modifier = Modifier
                    .width(dimen(150))
                    .padding(horizontal = 8.dp),
                shape = RoundedCornerShape(dimen(15)),
            ) {
                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(vertical = dimen(5)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // menuMode is read once per composition of the card; if it matches neither
                    // mode, the card is drawn with no items.
                    val mode = menuMode
                    if (mode == LanguageCodes.translationMode()) {
                        translations.forEachIndexed { index, title ->
                            val selected = selectedTranslation == title
                            // Passes the title, a select action, a text size of 11, a launched
                            // dismiss action, whether this is the first item, and whether it is
                            // the current selection.
                            TooltipItem(
                                title,
                                {
                                    // Notifies the caller first, then updates the local selection
                                    // so the highlight moves, then closes the menu.
                                    onTranslationItemClick(title)
                                    selectedTranslation = title
                                    tooltipState.dismiss()
                                },
                                11,
                                { scope.launch { tooltipState.dismiss() } },
                                index == 0,
                                selected,
                            )
                            // A divider follows every item whose index is below the English title
                            // count minus one; with three English titles, dividers come after
                            // indexes 0 and 1.
                            if (index < LanguageCodes.englishTitles().size - 1) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(vertical = dimen(2)),
                                    color = ColorPalette.menuDivider,
                                )
                            }
                        }
                    } else if (mode == LanguageCodes.fontSizeMode()) {
                        // Each size's label is chosen by UI language, and an item counts as
                        // selected when its value equals the current fontSize state.
                        LanguageCodes.fontSizes().forEachIndexed { index, sizeData ->
                            val title = if (LanguageHelper.isUrdu(context)) {
                                sizeData.titleUr
                            } else {
                                sizeData.titleEn
                            }
                            val selected = fontSize == sizeData.value
                            TooltipItem(
                                title,
                                {
                                    // Same order as the translation pick: callback, local state,
                                    // then dismiss.
                                    onFontSizeClick(sizeData.value)
                                    fontSize = sizeData.value
                                    tooltipState.dismiss()
                                },
                                sizeData.textSize,
                                { scope.launch { tooltipState.dismiss() } },
                                index == 0,
                                selected,
                            )
                            // Uses the same English-title-count bound as the translation list, not
                            // the length of the font size list.
                            if (index < LanguageCodes.englishTitles().size - 1) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(vertical = dimen(2)),
                                    color = ColorPalette.menuDivider,
                                )
                            }
                        }
                    }
                }
            }
        },
        state = tooltipState,
    ) {
        // A 56-unit bar with rounded top corners over a 30% alpha background; SpaceBetween spreads
        // the three buttons and the page controls across the width.
        Row(
            modifier = modifier
                .height(dimen(56))
                .fillMaxWidth()
                .background(
                    ColorPalette.navigatorBackground.copy(alpha = 0.3f),
                    RoundedCornerShape(topStart = dimen(22), topEnd = dimen(22)),
                )
                .padding(start = dimen(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // active is fixed at true, so only bookmarked switches the icon and label color.
            PageNavigationItem(
                onClick = onBookmarkClick,
                selected = bookmarked,
                active = true,
                iconRes = R.drawable.ic_bookmarked_checked,
                activeIconRes = R.drawable.ic_bookmark_unchecked,
                title = stringResource(R.string.bookmark),
            )
            // Neither menu button passes active, so both use iconRes and the navigatorText color.
            PageNavigationItem(
                onClick = {
                    quranViewModel.handleAction(QuranTranslationKeys.open)
                    scope.launch {
                        // menuMode is set before show() so the tooltip opens on the translation
                        // list; show() suspends, which is why this runs inside scope.launch.
                        menuMode = LanguageCodes.translationMode()
                        tooltipState.show()
                    }
                },
                iconRes = R.drawable.ic_quran_translation,
                title = stringResource(R.string.translation),
            )
            PageNavigationItem(
                onClick = {
                    quranViewModel.setFontSize(FontSizeKeys.selection)
                    scope.launch {
                        // Same sequence as the translation button, switching the tooltip to the
                        // font size list.
                        menuMode = LanguageCodes.fontSizeMode()
                        tooltipState.show()
                    }
                },
                iconRes = R.drawable.ic_quran_font_size,
                title = stringResource(R.string.font_size),
            )
            // The page controls are always laid out left to right.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // Arrow, page label, arrow, kept together at the end of the bar.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The left arrow, wired to onNextPage, appears only while currentPage is
                    // below totalPages. For example, page 3 of 604 shows it and page 604 does not.
                    if (totalPages > currentPage) {
                        IconButton(onClick = onNextPage, enabled = true) {
                            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
                        }
                    } else {
                        // Stands in for the left arrow on the last page.
                        CustomSpacer(width = 20)
                    }
                    // The label formats R.string.page with currentPage and totalPages as
                    // arguments.
                    normalText(
                        text = stringResource(R.string.page, currentPage, totalPages),
                        fontSize = textDimen(10),
                        color = Color.Black,
                    )
                    // The right arrow, wired to onPreviousPage, appears only after page 1. On page 1
                    // a spacer takes its place.
                    if (currentPage > 1) {
                        IconButton(onClick = onPreviousPage, enabled = true) {
                            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                        }
                    } else {
                        CustomSpacer(width = 20)
                    }
                }
            }
        }
    }
}
