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
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountListItemType
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.data.manager.UserDataModel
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
import dimensions.Dimens
import apistate.ApiState

@Composable
fun ToolBarContent(onBackClick: () -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .background(Color.White)
        .padding(horizontal = Dimens.scaledDp(20))
        , verticalAlignment = Alignment.CenterVertically

    ) {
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

        customNormalText(
            text = stringResource(R.string.account),
            fontSize = Dimens.scaledSp(14),
            color = ThemeColors.titleTextColor(),
            contentDescription = ScreenText.accountTitleDescription()
        )


    }


}

private fun refreshAccountAndDashboard(
    shouldRefresh: Boolean,
    myAccountViewModel: MyAccountViewModel,
    dashboardViewModel: DashboardViewModel
) {
    // When the flag is false nothing happens, so both view models keep their current state.
    if (shouldRefresh) {
        // Reset the dashboard flag after refreshing so the same request is not repeated on the
        // next call.
        myAccountViewModel.refreshMyAccount()
        dashboardViewModel.updateRefreshFlag(false)
    }
}

// Skips the action when it was already triggered for this item type within the last two minutes.
private fun checkCooldownAndInvoke(
    context: Context,
    item: VasListItemModel,
    action: () -> Unit
) {
    // The stored value is read under the item's type as key; with no type there is no stored time,
    // so the action always runs.
    val type = item.type
    var prevNusukDate: String? = null
    if (type != null) {
        prevNusukDate = PrefUtils.getString(context, type)
    }
    if (Tools.hasValue(prevNusukDate)) {
        val prevCheckDate = System.currentTimeMillis()
        // The stored value must parse as epoch milliseconds; a non-numeric string throws
        // NumberFormatException here.
        val differenceDate = prevCheckDate - prevNusukDate!!.toLong()
        // A stored time in the future gives a negative difference, which also counts as inside the
        // cooldown.
        if (differenceDate < CacheUtils.CacheTime.TIME_2_MINUTES) {
            showSnackBar(
                message = context.getString(R.string.please_try_again_after_2_mint),
                backgroundColor = ThemeColors.warningSnackBarColor()
            )
            // The action is skipped entirely, not deferred; the user must tap again after the
            // window passes.
            return
        }
    }
    action.invoke()
}

@Composable
fun populateRowItem(
    accountItem: VasListItemModel,
    onItemClick: (VasListItemModel) -> Unit
) {
    // View types other than toggle and normal render nothing, leaving no row for that item.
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

private fun buildAccountSubtitle(model: UserDataModel?): String {
    // Prefers the ecare name over package info; with a null model both parts print as "null", e.g.
    // "null . null".
    return if (Tools.hasValue(model?.ecareName)) {
        "${model?.type?.capitalize()} . ${model?.ecareName}"
    } else {
        "${model?.type?.capitalize()} . ${model?.packageInfo}"
    }
}

private fun extractSuccessDialog(successState: ApiState.Success<*>): SuccessDialogData? {
    // Returns null when the payload is not SuccessDialogData, so callers must handle a missing
    // dialog.
    return successState.data as? SuccessDialogData
}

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
