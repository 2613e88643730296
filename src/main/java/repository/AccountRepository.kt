package repository

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myaccount.barringdata.BarringDataResponse
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.model.simdetails.SimDetailResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.data.network.genericapis.myaccount.barringdata.BarringRemoteDataSourceImp
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSourceImp
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.google.gson.Gson

/**
 * The legacy my-account screen's data: the account's rows, the dashboard (for usage subtitles),
 * the barring toggle and the SIM details, each through its remote data source.
 */
class AccountRepository(private val context: Context) {
    private val myAccount = MyAccountRemoteDataSourceImp(context)
    private val barring = BarringRemoteDataSourceImp(context)

    @Suppress("UNCHECKED_CAST")
    fun getMyAccounts(userType: String, onResult: (ApiResources<MyAccountResponse>) -> Unit) =
        myAccount.getMyAccount(userType, onResult as (ApiResources<MyAccountResponse?>) -> Unit)

    /**
     * The dashboard the app holds (loaded by the home screen): the dashboard's own remote data
     * sources are not in the build yet.
     */
    fun getDashboardData(selfWidgetOff: Int, onResult: (ApiResources<DashboardResponse>) -> Unit) {
        val held = app.util.RootValues.getInstance().dashboardData
        if (held != null) onResult(ApiResources.Success(DashboardResponse(data = held)))
        else onResult(ApiResources.Failure(errorState = ErrorState(context.getString(R.string.error_msg_network))))
    }

    fun getBarringData(onResult: (ApiResources<BarringDataResponse>) -> Unit) = barring.getBarringData(onResult)

    @Suppress("UNCHECKED_CAST")
    fun getSimDetails(onResult: (ApiResources<SimDetailResponse>) -> Unit) =
        myAccount.getSimDetails(onResult as (ApiResources<SimDetailResponse?>) -> Unit)

    /** The account rows bundled in assets (my_account.json); a failure when the app has none. */
    fun getMyAccountFromAsset(onResult: (ApiResources<MyAccountResponse>) -> Unit) {
        val response = try {
            context.assets.open(ASSET).bufferedReader().use { Gson().fromJson(it, MyAccountResponse::class.java) }
        } catch (e: Exception) {
            null
        }
        if (response != null) onResult(ApiResources.Success(response))
        else onResult(ApiResources.Failure(errorState = ErrorState(context.getString(R.string.error_msg_network))))
    }

    fun dispose() {
        myAccount.clearData()
        barring.clearData()
    }

    private companion object {
        const val ASSET = "my_account.json"
    }
}
