/*
 * Stand-in for the outside data-collector library's LocationInfo (not served): one location fix.
 */
package location

data class LocationInfo(
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Float?,
    val time: Long,
    val provider: String?
)
