/*
 * One prayer's display name and time, plus a Ramzan Maghrib flag defaulting to false.
 */
package faith

data class PrayerData(
    var txtPrayerName: String? = "",
    val txtPrayerTime: String? = "",
    val isRamzanMaghrib: Boolean = false
)
