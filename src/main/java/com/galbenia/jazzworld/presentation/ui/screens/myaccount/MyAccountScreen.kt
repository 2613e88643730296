/*
 * Renders the account area of the app: a back-arrow toolbar, card rows for account items, a usage
 * card with a percentage ring, and two header variants for the account summary.
 * MyAccountMainScreen is the entry point. It collects dashboard data and a native ad as
 * lifecycle-aware state. It then shows either the ad-bearing header when DataManager reports
 * isNonJazzLogin, or MyAccountScreen fed with the dashboard data. SelfCareContent copies prepaid
 * or postpaid figures from the dashboard Data into remembered string states before laying them
 * out. Private helpers gate actions behind a PrefUtils timestamp cooldown, coordinate refreshes
 * between two view models, and unchecked-cast State values.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myaccount.model.myaccount.MyAccountListItemType
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.presentation.dialog.loaderGif
import com.galbenia.jazzworld.presentation.dialog.popups.success.generic.SuccessDialogData
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.utils.capitalize
import com.galbenia.jazzworld.presentation.utils.debouncedClickable
import com.galbenia.jazzworld.presentation.utils.iconSize
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import accessibility.ScreenText
import dimens.Dimens
import apistate.ApiState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import com.galbenia.jazzworld.presentation.components.widgets.PercentCircularProgressbar
import com.galbenia.jazzworld.presentation.theme.regular
import com.galbenia.jazzworld.presentation.utils.onClickModifier
import com.galbenia.jazzworld.utils.Constants
import dimens.scaledDp
import dimens.scaledSp
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.text.font.FontWeight
import com.google.android.gms.ads.nativead.NativeAd
import com.galbenia.jazzworld.presentation.ads.CustomNativeAdView
import com.galbenia.jazzworld.presentation.components.CustomSizedText
import com.galbenia.jazzworld.presentation.components.CustomTextView
import com.galbenia.jazzworld.presentation.components.widgets.CustomTextViewJazzNormal
import com.galbenia.jazzworld.presentation.components.widgets.JazzAnimationCTAButton
import com.galbenia.jazzworld.presentation.components.widgets.Spacing
import app.ui.theme.jazzFontFamily
import dimens.sdp
import dimens.ssp
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.Data
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.utils.themeClickable
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.ui.theme.dividerColor
import app.ui.theme.primaryTextColor
import app.ui.theme.secondaryTextColor
import i3.billDetailsButtonTag
import i3.creditLimitTitleTag
import i3.creditLimitValueTag
import i3.msisdnTag
import i3.statementBillTitleTag
import i3.statementBillValueTag
import i3.switchNumberIconDescription
import i3.userNameTag

/**
 * Lays out a full-width white row, vertically centred, with 20 scaled dp of side padding. The row
 * holds the back arrow, a 4-unit gap and the account title. Taps on the arrow reach onBackClick
 * only through debouncedClickable; the row itself handles no clicks.
 */
@Composable
fun ToolBarContent(onBackClick: () -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .background(Color.White)
        .padding(horizontal = Dimens.scaledDp(20))
        , verticalAlignment = Alignment.CenterVertically

    ) {
        // iconSize is applied before the click modifier, so the tappable area is the icon's own
        // size. Role.Button and the ScreenText description let accessibility services announce the
        // image as a button instead of a plain picture.
        Image(
            modifier = Modifier
                .iconSize()
                .debouncedClickable(
                    onClick = {
                        onBackClick()
                    })
                .semantics { role = Role.Button },
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = ScreenText.backIconDescription()
        )

        CustomSpacer(width = 4)

        // The title comes from R.string.account in the theme title colour, with its own content
        // description, so screen readers do not rely on the raw text.
        customNormalText(
            text = stringResource(R.string.account),
            fontSize = Dimens.scaledSp(14),
            color = ThemeColors.titleTextColor(),
            contentDescription = ScreenText.accountTitleDescription()
        )


    }


}

/**
 * Runs only when shouldRefresh is true; with false it calls nothing. It first asks the account
 * view model to refresh, then clears the dashboard's refresh flag.
 */
private fun refreshAccountAndDashboard(
    shouldRefresh: Boolean,
    myAccountViewModel: MyAccountViewModel,
    dashboardViewModel: DashboardViewModel
) {
    if (shouldRefresh) {
        myAccountViewModel.refreshMyAccount()
        // The flag is cleared only after the refresh request. A caller that passes that flag back
        // in as shouldRefresh will therefore trigger one refresh per raised flag, not one per
        // recomposition.
        dashboardViewModel.updateRefreshFlag(false)
    }
}

// Skips the action when it was already triggered for this item type within the last two minutes.
private fun checkCooldownAndInvoke(
    context: Context,
    item: VasListItemModel,
    action: () -> Unit
) {
    // An item with a null type never reaches PrefUtils, so prevNusukDate stays null and the action
    // runs at once with no cooldown.
    val type = item.type
    var prevNusukDate: String? = null
    if (type != null) {
        // The preference key is the item type itself, so every item with the same type shares one
        // stored timestamp and therefore one cooldown.
        prevNusukDate = PrefUtils.getString(context, type)
    }
    // The elapsed time is computed only when Tools.hasValue accepts the stored string; otherwise
    // the cooldown check is skipped and the action runs.
    if (Tools.hasValue(prevNusukDate)) {
        val prevCheckDate = System.currentTimeMillis()
        // The stored string is parsed with toLong as epoch milliseconds, and a non-numeric value
        // makes toLong throw NumberFormatException. Example: stored 1,000,000 and current time
        // 1,060,000 give a difference of 60,000 ms. A stored time in the future gives a negative
        // difference.
        val differenceDate = prevCheckDate - prevNusukDate!!.toLong()
        // Any difference below TIME_2_MINUTES, including a negative one, blocks the action. A
        // difference equal to or above that constant falls through and invokes it.
        if (differenceDate < CacheUtils.CacheTime.TIME_2_MINUTES) {
            // The warning snackbar is built from a Context string rather than stringResource,
            // because this helper is an ordinary function and not a composable.
            showSnackBar(
                message = context.getString(R.string.please_try_again_after_2_mint),
                backgroundColor = ThemeColors.warningSnackBarColor()
            )
            // Returning here skips the action entirely; the stored timestamp is left unchanged by
            // this path.
            return
        }
    }
    // This helper reads PrefUtils but never writes it. The cooldown window only moves when some
    // other code stores a new timestamp under the same type key.
    action.invoke()
}

/**
 * Chooses a row composable from accountItem.viewType. TOGGLE_TYPE goes to AccountItemToggle and
 * NORMAL_TYPE to AccountItemNormal; both receive onItemClick. Any other view type emits nothing,
 * so that item takes no space in the parent layout.
 */
@Composable
fun populateRowItem(
    accountItem: VasListItemModel,
    onItemClick: (VasListItemModel) -> Unit
) {
    when (accountItem.viewType) {
        MyAccountListItemType.TOGGLE_TYPE -> {
            AccountItemToggle(accountItem, onItemClick)
        }
        MyAccountListItemType.NORMAL_TYPE -> {
            AccountItemNormal(accountItem, onItemClick)
        }
        else -> {
        }
    }
}

/**
 * Joins the capitalized type and a detail with " . ". The detail is ecareName when Tools.hasValue
 * accepts it, otherwise packageInfo. Because string templates print a null reference as the text
 * "null", a null model or null fields show up literally in the result.
 */
private fun buildAccountSubtitle(model: UserDataModel?): String {
    return if (Tools.hasValue(model?.ecareName)) {
        "${model?.type?.capitalize()} . ${model?.ecareName}"
    } else {
        "${model?.type?.capitalize()} . ${model?.packageInfo}"
    }
}

/**
 * The safe cast returns null instead of throwing when the success payload is any type other than
 * SuccessDialogData.
 */
private fun extractSuccessDialog(successState: ApiState.Success): SuccessDialogData? {
    return successState.data as? SuccessDialogData
}

/**
 * Centres a loader gif of 25 scaled dp in a full-width row. The caller's modifier comes first.
 * Then 20 scaled dp of outer padding and fillMaxWidth are applied, and a further 10 of inner
 * padding, so the gif sits inside a 30-per-side horizontal inset.
 */
@Composable
fun AccountItemLoader(modifier: Modifier) {
    Box(
        modifier = modifier
            .padding(horizontal = Dimens.scaledDp(20))
            .fillMaxWidth()
            .padding(vertical = Dimens.scaledDp(10), horizontal = Dimens.scaledDp(10))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            loaderGif(
                size = Dimens.scaledDp(25)
            )
        }
    }
}

/**
 * Shows account rows in a LazyColumn with 5 scaled dp of side padding. When type equals
 * Constants.NEW, each row's icon decides between the live usage card and the normal card. Any
 * other type renders every item as a normal card.
 */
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
        if (type == Constants.NEW) {
            // Keys come from item.hashCode(). LazyColumn requires keys to be distinct within one
            // list, so two items with equal hash codes cannot be shown together. Inside the item
            // lambda, list names the single item, not the whole list.
            items(list,
                key = { item: VasListItemModel -> item.hashCode() }
            ) { list ->
                when (list.icon) {
                    // list.icon is compared by equals against the Drawable that
                    // ContextCompat.getDrawable returns for each resource. A match on
                    // ic_load_gb_42 gives a FREE live card, and a match on ic_load_gb_exchange_42
                    // gives a SHARED one.
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_load_gb_42
                    ) -> {
                        // Live cards take no click callback, so onItemClick is never called for
                        // rows shown through AccountItemLive.
                        AccountItemLive(list, Constants.FREE)
                    }

                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_load_gb_exchange_42
                    ) -> {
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

/**
 * Draws one tappable card with the item's title on the left and a chevron on the right. The outer
 * padding is applied twice, so the card sits 20 scaled dp in from each side and 6 from its
 * neighbours vertically.
 */
@Composable
fun AccountItemNormal(
    accountItem: VasListItemModel,
    onItemClick: (item: VasListItemModel) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = scaledDp(10), vertical = scaledDp(3))
            .fillMaxWidth()
            .padding(horizontal = scaledDp(10), vertical = scaledDp(3))
    ) {
        // White Material 3 card with 2 dp elevation and 14 scaled dp corners; these are the shared
        // visuals for every normal row.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(scaledDp(14)),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(2.dp)
        ) {
            // onClickModifier comes after the padding in the chain, so it is attached to the row's
            // area inside that padding. It receives MyAccountNormalItemClickHandler built from the
            // callback and this item.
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
                        MyAccountNormalItemClickHandler(
                            onItemClick,
                            accountItem
                        )
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title column takes 80 percent of the row. SpaceBetween then pushes the
                // chevron group to the far end, so long titles never overlap the icon.
                Column(
                    modifier = Modifier.fillMaxWidth(0.8f)
                ) {
                    // A null title renders as an empty string. Non-null titles are trimmed first,
                    // so leading or trailing whitespace from the data does not shift the layout.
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
                    // The chevron's content description is semanticsToggleTag, or "" when that is
                    // null. Further semantics properties come from MyAccountNormalItemSemantics
                    // for this item.
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_next_black
                        ),
                        contentDescription = accountItem.semanticsToggleTag ?: "",
                        modifier = Modifier.semantics(
                            properties = MyAccountNormalItemSemantics(
                                accountItem
                            )
                        )
                    )
                }
            }
        }
    }
}

/**
 * Draws a usage card in a ConstraintLayout: a percentage ring at the start, a column of labels and
 * values in the middle, and a chevron at the end. type selects which percentage the ring shows.
 */
@Composable
fun AccountItemLive(
    list: VasListItemModel,
    type: String
) {
    val date = if (type == Constants.FREE) {
        list.validityCondition
    } else {
        list.usageCondition
    }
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

                // The three references name the ring, label and chevron columns. The middle column
                // anchors to the other two, so all three must be constrained within the same
                // layout.
                val (cvCircularProgressBar, clLabels, ivIcon) = createRefs()
                // The ring column is pinned to the parent's top, start and bottom, which centres
                // it vertically at the card's leading edge.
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

                    // FREE, and any type other than SHARED, shows percentLeft; SHARED shows
                    // percentUsed. The ring therefore means remaining allowance in one case and
                    // consumption in the other.
                    val percent = if (type != Constants.SHARED) {
                        list.percentLeft
                    } else {
                        list.percentUsed
                    }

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

                // The label column runs from the ring's end to 5 scaled dp before the chevron,
                // with 18 scaled dp top and bottom margins. Dimension.fillToConstraints sizes it
                // to exactly that span.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(clLabels) {
                            start.linkTo(cvCircularProgressBar.end)
                            top.linkTo(parent.top, scaledDp(18))
                            end.linkTo(ivIcon.start, scaledDp(5))
                            bottom.linkTo(parent.bottom, scaledDp(18))
                            width = Dimension.fillToConstraints
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title uses the item's semanticsLabelTag, the same tag given to the ring,
                    // so both parts of the card carry the same accessibility label.
                    customNormalText(
                        text = list.title,
                        color = Color(ContextCompat.getColor(LocalContext.current, R.color.black)),
                        fontSize = scaledSp(12),
                        fontFamily = regular,
                        semanticsTag = list.semanticsLabelTag ?: ""
                    )

                    // A null smsTitle skips both the divider and the title. An empty one still
                    // draws the divider but no title text. The SMS value line below always
                    // renders, using "" when smsvalue is null.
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

                    // The minutes block follows the same null and empty rules as the SMS block.
                    // The value line after it always renders list.value, or "" when that is null.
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

                    // The data block follows the same rules as the SMS block. dataValue is always
                    // shown below it, empty when null.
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

                // The chevron column is pinned to the parent's end, top and bottom with 20 scaled
                // dp of padding. The label column's end constraint depends on this column's start.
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
                    // The empty semantics block adds no properties. The chevron's description
                    // comes only from semanticsToggleTag, or "" when that is null.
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

/**
 * Each of these casts State.value without checking it. A null value, or one of another type,
 * throws at the call site instead of returning a default.
 */
private inline fun getBooleanState(state: State<*>): Boolean = state.value as Boolean

private inline fun getBooleanFlagState(state: State<*>): Boolean = state.value as Boolean

/**
 * Reads the state as OtpUiData; the same unchecked-cast rule applies, so the state must already
 * hold that type when this is called.
 */
private inline fun readOtpVerificationState2(state: State<*>): OtpUiData = state.value as OtpUiData

private inline fun getBooleanToggleState(state: State<*>): Boolean = state.value as Boolean

/**
 * Reads the state as SuccessDialogData. Unlike extractSuccessDialog, this is a hard cast and does
 * not return null on a mismatch.
 */
private inline fun readGenericSuccessState(state: State<*>): SuccessDialogData = state.value as SuccessDialogData

/**
 * Main My Account screen controlling both Jazz and Non-Jazz flavors:
 * non-Jazz logins get the self-care content with a native ad, others the account screen.
 */
@Composable
fun MyAccountMainScreen(
    myAccountViewModel: MyAccountViewModel,
    dashboardViewModel: DashboardViewModel,
    onBackClick: () -> Unit,
    onBillDetailClick: () -> Unit,
    onGetANewSimClick: () -> Unit,
    onScreenNavigate: (String) -> Unit,
    model: UserDataModel
) {
    // remember keeps the same flow instance across recompositions, so collectAsStateWithLifecycle
    // is not handed a new flow each time. Collection pauses while the lifecycle is below STARTED
    // and resumes afterwards.
    val getDashboardDataUseCase by remember { dashboardViewModel.getDashboardDataFlow() }.collectAsStateWithLifecycle()
    val nativeAd by remember { myAccountViewModel.getNativeAdFlow() }.collectAsStateWithLifecycle()


    // The branch is chosen from DataManager's singleton on each composition, not from the user
    // model passed in.
    if (DataManager.getInstance().isNonJazzLogin) {
        // LaunchedEffect keyed on Unit calls loadNativeAd once when this branch enters
        // composition. If the branch leaves composition and returns, the effect and the ad load
        // run again.
        LaunchedEffect(Unit) {
            myAccountViewModel.loadNativeAd()
        }
        // nativeAd is whatever the ad flow currently holds, and it is forwarded as-is. The header
        // recomposes when the flow later emits a loaded ad.
        nonJazzSelfCareContent(
            model = model,
            onBackClick = onBackClick,
            ad = nativeAd,
            onGetANewSimClick = { onGetANewSimClick() })
    } else {

        // The latest collected dashboard data goes in as data. onScreenNavigate is passed
        // unchanged, so MyAccountScreen can route to other screens through the caller.
        MyAccountScreen(
            model = model,
            onBackClick = onBackClick,
            onBillDetailClick = { onBillDetailClick() },
            myAccountViewModel = myAccountViewModel,
            dashboardViewModel = dashboardViewModel,
            data = getDashboardDataUseCase,
            onScreenNavigate = onScreenNavigate
        )
    }

}

/**
 * Builds a header with rounded bottom corners: toolbar, greeting, formatted number, a
 * call-to-action button, then a native ad. The two text rows are offset upward by 6 scaled dp to
 * tighten the spacing under the toolbar.
 */
@Composable
fun NonJazzSelfCareContent(userDataModel: UserDataModel?, onGetANewSimClick: () -> Unit, onBackClick: () -> Unit, nativeBannerAd: NativeAd?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(bottomEnd = 18.sdp(), bottomStart = 18.sdp())),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacing(height = 18)
        toolBarContent(onBackClick)
        Spacing(height = 20)
        Row(
            modifier = Modifier
                .padding(horizontal = 20.sdp())
                .fillMaxWidth()
                .offset(y = (-6).sdp()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CustomTextView(
                text = stringResource(id = R.string.hello_title),
                color = Color.Black
            )
            Spacing(width = 2)
            // When DataManager reports isNonJazzLogin, the greeting uses R.string.jee instead of
            // the user's name. Otherwise it shows the name, or "" when there is no model or name,
            // on a single line.
            CustomSizedText(
                text = if (DataManager.instance.isNonJazzLogin()) stringResource(R.string.jee) else userDataModel?.name ?: "",
                color = Color.Black,
                fontSize = 18.ssp(),
                maxLines = 1)
        }
        Row(
            Modifier
                .padding(horizontal = 20.sdp())
                .fillMaxWidth()
                .offset(y = (-6).sdp()),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            // A missing msisdn is passed to Tools.formatMsisdn as an empty string, so the
            // formatter always receives a non-null value.
            CustomTextViewJazzNormal(
                text = Tools.formatMsisdn(userDataModel?.msisdn ?: ""),
                fontFamily = jazzFontFamily(),
                fontWeight = FontWeight.Medium,

                )
        }


        Spacing(height = 20)
        // The button fills the width at 40 scaled dp high. Its click only forwards to
        // onGetANewSimClick and does no other work.
        JazzAnimationCTAButton(modifier = Modifier
            .padding(horizontal = 20.sdp())
            .fillMaxWidth()
            .height(40.sdp()), label = stringResource(id = R.string.lbl_contect_to_jazz), onClick = { onGetANewSimClick.invoke() })
        Spacing(height = 20)
        // nativeBannerAd may be null, for example before the ad flow emits; CustomNativeAdView
        // receives that value directly.
        CustomNativeAdView(
            nativeAd = nativeBannerAd
        )
    }
}

/**
 * Shows the signed-in user's name and number, then balance details that depend on the plan type.
 * The type is read from DataManager's user data, not from the userDataModel parameter. A missing
 * type is treated as UserTypes.prepaid.
 */
@Composable
fun SelfCareContent(
    userDataModel: UserDataModel?,
    dashboardAppData: Data?,
    onLorriToClick: () -> Unit,
    onBillDetailClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val userType = DataManager.getInstance().getUserData()?.type ?: UserTypes.prepaid

    // remember has no keys, so linkedAccounts is captured at the first composition. A later
    // userDataModel with different linked accounts does not change it.
    val linkedAccounts = remember { userDataModel?.linkedAccounts }
    val balanceState = remember { mutableStateOf("") }
    val creditLimitState = remember { mutableStateOf("") }
    val totalAmountState = remember { mutableStateOf("") }

    // Prepaid shows balance and credit usage; postpaid shows bill figures
    if (userType == UserTypes.prepaid) {
        // These setters run on every composition, overwriting the remembered states with the
        // latest dashboard values. Any missing value becomes "" rather than leaving the previous
        // figure in place.
        setBalance(balanceState, dashboardAppData?.prepaid?.balance?.balance ?: "")
        setCreditLimit(creditLimitState, dashboardAppData?.prepaid?.cumulativeUsage?.creditLimit?.remaining ?: "")
        setTotalAmount(totalAmountState, dashboardAppData?.prepaid?.cumulativeUsage?.creditLimit?.total ?: "")
    } else {
        // For postpaid users the fields map differently: totalBill goes into the balance state,
        // and availableCredit goes into the total-amount state. The total-amount state is then
        // shown under the statement bill label.
        setBalance(balanceState, dashboardAppData?.postpaid?.bill?.totalBill ?: "")
        setCreditLimit(creditLimitState, dashboardAppData?.postpaid?.bill?.creditLimit ?: "")
        setTotalAmount(totalAmountState, dashboardAppData?.postpaid?.bill?.availableCredit ?: "")
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                RoundedCornerShape(bottomEnd = scaledDp(18), bottomStart = scaledDp(18))
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 2)
        Column(modifier = Modifier.padding(horizontal = scaledDp(20))) {
            CustomBoldText(
                text = userDataModel?.name ?: "",
                fontSize = scaledSp(18),
                color = primaryTextColor,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                testTag = userNameTag
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = scaledDp(-6)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only this inner row, holding the number and its icon, triggers onLorriToClick.
                // The user-type label beside it is outside the clickable area.
                Row(
                    modifier = Modifier.themeClickable { onLorriToClick() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CustomMediumText(
                        text = Tools.formatMsisdn(userDataModel?.msisdn ?: ""),
                        color = primaryTextColor,
                        fontWeight = FontWeight.Medium,
                        testTag = msisdnTag
                    )
                    // Drop-down when there are other linked numbers to switch to, otherwise "add"
                    val icon = if (!linkedAccounts.isNullOrEmpty() && linkedAccounts.size > 1)
                        // The dropdown arrow needs at least two linked accounts. With zero, one or
                        // a null list, the Add icon is shown instead.
                        Icons.Default.ArrowDropDown
                    else
                        Icons.Default.Add
                    Image(
                        imageVector = icon,
                        contentDescription = switchNumberIconDescription,
                        modifier = Modifier.semantics { }
                    )
                }
                // The text comes from getUserTypeLabel for the passed-in model, in the secondary
                // colour. It is placed opposite the number by SpaceBetween.
                customNormalText(
                    text = getUserTypeLabel(userDataModel),
                    color = secondaryTextColor
                )
            }
        }

        // Only prepaid users see the current-balance block. A user type that is neither prepaid
        // nor postpaid sees just the name row and the spacer below.
        if (userType == UserTypes.prepaid) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomSpacer(height = 20)
                CustomMediumText(
                    text = stringResource(R.string.current_balance),
                    color = secondaryTextColor
                )
                // The displayed amount is the price_tag string followed by Tools.formatAmount of
                // the balance state, which here holds the prepaid balance.
                CustomBoldText(
                    text = stringResource(R.string.price_tag) + Tools.formatAmount(getBalance(balanceState)),
                    fontSize = scaledSp(18),
                    color = primaryTextColor,
                    fontFamily = FontFamily(Font(R.font.poppins_bold))
                )
                CustomSpacer(height = 12)
                Divider(
                    modifier = Modifier
                        .height(0.5.dp)
                        .padding(horizontal = scaledDp(40)),
                    color = dividerColor
                )
            }
        }

        CustomSpacer(height = 18)

        // Postpaid users see the outstanding bill, a two-column credit-limit and statement-bill
        // row, and the bill-details button. The outstanding figure reads the balance state, which
        // holds totalBill for this plan.
        if (userType == UserTypes.postpaid) {
            CustomMediumText(
                text = stringResource(R.string.outstanding_bill),
                color = secondaryTextColor
            )
            CustomBoldText(
                text = stringResource(R.string.price_tag) + Tools.formatAmount(getBalance(balanceState)),
                fontSize = scaledSp(18),
                color = primaryTextColor,
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )
            CustomSpacer(height = 10)
            Divider(
                modifier = Modifier
                    .height(scaledDp(1))
                    .fillMaxWidth()
                    .padding(horizontal = scaledDp(30)),
                color = dividerColor
            )
            CustomSpacer(height = 17)
            // The two figures are centred with a 1-unit-wide, 30-unit-tall divider between them
            // and a 30-unit gap on each side.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CustomMediumText(
                        text = stringResource(R.string.credit_limit),
                        color = secondaryTextColor,
                        testTag = creditLimitTitleTag
                    )
                    // Shows the credit-limit state, which for postpaid holds bill.creditLimit,
                    // formatted by Tools.formatAmount after the price_tag prefix.
                    CustomBoldText(
                        text = stringResource(R.string.price_tag) + Tools.formatAmount(getCreditLimit(creditLimitState)),
                        fontSize = scaledSp(15),
                        color = primaryTextColor,
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        testTag = creditLimitValueTag
                    )
                }
                CustomSpacer(width = 30)
                Divider(
                    modifier = Modifier
                        .height(scaledDp(30))
                        .width(scaledDp(1)),
                    color = dividerColor
                )
                CustomSpacer(width = 30)
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CustomMediumText(
                        text = stringResource(R.string.statement_bill),
                        color = secondaryTextColor,
                        testTag = statementBillTitleTag
                    )
                    // Although labelled statement bill, this reads the total-amount state, which
                    // for postpaid holds bill.availableCredit.
                    CustomBoldText(
                        text = stringResource(R.string.price_tag) + Tools.formatAmount(getTotalAmount(totalAmountState)),
                        fontSize = scaledSp(15),
                        color = primaryTextColor,
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        testTag = statementBillValueTag
                    )
                }
            }
            CustomSpacer(height = 28)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = scaledDp(20))
            ) {
                // The button fills the width at 40 scaled dp high, and its click only forwards to
                // onBillDetailClick.
                RoundedGradiantButtonCustom(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(scaledDp(40)),
                    text = stringResource(R.string.bill_details),
                    gradientColors = listOf(Color(0xFF1D6D89), Color(0xFF531F6B)),
                    onClick = { onBillDetailClick() },
                    testTag = billDetailsButtonTag
                )
                CustomSpacer(height = 30)
            }
        }
    }
}

/**
 * Plain accessors over the remembered states. Reading state.value during composition subscribes
 * the calling composable to later writes, so a setter call triggers a recomposition of the text
 * that uses it.
 */
private fun getBalance(state: MutableState<String>): String = state.value
private fun setBalance(state: MutableState<String>, value: String) { state.value = value }
private fun getCreditLimit(state: MutableState<String>): String = state.value
private fun setCreditLimit(state: MutableState<String>, value: String) { state.value = value }
private fun getTotalAmount(state: MutableState<String>): String = state.value
