/*
 * Forwards bill download requests to the injected data source, which takes the fragment type, time
 * period and listeners.
 */
package app.viewhistory

import com.galbenia.jazzworld.data.network.genericapis.viewhistory.OnViewHistoryDownLoadListeners
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryDownloadDataSource

class ViewHistoryDownloadRepository(private val viewhistoryDownload: ViewHistoryDownloadDataSource) {

    fun downloadBill(fragmentType: String, timeperiod: String,listeners: OnViewHistoryDownLoadListeners)
    {

        viewhistoryDownload.requestDownloadBill(fragmentType,timeperiod,listeners)
    }
}
