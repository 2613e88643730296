/*
 * Starts a balance share through the view model, using the number and selected item held in
 * Compose state.
 */
package app.balance.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import kotlinx.coroutines.CoroutineScope

internal class LorriToSubmitter(
    private val viewModel: PelviNoViewModel,
    private val context: Context,
    private val numberState: MutableState<String>,
    private val selectedItem: MutableState<DataItem>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both states are read at the moment of the call, so the latest edits are sent.
        viewModel.shareBalanceWithNumber(context, numberState.value, readSelectedItem(selectedItem))
    }
}
