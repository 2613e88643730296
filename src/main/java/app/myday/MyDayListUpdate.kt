/*
 * Replaces marketItemsState contents with the given list; a null list leaves the state empty.
 */
package app.myday

class MyDayListUpdate(private val viewModel: MyDayViewModel, private val list: List<*>?) {
    fun update() {
        if (viewModel.marketItemsState.isNotEmpty()) viewModel.marketItemsState.clear()
        if (list != null) {
            viewModel.marketItemsState.addAll(list)
        }
    }
}
