/*
 * Composable lazy-list item that draws the top of the account list: SelfCareContent built from the
 * user and dashboard data, then spacers around the localized account-services section title.
 * Bill-detail and back clicks pass straight to the given callbacks. A handle click becomes
 * dashboardViewModel.updateHandleClicked(true), so the resulting state change is kept in the view
 * model rather than in this header.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.Data
import com.galbenia.jazzworld.data.UserDataModel
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.ui.theme.ThemeColors

import typography.ScreenText

import dimens.Dimens

internal class MyAccountListHeader(
    private val userDataModel: UserDataModel?,
    private val dashboardAppData: Data,
    private val onBillDetailClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val dashboardViewModel: DashboardViewModel
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        SelfCareContent(
            userDataModel = userDataModel,
            dashboardAppData = dashboardAppData,
            onHandleClick = { dashboardViewModel.updateHandleClicked(true) },
            onBillDetailClick = onBillDetailClick,
            onBackClick = onBackClick
        )

        // 15 units separate the self-care block from the section title.
        CustomSpacer(height = 15)
        val accountServicesText = stringResource(R.string.account_services)
        // The indent goes through Dimens.scaledSize rather than being used as a raw 20, so it
        // follows that scaling.
        val titleModifier = Modifier.padding(start = Dimens.scaledSize(20))
        CustomMediumText(
            titleModifier,
            accountServicesText,
            color = ThemeColors.sectionTitleColor(),
            textStyle = ScreenText.mediumTextStyle()
        )
        CustomSpacer(height = 8)
    }
}
