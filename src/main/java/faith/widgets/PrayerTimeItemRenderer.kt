package faith.widgets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.widgets.CustomSpacer

import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
/** Renders one indexed prayer time entry, with a divider after every entry but the last. */
class PrayerTimeItemRenderer(
    private val prayers: List<PrayerTimeModel>,
    private val onItemClick: (PrayerTimeModel) -> Unit,
    private val items: List<PrayerTimeModel>
) {
    /**
     * it must be a valid index into prayers. The divider is skipped only when it equals items'
     * last index.
     */
    @Composable
    fun renderPrayerTimeItem(LazyItemScope: LazyItemScope, it: Int) {
        val prayer = prayers[it]
        NamazItemUi(prayer, onItemClick)
        // A one-unit gap before the divider.
        CustomSpacer(width = 1)
        if (it != items.lastIndex) {
            VerticalDivider()
        }
    }
}
