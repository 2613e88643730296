/*
 * Pairs a nullable title and identifier with an Int icon, all defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class IslamicModel(
        var title: String? = null,
        var icon: Int? = null,
        var identifier: String? = null
) {
}
