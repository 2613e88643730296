/*
 * Acts as a suspend block run with a CoroutineScope to trigger a faith data fetch. With
 * useLoadingFlow it fetches unconditionally. Otherwise it persists newSettings and fetches only
 * when the current settings are null or lack a selected location.
 */
package faith

import android.content.Context
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import kotlinx.coroutines.CoroutineScope

internal class IslamicSettingsLoader(
    private val useLoadingFlow: Boolean,
    private val viewModel: FaithViewModel,
    private val context: Context,
    private val islamicSettings: IslamicSettingsModel?,
    private val newSettings: IslamicSettingsModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (useLoadingFlow) {
            viewModel.fetchFaithData(context)
        } else {
            // Settings that already have a location cause neither a save nor a fetch.
            if (islamicSettings?.selectedLocationModel == null) {
                PrefUtils.saveIslamicSettings(context, newSettings)
                viewModel.fetchFaithData(context)
            }
        }
    }
}
