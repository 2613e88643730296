package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import com.galbenia.jazzworld.presentation.utils.clickableItem
import dimens.Dimens

/**
 * One level under a complaint category: with categoryNameNav "sub_category" the sub-categories of the
 * one picked a level up (a tap records it in the shared view model, then onClickCategory), otherwise
 * the complaint titles under it (a tap hands the title to onClickTitle).
 */
@Composable
fun subCategoryRoute(
    categoryId: Int,
    viewModelInput: ComplaintViewModel,
    categoryNameNav: String = "sub_category",
    onClickCategory: (SubcategoryItem) -> Unit,
    onClickTitle: (String) -> Unit,
    onNavBack: () -> Unit,
) {
    // The level's parent as it was when the level opened, so going back shows the same list.
    val parent = remember { viewModelInput.getSelectedSubcategory().value }
    showCustomSnack {
        customGradiantTopBar(
            title = parent.title ?: stringResource(R.string.submit_a_complaint),
            onBackClick = onNavBack,
            content = {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(Dimens.dp(10))) {
                    if (categoryNameNav == "sub_category") {
                        items(parent.subcategory.orEmpty()) { item ->
                            SubcategoryRow(item.title.orEmpty()) {
                                viewModelInput.selectSubcategory(item)
                                onClickCategory(item)
                            }
                        }
                    } else {
                        items(parent.complaintSubCategory.orEmpty()) { title ->
                            SubcategoryRow(title.orEmpty()) { onClickTitle(title.orEmpty()) }
                        }
                    }
                }
            })
    }
    BackHandler { onNavBack() }
}

@Composable
private fun SubcategoryRow(title: String, onClick: () -> Unit) {
    customNormalText(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .clickableItem { onClick() }
            .padding(horizontal = Dimens.dp(30), vertical = Dimens.dp(13)),
    )
}
