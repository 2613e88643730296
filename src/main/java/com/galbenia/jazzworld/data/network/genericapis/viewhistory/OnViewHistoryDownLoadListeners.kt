package com.galbenia.jazzworld.data.network.genericapis.viewhistory

/** Result of a usage-history download: the file content (null when none came back) or a failure. */
interface OnViewHistoryDownLoadListeners {
    fun onViewHistoryDownloadSuccess(result: String?)
    fun onViewHistoryDownloadFailed(message: String?, errorCode: String)
}
