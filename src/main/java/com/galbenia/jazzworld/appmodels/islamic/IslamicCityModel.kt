/*
 * Plain data holder for one city: an id and two names, all nullable and null by default.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class IslamicCityModel(
    var id: String? = null,
    var nameEn: String? = null,
    var nameUr: String? = null
)
