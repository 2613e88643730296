/*
 * Builds a full-screen side-menu dialog from a list of tiles, with a close button row, a scrolling
 * list of menu entries and a version label at the bottom. HumBurgerDialog sends each tile to
 * LanguageChangeItemUi when its identifier matches the language-switch identifier, and to
 * HambugerItemUi otherwise. The notification count string passes from the dialog into each regular
 * item, where it decides both the icon and a trailing count for the notification tile. Clicks and
 * dismissals go back through the caller's lambdas, and only the language row reads a stored
 * preference.
 */
package com.galbenia.jazzworld.presentation.dialog.hum_burger_dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.feed.LanguageOption as LanguageToggleButton
import app.feed.checkConnectivity as canSwitchLanguage
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.presentation.utils.networkImagePainter
import com.galbenia.jazzworld.analytics.EventSourceNames
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils.PrefKeys
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.languageSwitchBackground
import app.ui.theme.menuTextColor
import app.ui.theme.versionTextColor
import com.galbenia.jazzworld.R
import dimens.scaledDp
import locale.LocaleUtils
import navigation.NavRoutes

/**
 * Renders one clickable menu row with an icon, a gap, the tile name and, for the notification tile
 * only, a "(count)" suffix. A count of "" or "0" means nothing is pending: for example, "3" keeps
 * tileIcon and shows "(3)", while "0" swaps in sideMenuIcon and hides the suffix. The semanticTag,
 * empty by default, is applied to the icon and to both texts.
 */
@Composable
fun HambugerItemUi(
    item: TilesListItem,
    onMenuItemClick: () -> Unit,
    notificationCount: String,
    semanticTag:String=""
) {
    Column {

        // The whole row is the click target, and the click carries no item, so the caller must
        // bind the tile into onMenuItemClick itself.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .customClickable {
                    onMenuItemClick()
                 },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

            var painter = networkImagePainter(item.tileIcon)
            // Without pending notifications the side-menu icon replaces the tile icon
            if (item.identifier == NavRoutes.notificationTileId() && (notificationCount.isEmpty() || notificationCount == "0")) {
                painter = networkImagePainter(item.sideMenuIcon)
            }
            // A null painter skips the icon, but the 10-unit spacer is still drawn before the
            // name.
            painter?.let {
                Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier
                        .size(scaledDp(20))
                        .semantics { contentDescription = semanticTag }
                )
            }
            CustomSpacer(width = 10)

            Row {
                customNormalText(
                    text = item.tileName ?: "",
                    color = menuTextColor,
                    fontWeight = FontWeight.SemiBold,
                    semanticTag = semanticTag
                )
                // This condition is the exact inverse of the icon swap above, so a notification
                // row shows either the side-menu icon or the count suffix, never both; other tiles
                // show neither.
                if (item.identifier == NavRoutes.notificationTileId() && notificationCount.isNotEmpty() && notificationCount !="0") {

                    CustomMediumText(text = "(${notificationCount})",
                        color = menuTextColor,
                        semanticTag = semanticTag
                        )
                }
            }
        }
    }
}

/**
 * Shows the side menu as a dialog and routes taps back to the caller. Dismissal comes from the
 * platform dismiss request, the close button, or whatever the language row does with onDisMiss.
 * notificationCount is forwarded unchanged to every regular row.
 */
@Composable
fun HumBurgerDialog(
    onDisMiss: () -> Unit,
    sideMenuList: List<TilesListItem>,
    onMenuItemClick: (TilesListItem) -> Unit,
    onLanguageSwitch: () -> Unit,
    notificationCount: String
) {
    val context = LocalContext.current
    // usePlatformDefaultWidth = false lets the dialog span the full screen width instead of the
    // platform's narrower default.
    Dialog(
        onDismissRequest = onDisMiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {

        // Padding comes before background, so the white rounded panel is drawn inside a 20-unit
        // transparent margin rather than reaching the screen edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaledDp(20))
                .background(
                    color = Color.White, shape = RoundedCornerShape(
                        scaledDp(20)
                    )
                ),
            verticalArrangement = Arrangement.Top,
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom
            ) {

                // The close button calls the same onDisMiss as an outside dismiss request, so both
                // paths behave identically for the caller.
                IconButton(
                    onClick = onDisMiss, modifier = Modifier.padding(
                        end = scaledDp(4),
                        top = scaledDp(2)
                    )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(scaledDp(20)),
                        contentDescription = null
                    )
                }
            }

            // Rows are separated by a fixed 25-unit gap, with 21 units of side padding and 20 at
            // the bottom of the scrolled content.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = scaledDp(21),
                    end = scaledDp(21),
                    bottom = scaledDp(20)
                ),
                verticalArrangement = Arrangement.spacedBy(scaledDp(25)),
                horizontalAlignment = Alignment.Start
            ) {

                // Each tile is dispatched by identifier: the language tile never triggers
                // onMenuItemClick and instead receives onLanguageSwitch and onDisMiss, while every
                // other tile binds itself into the click lambda so the caller learns which tile
                // was tapped.
                items(items = sideMenuList, itemContent = {
                    if (NavRoutes.languageSwitchIdentifier() == it.identifier) {
                        LanguageChangeItemUi(onLanguageSwitch = onLanguageSwitch, item = it,onDisMiss)
                    } else {
                        HambugerItemUi(item = it, onMenuItemClick = {
                            onMenuItemClick(it)
                        }, notificationCount)
                    }

                })
            }

            // fillMaxHeight takes the height left in the column, and Bottom alignment then places
            // the version text at the panel's lower edge.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(bottom = scaledDp(4)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom
            ) {
                // The label and the app version are joined with a single space, read each time
                // this recomposes.
                customNormalText(
                    text = context.getString(R.string.lbl_version) + " " + Tools.getAppVersion(context = context) ,
                    fontSize = 10.sp,
                    color = versionTextColor,
                )

            }
        }
    }
}

/**
 * Draws the language tile as its icon and name on the left and a two-button English/Urdu toggle on
 * the right. The selection shown comes from a stored preference read once per entry into
 * composition, and a tap starts a language change only when it would change the current selection.
 */
@Composable
fun LanguageChangeItemUi(
    onLanguageSwitch: () -> Unit,
    item: TilesListItem,
    onDisMiss: () -> Unit,
    semanticTag: String = ""
) {
    val context = LocalContext.current
    // Both states start as English, so the first frame shows English selected until the effect
    // below has read the stored value.
    var selectedLanguage by remember { mutableStateOf("en") }
    var mIsEngSelected by remember { mutableStateOf(true) }

    // Keyed on Unit, this runs once when the row enters composition. Any stored value other than
    // "en", not only "ur", marks Urdu as selected, and a missing or null value falls back to "en".
    LaunchedEffect(Unit) {
        selectedLanguage = PrefUtils.getStringOrDefault(
            context,
            PrefKeys.loginSegmentIdKey,
            "en"
        ) ?: "en"
        mIsEngSelected = (selectedLanguage == "en")
    }
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Row(verticalAlignment = Alignment.CenterVertically) {
                val painter = networkImagePainter(item.tileIcon)
                if (painter != null) {
                    Image(
                        painter = painter,
                        contentDescription = semanticTag,
                        modifier = Modifier
                            .size(scaledDp(20))
                            .semantics { contentDescription = semanticTag }
                    )
                }
                CustomSpacer(width = 10)

                customNormalText(
                    text = item.tileName ?: "",
                    color = menuTextColor,
                    fontWeight = FontWeight.SemiBold
                )
            }

            Row(
                modifier = Modifier
                    .background(languageSwitchBackground, RoundedCornerShape(scaledDp(20)))
                    .padding(scaledDp(3))
            ) {
                // The English button is highlighted when mIsEngSelected is true. Its label is
                // uppercased, while the Urdu label below is shown as given.
                LanguageToggleButton(
                    stringResource(R.string.switch_english_lang).uppercase(),
                    mIsEngSelected,
                    {
                        // Both the canSwitchLanguage check and a currently non-English selection
                        // are required. Tapping the already-selected button does nothing, and
                        // onLanguageSwitch is handed to changeLanguage rather than called here.
                        if (canSwitchLanguage(context) && !mIsEngSelected) {
                            LocaleUtils.changeLanguage(context, EventSourceNames.languageChangeSource(), "en", onLanguageSwitch)
                        }
                    }
                )

                Spacer(modifier = Modifier.padding(horizontal = scaledDp(2)))

                LanguageToggleButton(
                    stringResource(R.string.switch_urdu_lang),
                    !mIsEngSelected,
                    {
                        // This mirrors the English button: it switches to "ur" only when English
                        // is currently selected.
                        if (canSwitchLanguage(context) && mIsEngSelected) {
                            LocaleUtils.changeLanguage(context, EventSourceNames.languageChangeSource(), "ur", onLanguageSwitch)
                        }
                    }
                )
            }
        }
    }
}
