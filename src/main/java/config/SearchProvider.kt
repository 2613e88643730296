package config

import com.galbenia.jazzworld.data.model.SearchData

/** The header search of the legacy home (its index and matching: app.dashboard.tiles.TileManager). */
object SearchProvider {
    /** A tap on one of the search's results. */
    interface SearchResultCallback {
        fun onSearchItemClicked(searchData: SearchData)
    }
}
