/*
 * A no-argument action that asks the view model to refresh its counter, using the captured
 * context.
 */
package app.faith.widgets

import android.content.Context
import faith.FaithViewModel

class ContextRefreshAction(private val faithViewModel: FaithViewModel, private val context: Context) : () -> Unit {
    override fun invoke() { faithViewModel.refreshCounter(context) }
}
