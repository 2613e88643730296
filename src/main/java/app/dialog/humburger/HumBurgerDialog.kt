/*
 * Renders a full-width Compose dialog used as a side menu. It has a close button, a lazy list of
 * TilesListItem rows and a footer showing the app version. Each row whose identifier equals the
 * language route is drawn by LanguageChangeItemUi, which offers an English/Urdu toggle. Every
 * other row is drawn by HambugerItemUi, which shows an icon and title, plus a notification count
 * for the tile route. Events only flow upward through callbacks: dismissal goes to onDisMiss, a
 * normal row tap passes that row to onMenuItemClick, and a language change hands onLanguageSwitch
 * to LanguageHelper.
 */
package app.dialog.humburger

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import app.analytics.ScreenNames
import navigation.NavRoutes
import app.feed.LanguageOption
import app.feed.checkConnectivity
import locale.LanguageHelper
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import dimens.dimension
import app.ui.theme.backgroundColor
import app.ui.theme.textColor
import app.ui.theme.versionColor
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.widgets.CustomSpacer
import app.widgets.customMediumText
import app.widgets.normalText
import DrawableImages.ImagePainter
import java.util.Locale

/**
 * The dialog stays on screen for as long as this function is composed, so the caller hides it by
 * removing it from composition when onDisMiss fires. count is passed unchanged to every
 * non-language row, but only the tile-route row reads it.
 */
@Composable
fun HumBurgerDialog(onDisMiss: ()->Unit, sideMenuList: List<TilesListItem>, onMenuItemClick:(dashboarditem: TilesListItem) ->Unit, onLanguageSwitch: ()->Unit, count: String?){
    val context = LocalContext.current
    // The call sits directly in the composable body, so it executes on every composition of this
    // function, not only when the dialog first appears.
    logScreenViewEvent(ScreenNames.humBurgerDialog)
    // Back presses and outside taps both go to onDisMiss. usePlatformDefaultWidth = false drops
    // the platform's width limit so the content can span the whole window.
    Dialog(
        onDismissRequest = {
            onDisMiss.invoke()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    )
    {
        // Padding is applied before background, so the white rounded card is inset by 20 on each
        // side instead of the padding sitting inside the card.
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimension(20),
                    end = dimension(20)
                )
                .background(
                    Color.White,
                    RoundedCornerShape(dimension(20))
                ),
        ){
            // Right-aligns the close button, which calls the same onDisMiss as an outside tap.
            Row (modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Bottom) {
                IconButton(
                    onClick = {
                        onDisMiss.invoke()
                    },
                    modifier = (Modifier).padding(top = dimension(2), end = dimension(4))
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "",
                        modifier = (Modifier).size(dimension(10))
                    )
                }
            }
            // The list has no weight or fixed height, so it takes the height its items need, and
            // the footer row below gets what is left.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(dimension(25)),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = dimension(21),
                    end = dimension(21),
                    bottom = dimension(20)
                )
            ){
                // The spoken label is "Language" for the language row and the same generic text
                // for every other row.
                itemsIndexed(sideMenuList){_, item ->
                    val accessibilityText = if(item.identifier== NavRoutes.Instance.getLanguageRoute()){
                        "Language"
                    }else{
                        "Side Menu Options"
                    }
                    item.let {
                        // equals here behaves the same as == on the line above, so exactly one
                        // branch handles each item. A language row never reaches onMenuItemClick.
                        if(it.identifier.equals(NavRoutes.Instance.getLanguageRoute())){
                            LanguageChangeItemUi(onLanguageSwitch = {
                                onLanguageSwitch.invoke()
                                 },
                                item = it, onDisMiss = {
                                onDisMiss.invoke()}, contentDescription = accessibilityText)
                        }else{
                            // The lambda captures the current item, so a tap reports which
                            // TilesListItem was chosen. The row itself takes a no-argument
                            // callback.
                            HambugerItemUi(it,{
                                onMenuItemClick.invoke(it)},count,accessibilityText)
                        }
                    }
                }
            }

            // fillMaxHeight fills whatever vertical space the list leaves. Alignment.Bottom then
            // pins the version text to the card's bottom edge, 4 above it.
            Row (
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(
                        bottom = dimension(4)
                    ),
                horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Bottom){
                // Builds the label, a single space and the version name, for example "Version
                // 1.2.3" if the resource holds "Version".
                normalText(text = context.getString(R.string.lbl_version)+" "+AppUtils.getAppVersionName(
                    context), textColor = versionColor(), fontsizeUnit = 10.sp)
            }
        }

    }
}
/**
 * Draws one menu row: an icon, a spacer and the title, with the whole row clickable. For the tile
 * route, count decides both the icon and a "(n)" suffix.
 */
@Composable
fun HambugerItemUi(item : TilesListItem, onMenuItemClick : ()->Unit, count: String?,contentDescription: String = ""){
    val notificationCount = count
    Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        Row(modifier = Modifier.fillMaxWidth().customClickable { onMenuItemClick.invoke() }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
            val imagepainter = customAsyncImagePainter(
                url = item.tileIcon,
                placeHolderDrawable = R.drawable.ic_placeholder,
                identifier = "widgetmenu/${item.deeplinkIdentifier}_${item.showingOption}.svg"
            )
            // Trace of count for the tile route: "" or "0" switches to the sideMenuIcon painter,
            // with no placeholder, and shows no suffix. "5" keeps the tileIcon painter and appends
            // " (5)". null matches neither check, so it keeps tileIcon and shows no suffix.
            var paintertouse : ImagePainter? = imagepainter
            if(item.identifier.equals(NavRoutes.Instance.getTileRoute())){
                // Check if the notification count is available
                if (notificationCount?.isEmpty() == true || notificationCount == "0") {
                    // If count is empty or zero, use the side menu icon instead
                    paintertouse = customAsyncImagePainter(
                        url = item.sideMenuIcon
                    )
                }
            }

            // If no async painter is available, the row falls back to the bundled iconDrawable. A
            // value of 0 means no drawable, so no icon is drawn, but the spacer still indents the
            // title.
            if (paintertouse != null) {
                // The Image's own description is null, and the text comes from the semantics block
                // instead.
                Image(painter = paintertouse, contentDescription = null, modifier = Modifier.size(dimension(20)).semantics{
                    this.contentDescription=contentDescription
                })
            }else{
                if (item.iconDrawable != 0) {
                    Image(painter = painterResource(id = item.iconDrawable), contentDescription = null, modifier = Modifier.size(dimension(20)).semantics{
                        this.contentDescription=contentDescription
                    })
                }
            }
            CustomSpacer(width = 10)
            Row( horizontalArrangement = Arrangement.Start , verticalAlignment = Alignment.Top){

                // A null tileName renders as empty text, so the row still lays out.
                normalText(text = item.tileName?:"", textColor = textColor(), fontType = FontWeight.SemiBold, contentDescription= contentDescription )
                if(item.identifier.equals(NavRoutes.Instance.getTileRoute())) {
                    // Check if the notification count is available and is not zero
                    if (!notificationCount.isNullOrEmpty() && notificationCount != "0") {
                        // The leading space separates the count from the title, because both sit
                        // in one Row with no spacer.
                        customMediumText(text = " ($notificationCount)", textColor = textColor(),contentDescription= contentDescription )
                    }
                }


            }
        }

    }

}



/**
 * Draws the language row: an icon and title on the left, and a pill with an English and an Urdu
 * option on the right. The current choice is read from the stored selected-language preference.
 */
@Composable
fun LanguageChangeItemUi(onLanguageSwitch: () ->Unit, item: TilesListItem,onDisMiss: ()->Unit,contentDescription: String = ""){
    val context = LocalContext.current
    // Both values start as English before the preference is read. The first frame may therefore
    // show English selected even when Urdu is stored.
    var language by remember { mutableStateOf("en") }
    var languageCheck by remember { mutableStateOf(true) }
    // The Unit key runs this once each time the row enters composition. Because LazyColumn can
    // dispose rows that scroll away, the preference is read again when the row comes back.
    LaunchedEffect(Unit) {
        language = PrefUtils.getStringOrDefault(
            context,
            PrefUtils.PrefKeys.getSelectedLanguageLocale(),
            "en"
        )?:"en"
        // Any stored value other than "en" is treated as Urdu, which selects the second option.
        languageCheck = language =="en"
    }
    Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){

        Row(modifier = Modifier
            .fillMaxWidth(),horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val imagePainter = customAsyncImagePainter(
                    url = item.tileIcon,
                    placeHolderDrawable = R.drawable.ic_placeholder,
                    identifier = "widgetmenu/${item.deeplinkIdentifier}_${item.showingOption}.svg"
                )
                // This branch sets the description both on the Image and through semantics, unlike
                // the fallback below.
                if (imagePainter != null) {
                    Image(
                        painter = imagePainter,
                        contentDescription = contentDescription,
                        modifier = Modifier
                            .size(dimension(20))
                            .semantics {
                                this.contentDescription = contentDescription
                            }
                    )
                } else {
                    if (item.iconDrawable != 0) {
                        Image(
                            painter = painterResource(id = item.iconDrawable),
                            contentDescription = null,
                            modifier = Modifier
                                .size(dimension(20))
                                .semantics {
                                    this.contentDescription = contentDescription
                                }
                        )
                    }
                }
                CustomSpacer(width = 10)
                normalText(text = item.tileName?:"", textColor = textColor(), fontType = FontWeight.SemiBold)
            }
            Row(
                modifier = Modifier.background(backgroundColor(), RoundedCornerShape(dimension(20))).padding(dimension(3)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A tap on English acts only when the device is online and Urdu is currently
                // selected. A tap on the option that is already selected does nothing.
                LanguageOption(
                    text = stringResource(R.string.switch_english_lang).uppercase(Locale.ROOT),
                    isSelected = languageCheck,
                    onClick = {
                        if (context.checkConnectivity() && !languageCheck) {
                            LanguageHelper.changeLanguage(
                                context,
                                ScreenNames.humBurgerDialog,
                                "en",
                                onLanguageSwitch
                            )
                        }
                    }
                )
                // A Spacer with only horizontal padding takes the padding as its width, giving a
                // gap of twice dimension(2).
                Spacer(modifier = Modifier.padding(horizontal = dimension(2)))
                // Mirrors the English option with "ur". It acts only when the device is online and
                // English is currently selected.
                LanguageOption(
                    text = stringResource(R.string.switch_urdu_lang),
                    isSelected = !languageCheck,
                    onClick = {
                        if (context.checkConnectivity() && languageCheck) {
                            LanguageHelper.changeLanguage(
                                context,
                                ScreenNames.humBurgerDialog,
                                "ur",
                                onLanguageSwitch
                            )
                        }
                    }
                )
            }

        }

    }

}
