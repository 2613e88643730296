/*
 * Turns the view model's show-loading call into a function object that takes no arguments.
 */
package app.ecommerce.tabs

internal class RefreshTabListFunction(
    private val viewModel: EcommerceTabsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.emitShowLoading()
    }
}
