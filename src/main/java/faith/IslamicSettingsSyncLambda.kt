/*
 * Builds a suspend block that reloads view-model state from the stored Islamic settings, running
 * each view-model step in a fixed sequence.
 */
package faith

import android.content.Context
import com.galbenia.jazzworld.shared.utils.PrefUtils
import kotlinx.coroutines.CoroutineScope

/**
 * The city code is null when the settings, location or city are missing, and the same value goes
 * to both requestPrayerUpdate and notifyCityChanged.
 */
internal fun IslamicSettingsSyncLambda(context: Context, viewModel: FaithViewModel): suspend CoroutineScope.() -> Unit = {
    val islamicSettings = PrefUtils.getIslamicSettings(context)
    val cityCode = islamicSettings?.selectedLocationModel?.city?.cityCode
    viewModel.buildTopMenuList(context)
    viewModel.loadStoredData(context)
    viewModel.playSelectedLansalor(context)
    viewModel.loadLansalorCache(context)
    viewModel.refreshCurrentDate(context)
    viewModel.requestPrayerUpdate(city = cityCode)
    viewModel.notifyCityChanged(cityName = cityCode, ctx = context)
}
