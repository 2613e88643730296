package app.faith.widgets

import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
/**
 * Accepts a prayer time model and does nothing with it.
 */
object NullCheckPrayerTimeConsumer : (PrayerTimeModel) -> Unit {
    override fun invoke(p1: PrayerTimeModel) { }
}
