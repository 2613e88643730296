/*
 * Read-only response carrying a nullable PtItem list and three nullable scalar fields.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.pointtable

data class PointsTableResponse(
    val T: String? = null,
    val pt: List<PtItem?>? = null,
    val si: Int? = null,
    val id: Int? = null
)
