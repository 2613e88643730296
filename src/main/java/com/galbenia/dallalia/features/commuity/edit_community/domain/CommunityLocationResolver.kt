/*
 * Picks a City for a community: an exact id match wins, then the nearest coordinates, otherwise
 * null.
 */
package com.galbenia.dallalia.features.commuity.edit_community.domain

import com.galbenia.dallalia.entity.City
import kotlin.math.abs

fun resolveCommunityCity(
    cities: List<City>,
    cityId: Int?,
    latitude: Double?,
    longitude: Double?
): City? {
    if (cities.isEmpty()) return null

    if (cityId != null) {
        cities.firstOrNull { it.id == cityId }?.let { return it }
    }

    // Otherwise pick the city nearest to the given coordinates
    if (latitude != null && longitude != null) {
        // Distance is the sum of absolute latitude and longitude differences, so offsets of 1 and
        // 2 give 3; ties keep the earlier city.
        return cities.minByOrNull { city ->
            abs(city.latitude - latitude) + abs(city.longitude - longitude)
        }
    }

    return null
}
