/*
 * Handles a tapped FAQ item: it stores the item as the selection in the FAQs view model held by
 * the shared reference, then navigates to the FAQ detail route.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.faq.response.DataItem
import com.galbenia.jazzworld.presentation.ui.screens.support.faqs.FaqsViewModel
import navigation.NavRoutes
import java.util.concurrent.atomic.AtomicReference

internal class FaqSelectedHandler(
    private val faqsViewModel: AtomicReference<FaqsViewModel?>,
    private val navController: NavHostController,
) : (DataItem) -> Unit {
    override fun invoke(dataItem: DataItem) {
        // The reference must already hold a view model when this runs, or the !! throws.
        faqsViewModel.get()!!.selectFaq(dataItem)
        faqsViewModel.get()!!.navigate(navController, NavRoutes.faqDetail.route())
    }
}
