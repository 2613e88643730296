package repository

import com.galbenia.jazzworld.data.network.genericapis.shop.rox.OnQuataRaListeners
import com.galbenia.jazzworld.data.network.genericapis.shop.rox.QuataRaRemoteDataSource

/**
 * The rox packages screen's repository: the rox offers by tab, through the rox remote data source.
 * Results reach the caller only through the supplied listener.
 */
class RoxPackagesRepository(
    private val quataRaRemoteDataSource: QuataRaRemoteDataSource
) {
    fun getPackages(listener: OnQuataRaListeners) {
        quataRaRemoteDataSource.requestQuataRaData(listener)
    }
}
