/*
 * A function object that hands a chosen child tab on to the view model.
 */
package app.ecommerce.tabs

import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsList

internal class SelectChildTabFunction(
    private val viewModel: EcommerceTabsViewModel
) : (TabsList) -> Unit {
    fun onChildTabSelected(item: TabsList) {
        viewModel.selectChildTab(item)
    }

    /**
     * Calling the object directly gives the same result as calling onChildTabSelected.
     */
    override fun invoke(item: TabsList) {
        onChildTabSelected(item)
    }
}
