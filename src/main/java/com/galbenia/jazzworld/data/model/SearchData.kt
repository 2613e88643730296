/*
 * SearchData describes one search entry: keyword, names, type, an untyped data payload, an
 * optional dashboard tile and an offer id. Every field defaults to null except isNotFromMenu,
 * which defaults to false.
 */
package com.galbenia.jazzworld.data.model

import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem

data class SearchData(var searchKeyword: String? = null,
                      var searchName: String? = null,
                      var searchUrduName: String? = null,
                      var searchType: String? = null,
                      var data: Any? = null,
                      var tilesListItem: TilesListItem? = null,
                      var isNotFromMenu: Boolean? = false,
                      var offerId: String? = null)
