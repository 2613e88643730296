/*
 * Builds the settings screen: a language toggle card, a fixed list of setting rows with divider
 * separators, and a version label pinned below the scrolling list. SettinScreenRoute wraps
 * SettingScreen in a snackbar host and layers the logout retry popup and the guest-user popup over
 * it. Both popups are driven by flows from SettingViewModel. Row taps are routed by each item's
 * route string, either to web navigation, to a logout call on the view model, or to the profile
 * screen. A logout flow turning true triggers the caller's onLogout. The language toggle only
 * reports a switch request and leaves deciding the new language to the caller.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting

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
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.components.CustomTextView
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.CustomWidgets
import app.widgets.LabelText
import com.galbenia.jazzworld.presentation.components.widgets.SnackBarHost
import com.galbenia.jazzworld.presentation.components.widgets.showWarningDialogSnackbar
import com.galbenia.jazzworld.presentation.dialog.popups.guest.GuestUserPopup
import com.galbenia.jazzworld.presentation.dialog.popups.logout.LogoutPopups
import com.galbenia.jazzworld.presentation.utils.ScreenViewHandler
import com.galbenia.jazzworld.presentation.utils.singleClick
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.ui.theme.ThemeColors
import dimens.Dimens
import kotlinx.coroutines.launch
import navigation.NavRoutes
import tags.SemanticTags

/**
 * Shows the language card with the current language read from preferences. Until the effect below
 * finishes, the first frame always renders English as selected because both states start at their
 * English defaults.
 */
@Composable
fun LanguageChangeItemUi(onLanguageSwitch: () -> Unit) {
    val context = LocalContext.current
    var selectedLanguage by remember {
        mutableStateOf("en")
    }
    var isEngSelected by remember { mutableStateOf(true) }
    // Keyed on Unit, so the preference is read once each time this item enters composition and is
    // not re-read if it changes while the item stays on screen. A missing value (null) falls back
    // to "en". Any stored value other than exactly "en" marks the second option as selected.
    LaunchedEffect(Unit) {
        selectedLanguage = PrefUtils.getString(
            context,
            PrefUtils.PrefKeys.getLoginSegmentIdKey(),
            "en"
        ) ?: "en"
        isEngSelected = (selectedLanguage == "en")
    }


    LanguageSwitcher(
        isEngSelected,
        onLanguageSwitch = onLanguageSwitch,
        context = context
    )

}

/**
 * Draws one pill-shaped language choice. Passing the same color twice as the gradient gives a
 * solid fill: the selected option gets the primary text color with white text, and the unselected
 * one gets the secondary background with primary-colored text.
 */
@Composable
fun LanguageOption(
    text: String,
    isSelected: Boolean,
    onTextClicked: () -> Unit,
    semanticTag: String = "",
) {
    CustomTextView(
        modifier = Modifier
            .heightIn(max = Dimens.scaled(30))
            .semantics { this.contentDescription = semanticTag },
        text = text,
        gradientColors = if (isSelected) {
            listOf(ThemeColors.primaryTextColor(), ThemeColors.primaryTextColor())
        } else {
            listOf(ThemeColors.secondaryBackgroundColor(), ThemeColors.secondaryBackgroundColor())
        },
        textColor = if (isSelected) Color.White else ThemeColors.primaryTextColor(),
        cornerRadius = Dimens.scaled(2),
        onTextClicked = onTextClicked,
        padding = if (text.equals(
                stringResource(id = R.string.switch_urdu_lang),
                ignoreCase = true
            )
        ) Dimens.scaled(10) else Dimens.scaled(8)
    )
}

/**
 * Lays out the language card: an icon and label on the left, and the two options inside a rounded
 * track on the right. isEngSelected decides which option is highlighted.
 */
@Composable
private fun LanguageSwitcher(
    isEngSelected: Boolean,
    onLanguageSwitch: () -> Unit,
    context: Context
) {
    Card(
        modifier = Modifier
            .padding(horizontal = Dimens.scaled(25))
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.scaled(15)),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.scaled(10)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_circle_t),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.scaled(20))
                )

                CustomSpacer(width = 10)
                LabelText(
                    text = stringResource(id = R.string.language),
                    color = ThemeColors.primaryTextColor()
                )
            }

            Row(
                modifier = Modifier
                    .background(
                        ThemeColors.secondaryBackgroundColor(),
                        RoundedCornerShape(Dimens.scaled(20))
                    )
                    .padding(Dimens.scaled(3)),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {

                // The English label is uppercased and the Urdu label is shown as stored. Tapping
                // the already-selected option returns early, so onLanguageSwitch fires only when
                // the unselected option is tapped. It carries no argument, so the caller must
                // treat it as a toggle.
                LanguageOption(
                    stringResource(id = R.string.switch_english_lang).uppercase(),
                    isSelected = isEngSelected,
                    onTextClicked = {
                        if (isEngSelected) {
                            return@LanguageOption
                        }
                        onLanguageSwitch()
                    },
                    semanticTag = SemanticTags.englishOptionTag()
                )
                Spacer(Modifier.padding(horizontal = Dimens.scaled(2)))
                LanguageOption(
                    stringResource(id = R.string.switch_urdu_lang),
                    isSelected = !isEngSelected,
                    onTextClicked = {
                        if (!isEngSelected) {
                            return@LanguageOption
                        }
                        onLanguageSwitch()
                    },
                    semanticTag = SemanticTags.urduOptionTag()
                )
            }
        }
    }
}

/**
 * Entry composable for the settings destination. Inside the snackbar host, the Box stacks the
 * popups after SettingScreen, so the popups draw on top of the list.
 */
@Composable
fun SettinScreenRoute(
    settingViewModel: SettingViewModel,
    onBackClick: () -> Unit,
    onNavigateWeb: (SettingWebData) -> Unit,
    onLogout: () -> Unit,
    onProfileClick: () -> Unit,
    onLanguageSwitch: () -> Unit,
    onBuyNewSim: () -> Unit,
) {
    SnackBarHost {
        Box {
            val coroutineScope = rememberCoroutineScope()
            val context = LocalContext.current
            SettingScreen(
                settingViewModel = settingViewModel,
                onBackClick = onBackClick,
                onNavigateWeb = onNavigateWeb,
                onLogout = onLogout,
                onProfileClick = onProfileClick,
                onLanguageSwitch = onLanguageSwitch
            )
            // Each flow is wrapped in remember so that recomposition reuses the same flow
            // instance. collectAsStateWithLifecycle then stops collecting while the lifecycle is
            // below STARTED.
            val tryAgainData by remember { settingViewModel.tryAgainFlow() }.collectAsStateWithLifecycle()
            val guestState by remember { settingViewModel.guestFlow() }.collectAsStateWithLifecycle()
            // Dismissing the popup clears the try-again state to null. Retrying reads the current
            // try-again data when tapped and logs out again with the same logout type. If the data
            // is already null, nothing happens.
            LogoutPopups(
                tryAgainPopupData = tryAgainData,
                onDismiss = {
                    settingViewModel.setTryAgain(null)
                },
                onTryAgain = {
                    coroutineScope.launch {
                        tryAgainData?.let { data ->
                            settingViewModel.logout(context, data.logoutType)
                        }
                    }
                }
            )

            // The action button clears the guest state before calling onBuyNewSim, so the popup is
            // already closed by the time the caller navigates.
            GuestUserPopup(
                guestPopupState = guestState,
                onDismiss = {
                    settingViewModel.setGuestState(null)
                },
                onActionClick = {
                    settingViewModel.setGuestState(null)
                    onBuyNewSim()
                }
            )
        }
    }
    // Sits outside the snackbar host and sends the system back gesture to the same onBackClick as
    // the toolbar arrow.
    BackHandler(onBack = { onBackClick() })
}

/**
 * Renders one list entry. An item with a non-empty route becomes a tappable card, and an item with
 * an empty route becomes a full-width 1dp divider.
 */
@Composable
private fun SettingItemUi(
    item: SettingWebData,
    onSettingItemClick: () -> Unit,
    context: Context
) {
    if (item.route.isNotEmpty()) {
        Card(
            modifier = Modifier
                .padding(horizontal = Dimens.scaled(25))
                .fillMaxWidth(),
            shape = RoundedCornerShape(Dimens.scaled(15)),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            ),
        ) {
            // singleClick is applied before padding, so the tappable area includes the padding.
            // The row's accessibility description is the item's title.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .singleClick { onSettingItemClick() }
                    .padding(Dimens.scaled(10))
                    .semantics { contentDescription = item.title },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the icon and title take all remaining width, which keeps the
                // arrow image pinned to the right edge.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.weight(1f)
                ) {
                    Image(
                        painter = painterResource(id = item.icon),
                        contentDescription = item.title,
                    )

                    CustomSpacer(width = 7)
                    LabelText(text = item.title)
                }
                // The semantics modifier replaces the fixed "next" description with the item's
                // route string. This gives each arrow a distinct accessibility label.
                Image(
                    painter = painterResource(id = R.drawable.ic_next_black),
                    contentDescription = "next",
                    modifier = Modifier.semantics { contentDescription = item.route },
                )
            }
        }
    } else {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = ThemeColors.dividerColor()
        )
    }
}

/**
 * Builds the settings content and reacts to taps. The view model owns logout and warnings, while
 * navigation is handed back to the caller through the lambdas.
 */
@Composable
fun SettingScreen(
    settingViewModel: SettingViewModel,
    onBackClick: () -> Unit = {},
    onNavigateWeb: (SettingWebData) -> Unit,
    onLogout: () -> Unit,
    onProfileClick: () -> Unit,
    onLanguageSwitch: () -> Unit,
) {
    val context = LocalContext.current
    // Built once, because remember has no keys, so labels and filtering reflect the locale and
    // login type at first composition. For a non-Jazz login, every item whose route equals the
    // logout-all-devices type is dropped, which shortens the nine-entry list to eight.
    val settingUiList = remember {
        if (!DataManager.getInstance().isNonJazzLogin()) {
            getSettingUiList(context)
        } else {
            // Non-Jazz logins get the list without the logout-all-devices item
            getSettingUiList(context).filter {
                it.route != UserTypes.LogoutTypes.logoutAllDevices()
            }
        }

    }

    // The version name is read a single time and then kept across recompositions.
    val versionName by remember { mutableStateOf(Tools.getAppVersionName(context)) }
    val islogout by remember { settingViewModel.logoutFlow() }.collectAsStateWithLifecycle()

    // Proper navigation using ViewModel logic
    val onSettingItemClick: (SettingWebData) -> Unit = { settingUiData: SettingWebData ->

        when (settingUiData.route) {
            // Routes match by string equality. The four web types share one branch that passes the
            // whole item to onNavigateWeb. A route that matches no branch, including an empty one,
            // does nothing.
            UserTypes.aboutUsType(),
            UserTypes.termsConditionsType(),
            UserTypes.licensesType(),
            UserTypes.privacyPolicyType() -> {
                onNavigateWeb(settingUiData)
            }

            // Both logout branches forward their own type to the view model. Its outcome reaches
            // this screen only through logoutFlow, or through the try-again popup in
            // SettinScreenRoute.
            UserTypes.LogoutTypes.logoutThisDevice() -> settingViewModel.logout(
                context,
                UserTypes.LogoutTypes.logoutThisDevice()
            )

            UserTypes.LogoutTypes.logoutAllDevices() -> settingViewModel.logout(
                context,
                UserTypes.LogoutTypes.logoutAllDevices()
            )

            // A non-Jazz login gets a warning from the view model instead of opening the profile.
            // This check runs on every tap, unlike the list filter, which was fixed when the list
            // was built.
            NavRoutes.profileRoute() -> {
                if (DataManager.getInstance().isNonJazzLogin()) {
                    settingViewModel.showLoginWarning(context)
                } else {
                    onProfileClick()
                }
            }
        }
    }

    // Observe logout
    LaunchedEffect(islogout) {
        // The effect restarts whenever the value changes, so onLogout fires once each time the
        // flow moves to true. It fires again only if the flow drops back to false and rises again.
        if (islogout) {
            onLogout()
        }
    }

    CustomWidgets(
        toolbarTitle = stringResource(id = R.string.screen_settings),
        onBackPressed = { onBackClick() },
        toolbarTitleLabel = SemanticTags.settingsTitleTag(),
        backArrowLabel = SemanticTags.settingsBackArrowTag(),
    ) {
        CustomSpacer(height = 30)
        // The outer Column splits space between the scrolling list and the version footer.
        // weight(1f) gives the list everything the footer does not take, so the footer stays at
        // the bottom while the list scrolls.
        Column {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(Dimens.scaled(8))
            ) {
                // The language card always comes first in the list, above the profile row.
                LanguageChangeItemUi(onLanguageSwitch)

                settingUiList.forEach { settingItem ->
                    SettingItemUi(
                        item = settingItem,
                        onSettingItemClick =
                            {
                                onSettingItemClick(settingItem)
                            },
                        context = context
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                CustomSpacer(height = 5)
                // Joins the localized version label and the version name with a single space.
                LabelText(
                    modifier = Modifier.fillMaxWidth(),
                    text = context.getString(R.string.lbl_version) + " " + versionName,
                    color = ThemeColors.versionTextColor()
                )
                CustomSpacer(height = 5)
            }
        }
    }

    // Reports this screen to analytics under the settings screen name each time the screen is
    // composed into view.
    ScreenViewHandler(screenName = AnalyticsTracker.settingsScreenName())

}

/**
 * Returns true when a network is available. Otherwise it shows a red warning snackbar with the
 * no-connectivity message and returns false, so a caller can stop before doing network work.
 */
fun checkConnectivity(context: Context): Boolean {
    return if (Tools.isNetworkAvailable(context)) {
        true
    } else {
        val errorMsg = context.resources.getString(R.string.error_msg_no_connectivity)
        showWarningDialogSnackbar(
            title = errorMsg,
            backgroundColor = Color.Red
        )
        false
    }
}

/**
 * The fixed order is profile, divider, about us, terms, privacy policy, licenses, divider, logout
 * this device, logout all devices. The no-argument entries are the divider slots, rendered by
 * SettingItemUi's empty-route branch. Terms, privacy and licenses share one icon. Labels are
 * resolved through the given context when the list is built.
 */
private fun getSettingUiList(context: Context): List<SettingWebData> {
    return listOf(
        SettingWebData(
            context.getString(R.string.lbl_my_profile),
            R.drawable.ic_profile,
            NavRoutes.profileRoute()
        ),
        SettingWebData(),
        SettingWebData(
            context.getString(R.string.lbl_about_us),
            R.drawable.ic_about_us,
            UserTypes.aboutUsType()
        ),
        SettingWebData(
            context.getString(R.string.terms_conditions),
            R.drawable.ic_term_condition,
            UserTypes.termsConditionsType()
        ),
        SettingWebData(
            context.getString(R.string.lbl_privacy_policy),
            R.drawable.ic_term_condition,
            UserTypes.privacyPolicyType()
        ),
        SettingWebData(
            context.getString(R.string.lbl_licenses),
            R.drawable.ic_term_condition,
            UserTypes.licensesType()
        ),
        SettingWebData(),
        SettingWebData(
            context.getString(R.string.lbl_logout_this_device),
            R.drawable.ic_logout,
            UserTypes.LogoutTypes.logoutThisDevice()
        ),
        SettingWebData(
            context.getString(R.string.lbl_logout_all_device),
            R.drawable.ic_logout,
            UserTypes.LogoutTypes.logoutAllDevices()
        )
    )
}
