/*
 * Pairs a nullable list of possibly-null PtItem entries with a nullable String ID.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.pointtable

data class PointTableModel(
    var pointsTableList: List<PtItem?>? = null,
    var pointsTableListID: String? = null
)
