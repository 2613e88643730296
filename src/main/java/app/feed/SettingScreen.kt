/*
 * Builds the settings screen in Compose: a language switcher card, a list of setting rows and a
 * version footer, all inside a gradient top bar. SettinScreenRoute hosts SettingScreen together
 * with the logout and guest popups, whose content comes from FeedViewModel state flows, and routes
 * system back to onBackClick. Row taps are dispatched on each item's identifier string, so
 * buildSettingItems, SettingItemUi and the when block in SettingScreen must agree on those
 * identifiers. Language taps go through checkConnectivity first and call
 * LanguageHelper.changeLanguage only when the tapped language is not already selected;
 * onLanguageSwitch runs from its completion callback.
 */
package app.feed

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import dimens.scaledDp
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues
import app.analytics.AppConfig
import navigation.NavRoutes
import app.ui.theme.ColorPalette
import app.presentation.components.RoundedText
import app.widgets.CustomGradiantTopBar
import app.widgets.CustomSpacer
import app.widgets.normalText
import app.widgets.setSnackState
import app.widgets.showCustomSnack
import app.resources.SettingsIds
import locale.LanguageHelper
import popup.GuestUserPopup
import popup.logout.LogoutPopupUi
import constants.AppConstants.LogoutType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun LanguageChangeItemUi(onLanguageSwitch: () -> Unit) {
    val mContext = LocalContext.current
    // Starts as "en" and true, so the first frame shows English selected; the LaunchedEffect below
    // replaces both from preferences after composition.
    val languageCode = remember { mutableStateOf("en") }
    val isEnglishSelected = remember { mutableStateOf(true) }

    // Keyed on Unit, so the preference is read once each time this enters composition, not on
    // every recomposition. A null result falls back to "en"; any other stored code, for example
    // "ur", makes isEnglishSelected false and highlights the second pill.
    LaunchedEffect(Unit) {
        languageCode.setLanguageCode(
            PrefUtils.getStringOrDefault(
                mContext,
                PrefUtils.PrefKeys.loginSegmentIdKey,
                "en"
            ) ?: "en"
        )
        isEnglishSelected.setEnglishSelected(languageCode.getLanguageCode() == "en")
    }

    LanguageSwitcher(isEnglishSelected.getEnglishSelected(), onLanguageSwitch, mContext)
}

/**
 * Plain read and write accessors over the state's value; they add no logic of their own.
 */
private fun MutableState<String>.getLanguageCode(): String {
    return value
}

private fun MutableState<String>.setLanguageCode(value: String) {
    this.value = value
}

private fun MutableState<Boolean>.getEnglishSelected(): Boolean {
    return value
}

private fun MutableState<Boolean>.setEnglishSelected(value: Boolean) {
    this.value = value
}

/**
 * Renders one pill of the language switcher. When selected it shows white text on a textPrimary
 * fill, otherwise textPrimary text on optionBackground. Both entries of each colors list are the
 * same color, so the fill is a single color.
 */
@Composable
fun LanguageOption(text: String, isSelected: Boolean, onTextClicked: () -> Unit, contentDescription: String = "") {

    val modifierTextWidth = Modifier
        .heightIn(max = 30.scaledDp)
        .semantics(mergeDescendants = false) {
            this.contentDescription = contentDescription
        }

    // Vertical padding is 10 scaled dp when the text equals the Urdu label, compared ignoring
    // case, and 8 scaled dp for any other text.
    RoundedText(
        modifier = modifierTextWidth,
        text = text,
        color = if (isSelected) Color.White else ColorPalette.textPrimary(),
        colors = if (isSelected) listOf(ColorPalette.textPrimary(), ColorPalette.textPrimary())
        else listOf(
            ColorPalette.optionBackground(),
            ColorPalette.optionBackground()
        ),
        onClick = onTextClicked,
        shape = RoundedCornerShape(2.scaledDp),
        verticalPadding = if (text.equals(
                stringResource(AppResources.string.switch_urdu_lang),
                true
            )
        ) 10.scaledDp else 8.scaledDp,
    )
}

/**
 * Card with the label on the left and the two language pills on the right; SpaceBetween pushes the
 * two groups to opposite edges.
 */
@Composable
private fun LanguageSwitcher(isEnglishSelected: Boolean, onLanguageSwitch: () -> Unit, mContext: Context) {
    Card(Modifier
        .padding(horizontal = 25.scaledDp)
        .fillMaxWidth(),
        shape = RoundedCornerShape(15.scaledDp),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.scaledDp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = AppResources.drawable.ic_circle_t),
                    contentDescription = null,
                    modifier = Modifier.size(20.scaledDp)
                )
                CustomSpacer(width = 10)
                // Ten taps on the label clear the cache and toggle debug mode
                var counter by remember { mutableStateOf(0) }
                // The counter lives in remember state and is never reset, so the cache clear and
                // debug toggle run only when the count reaches exactly 10; taps 11 and later only
                // log. The toggle flips RootValues debug mode relative to whatever it currently
                // is.
                normalText(
                    title = stringResource(AppResources.string.language),
                    textColor = ColorPalette.textPrimary(),
                    modifier = Modifier.customClickable {
                        AppLogger.log("TAG_HIDDEN_FEATURE", "Language Clicked....")
                        counter += 1
                        if (counter==10) {
                            // Clears cached network data before flipping debug mode, using the
                            // Context passed down from LanguageChangeItemUi.
                            NetworkCacheManager.clearAllCacheDataInSafeMode(mContext)
                            val instance = RootValues.getInstance()
                            instance.setDebugMode(instance.isDebugMode().not())
                            AppLogger.log("TAG_HIDDEN_FEATURE", "Count 10:" + instance.isDebugMode())
                        }
                    }
                )
            }

            Row(
                modifier = Modifier
                    .background(
                        ColorPalette.optionBackground(),
                        RoundedCornerShape(20.scaledDp)
                    )
                    .padding(3.scaledDp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {


                // Acts only when online and English is not already selected. checkConnectivity is
                // evaluated first, so tapping the already-selected pill while offline still shows
                // the no-connectivity snack. onLanguageSwitch runs from changeLanguage's callback,
                // not right after the tap.
                LanguageOption(
                    text = stringResource(AppResources.string.switch_english_lang).uppercase(),
                    isSelected = isEnglishSelected,
                    onTextClicked = {
                        if (checkConnectivity(mContext) && !isEnglishSelected) {

                            LanguageHelper.changeLanguage(
                                mContext,
                                AppConfig.getUserMsisdn(),
                                "en"
                            ) {
                                onLanguageSwitch.invoke()
                            }
                        }
                    },
                    contentDescription = SettingsIds.getEnglishLanguageButton()
                )
                Spacer(modifier = Modifier.padding(horizontal = 2.scaledDp))
                // Mirror of the English pill with code "ur": it fires only when online and English
                // is currently selected.
                LanguageOption(
                    text = stringResource(AppResources.string.switch_urdu_lang),
                    isSelected = isEnglishSelected.not(),
                    onTextClicked = {
                        if (checkConnectivity(mContext)
                            && isEnglishSelected
                        ) {


                            LanguageHelper.changeLanguage(
                                mContext,
                                AppConfig.getUserMsisdn(),
                                "ur"
                            ) {
                                onLanguageSwitch.invoke()
                            }
                        }
                    },
                    contentDescription = SettingsIds.getUrduLanguageButton()
                )
            }


        }
    }
}

/**
 * Entry composable for the route. Inside showCustomSnack, a Box stacks SettingScreen first and the
 * two popups after it, so the popups draw above the list. onBuyNewSim is used only by the guest
 * popup and is not passed to SettingScreen.
 */
@Composable
fun SettinScreenRoute(
    settingViewModel: FeedViewModel,
    onBackClick: () -> Unit,
    onNavigateWeb: (SettingUiData) -> Unit,
    onLogout: () -> Unit,
    onProfileClick: () -> Unit,
    onLanguageSwitch: () -> Unit,
    onBuyNewSim:() -> Unit
) {

    showCustomSnack {
        Box(contentAlignment = Alignment.TopStart) {
            val coroutineScope = rememberCoroutineScope()
            val mContext = LocalContext.current
            SettingScreen(settingViewModel, onBackClick, onNavigateWeb, onLogout, onProfileClick,onLanguageSwitch)
            val dataUi = settingViewModel.dialogState.collectAsStateWithLifecycle()
            // Popup content comes from dialogState. Confirming launches logoutWithEmid on
            // Dispatchers.IO in a scope tied to this composable, passing the dialog data current
            // at that moment; dismissing hands that same data back through updateDialogData.
            LogoutPopupUi(
                popupData = dataUi.value,
                onDismissRequest = { settingViewModel.updateDialogData(dataUi.value) }) {
                coroutineScope.launch(Dispatchers.IO) {
                    settingViewModel.logoutWithEmid(mContext, dataUi.value)
                }
            }

            val dialogState = settingViewModel.guestDialogState.collectAsStateWithLifecycle()
            // Both callbacks hide the popup by pushing a copy with showPopop = false; the second
            // one also calls onBuyNewSim after hiding.
            GuestUserPopup(
                dialogState.value,
                {
                    settingViewModel.updateGuestPopupData(dialogState.value.copy(showPopop = false))
                },
                {
                    settingViewModel.updateGuestPopupData(dialogState.value.copy(showPopop = false))
                    onBuyNewSim.invoke()
                }
            )
        }
    }

    // Intercepts system back while this route is composed and sends it to the same onBackClick
    // that SettingScreen's top bar uses.
    BackHandler {
        onBackClick()
    }

}

/**
 * Draws one row: a non-empty identifier gives a clickable white card, an empty identifier gives a
 * 1 dp divider. buildSettingItems uses its no-argument SettingUiData() entries as separators.
 */
@Composable
private fun SettingItemUi(item: SettingUiData, onClick: () -> Unit, mContext: Context) {
    if (item.identifier.isNotEmpty())
        Card(
            Modifier
                .padding(horizontal = 25.scaledDp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(15.scaledDp),
            colors = CardDefaults.cardColors(Color.White)
        ) {
            // The identifier doubles as the row's content description, and the arrow icon gets
            // identifier + "IconNextButton", so an identifier "abc" yields "abcIconNextButton".
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .customClickable { onClick.invoke() }
                    .padding(10.scaledDp)
                    .semantics { this.contentDescription = item.identifier },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the icon and name all spare width, which keeps the arrow at the
                // far end of the row.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = item.icon),
                        contentDescription = item.name
                    )
                    CustomSpacer(width = 7)
                    normalText(title = item.name)

                }
                Image(
                    painter = painterResource(id = AppResources.drawable.ic_next_black),
                    contentDescription = "next",
                    modifier = Modifier.semantics { this.contentDescription =
                        item.identifier + "IconNextButton"
                    }
                )
            }
        }

    else Divider(Modifier.fillMaxWidth(), 1.dp, color = ColorPalette.dividerColor())

}

/**
 * Owns the visible content while SettinScreenRoute supplies the popups. This screen only opens the
 * logout dialog via updateLogoutDialog and reacts when logoutRequested turns true; the logout
 * itself happens through the popup in the route.
 */
@Composable
fun SettingScreen(
    settingViewModel: FeedViewModel,
    onBackClick: () -> Unit = {},
    onNavigateWeb: (SettingUiData) -> Unit,
    onLogout: () -> Unit,
    onProfileClick: () -> Unit,
    onLanguageSwitch: () -> Unit
) {
    val mContext = LocalContext.current
    // Built once per composition because remember has no keys, so labels keep the locale in effect
    // at first composition. When the DataManager login check returns true, the logout-all row is
    // filtered out by identifier, leaving only logout-this-device.
    val settingList = remember {
        if (!DataManager.getInstance().isNonJazzLogin())
                buildSettingItems(mContext)
        else buildSettingItems(mContext)
            .filter {
                it.identifier != LogoutType.All.get()
            }
    }
    val version = remember { mutableStateOf(AppUtils.getAppVersionName(mContext)) }
    val logoutState = settingViewModel.logoutRequested.collectAsStateWithLifecycle()
    // Relaunches whenever the flag changes; onLogout runs only for a true value, so a reset to
    // false does nothing.
    LaunchedEffect(logoutState.value) {
        if (logoutState.value) {
            onLogout.invoke()
        }
    }
    CustomGradiantTopBar(
        title = stringResource(AppResources.string.screen_settings),
        onBackClick = { onBackClick.invoke() },
        backButtonContentDesc = SettingsIds.getBackButton(),
        titleContentDesc = SettingsIds.getTitle()
    ) {

        CustomSpacer(height = 30)
        Column {

            // weight(1f) lets the scrolling list take all the height left over, so the version
            // footer stays pinned below it instead of scrolling away.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.scaledDp)
            ) {
                LanguageChangeItemUi(onLanguageSwitch)
                // Dispatch is by identifier: the four info-page keys open the web view with the
                // whole item, the two logout types open the confirmation dialog with that type,
                // and the profile route opens the profile. Any other identifier does nothing.
                settingList.forEach { item ->
                    SettingItemUi(item,
                        onClick = {
                            when (item.identifier) {
                                AppConstants.aboutUsKey,
                                AppConstants.termsKey,
                                AppConstants.licensesKey,
                                AppConstants.privacyPolicyKey -> onNavigateWeb.invoke(item)

                                LogoutType.All.get() -> {
                                    settingViewModel.updateLogoutDialog(mContext, LogoutType.All.get())
                                }

                                LogoutType.Device.get() -> {
                                    settingViewModel.updateLogoutDialog(mContext, LogoutType.Device.get())
                                }

                                NavRoutes.getMyProfileRoute() -> onProfileClick.invoke()
                            }
                        },
                        mContext
                    )
                }
            }
            Column(verticalArrangement = Arrangement.Bottom) {
                CustomSpacer(height = 5)
                normalText(
                    title = "${mContext.getString(AppResources.string.lbl_version)} ${version.getVersionName()}",
                    modifier = Modifier.fillMaxWidth(),
                    textColor = ColorPalette.versionTextColor()
                )
                CustomSpacer(height = 5)
            }
        }
    }

    logScreenViewEvent(AppConfig.settingsScreenName)
}

private fun MutableState<String>.getVersionName(): String {
    return this.value
}

/**
 * Guard used before language changes: when AppUtils reports no network it posts a red snack with
 * the no-connectivity message and returns false; otherwise it returns true with no side effect.
 */
fun checkConnectivity(mContext: Context): Boolean {
    if (AppUtils.isNetworkAvailable(mContext).not()) {
        setSnackState(
            message = mContext.resources.getString(AppResources.string.error_msg_no_connectivity),
            backgroundColor = Color.Red
        )
        return false
    }
    return true
}

/**
 * Order here is display order: profile, divider, info pages, divider, then the two logout entries.
 * The logout-all entry is matched by identifier for filtering, so its identifier must stay
 * `LogoutType.All.get()`.
 */
private fun buildSettingItems(mContext: Context): MutableList<SettingUiData> {
    val settingList = mutableListOf<SettingUiData>()
    // The profile row's identifier is NavRoutes.getMyProfileRoute(), which is the value
    // SettingScreen matches to call onProfileClick.
    settingList += SettingUiData(
        mContext.getString(AppResources.string.lbl_my_profile),
        AppResources.drawable.ic_profile, NavRoutes.getMyProfileRoute()
    )

    // Empty space for line separation
    settingList += SettingUiData()
    settingList += SettingUiData(mContext.getString(AppResources.string.lbl_about_us), AppResources.drawable.ic_about_us, AppConstants.aboutUsKey)
    settingList += SettingUiData(mContext.getString(AppResources.string.terms_conditions), AppResources.drawable.ic_term_condition, AppConstants.termsKey)
    settingList += SettingUiData(mContext.getString(AppResources.string.lbl_privacy_policy), AppResources.drawable.ic_term_condition, AppConstants.privacyPolicyKey)
    settingList += SettingUiData(mContext.getString(AppResources.string.lbl_licenses), AppResources.drawable.ic_term_condition, AppConstants.licensesKey)
    // Empty space for line separation
    settingList += SettingUiData()
    // LogoutType.Device.get() and LogoutType.All.get() are the same strings SettingScreen matches
    // in its when block, so changing either identifier here needs a matching change there.
    settingList += SettingUiData(
        mContext.getString(AppResources.string.lbl_logout_this_device),
        AppResources.drawable.ic_logout, LogoutType.Device.get()
    )
    settingList += SettingUiData(
        mContext.getString(AppResources.string.lbl_logout_all_device),
        AppResources.drawable.ic_logout, LogoutType.All.get()
    )
    return settingList
}
