/*
 * A no-argument action that passes the captured context to the view model's toggleSpeaker each
 * time it runs.
 */
package app.faith.widgets

import android.content.Context
import faith.FaithViewModel

class ContextSyncAction(private val faithViewModel: FaithViewModel, private val context: Context) : () -> Unit {
    override fun invoke() { faithViewModel.toggleSpeaker(context) }
}
