/*
 * Builds the rows of a lazy list for the tasbeeh menu in a fixed order: the user's own lansalor
 * entries, the static entries, one row per popular server entry, and a create-custom row. Card
 * clicks go to the injected callbacks or to the view model. Each card click also logs an analytics
 * event tagged with the section it came from.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.analytics.AnalyticsSource
import com.galbenia.jazzworld.analytics.LogEvents

internal class TasbeehMenuListContent(
    private val myLansalorList: List<LansalorModel>,
    private val popularLansalorList: List<LansalorServerModel>,
    private val onItemEdit: (LansalorModel) -> Unit,
    private val onItemDelete: (LansalorModel) -> Unit,
    private val openLansalorDetail: (LansalorModel, Int) -> Unit,
    private val lansalorViewModel: LansalorViewModel,
    private val openServerLansalorDetail: (LansalorServerModel, Int) -> Unit,
) : (LazyListScope.() -> Unit) {

    /**
     * The order of these calls is the on-screen order, so reordering them reorders the list.
     */
    override fun invoke(scope: LazyListScope) {
        scope.myLansalorSection()
        scope.staticMenuItems()
        scope.popularLansalorSection()
        scope.customLansalorSection()
    }

    private fun LazyListScope.myLansalorSection() {
        // An empty list emits no item at all, so no heading is shown either.
        if (myLansalorList.isNotEmpty()) {
            // The heading and every own entry share one lazy item, so they are composed together
            // rather than one by one.
            item {
                CustomBoldText(text = stringResource(id = R.string.my_lansalor))
                myLansalorList.forEachIndexed { index, myLansalor ->
                    CustomSpacer(height = 10)
                    // The edited lansalor is passed on stamped with its position in the list.
                    val onEditItem = remember(onItemEdit, index) { { editLansalor: LansalorModel -> onItemEdit(editLansalor.copy(index = index)) } }

                    MyLansalorCard(
                        item = myLansalor,
                        onLansalorClick = {
                            openLansalorDetail(myLansalor, index)
                            LogEvents.logDualEvent(it.title, AnalyticsSource.myLansalor())
                        },
                        onEditItem = onEditItem,
                        onDeleteItem = onItemDelete,
                    )
                }
            }
        }
    }

    private fun LazyListScope.staticMenuItems() {
        item { StaticTasbihList() }
    }

    private fun LazyListScope.popularLansalorSection() {
        // Each popular entry becomes its own lazy item, and its index counts positions within
        // popularLansalorList only, not within the whole list.
        itemsIndexed(popularLansalorList) { index, populatItem ->
            PopularLansalorCard(
                item = populatItem
            ) {
                // The view model receives both detail callbacks and the user's own list, so this
                // click handler opens no detail screen itself.
                lansalorViewModel.openPopularLansalor(
                    lansalor = populatItem,
                    index = index,
                    openLansalorDetail = openLansalorDetail,
                    openServerLansalorDetail = openServerLansalorDetail,
                    myLansalorList = myLansalorList
                )
                LogEvents.logDualEvent(it.name, AnalyticsSource.popularLansalor())
            }
        }
    }

    private fun LazyListScope.customLansalorSection() {
        item { CreateCustomTasBih() }
    }
}
