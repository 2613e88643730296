package com.galbenia.jazzworld.data.network.genericapis.viewhistory

import android.content.Context
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewHistory.request.DownloadBillRequest
import com.galbenia.jazzworld.appmodels.viewHistory.response.DownloadBillInner
import com.galbenia.jazzworld.appmodels.viewHistory.response.DownloadBillResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Downloads the usage history of a period as a PDF: the server answers the file's bytes as base64
 * text in data.billByte, which goes to the listener. Uses the same period rules as
 * ViewHistoryRemoteDataSource.requestToGetUserHistoryData.
 */
class ViewHistoryDownloadDataSource @javax.inject.Inject constructor(
    val context: Context
) {

    private var disposable: Disposable? = null

    fun requestDownloadBill(fragmentType: String, timeperiod: String, listeners: OnViewHistoryDownLoadListeners) {
        if (!AppUtils.isNetworkAvailable(context)) {
            listeners.onViewHistoryDownloadFailed(context.getString(R.string.error_msg_no_connectivity), "")
            return
        }
        val user = DataManager.instance.getUserData()
        var startDate: String = AppUtils.getDateAfterDays(-1)
        var endDate: String = AppUtils.getDateAfterDays(-1)
        when (timeperiod) {
            "Yesterday" -> endDate = AppUtils.getDateAfterDays(0)
            "Last 7 Days" -> { startDate = AppUtils.getDateAfterDays(-7); endDate = AppUtils.getDateAfterDays(0) }
            "Last 30 Days" -> { startDate = AppUtils.getDateAfterDays(-30); endDate = AppUtils.getDateAfterDays(0) }
        }
        // Positional, in DownloadBillRequest's order: address, endDate, cnic, type, userName, startDate, network.
        var body = DownloadBillRequest(user?.address ?: "", endDate, user?.cnic ?: "", user?.type ?: "",
            user?.name ?: "", startDate, user?.network ?: "")
        val timeStamp = System.currentTimeMillis().toString()
        val url = if (AppUtils.isMsaEnabled()) {
            body.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            body.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(body)
            val requestConfig = AppUtils.signPayload(body, timeStamp)
            body = DownloadBillRequest()
            body.requestConfig = requestConfig
            body.requestString = requestString
            "https://selfcare-msa-prod.example/viewhistory/download/cdr"
        } else {
            "https://apps.example:8243/ecare/1.0.0/downloadcdr"
        }
        disposable = ApiClient.getNewApiClientInstance().serverAPI.getDownloadCDRs(url, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> onDownloaded(result, listeners) }) {
                listeners.onViewHistoryDownloadFailed(context.getString(R.string.error_msg_network), "")
            }
    }

    private fun onDownloaded(result: ResponseBody, listeners: OnViewHistoryDownLoadListeners) {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val response = try {
            moshi.adapter(DownloadBillResponse::class.java).fromJson(result.string())
        } catch (exp: Exception) {
            null
        }
        // A signed answer carries its data as JSON text in dataString.
        if (response != null && response.data == null && AppUtils.isNotEmptyString(response.dataString)) {
            response.data = try {
                moshi.adapter(DownloadBillInner::class.java).fromJson(response.dataString!!)
            } catch (exp: Exception) {
                null
            }
        }
        if (response != null && AppUtils.isSpecialCode(response.resultCode, response.responseCode)) {
            listeners.onViewHistoryDownloadSuccess(response.data?.billByte)
        } else {
            listeners.onViewHistoryDownloadFailed(
                AppUtils.firstValidOf(response?.msg, response?.responseDesc).ifEmpty { context.getString(R.string.error_msg_network) },
                response?.resultCode ?: "")
        }
    }
}
