package app.myaccount

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.model.simdetails.SimDetailResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSource

/** The my-account screen's data: the account's services list and the SIM details, from the backend. */
interface MyAccountRepository {
    fun getMyAccount(userType: String, onResult: (ApiResources<MyAccountResponse?>) -> Unit)
    fun getSimDetails(onResult: (ApiResources<SimDetailResponse?>) -> Unit)
    fun clearData()
}

/** Reads the account through its remote data source. */
class MyAccountRepositoryImpl(
    private val context: Context,
    private val remoteDataSource: MyAccountRemoteDataSource
) : MyAccountRepository {
    override fun getMyAccount(userType: String, onResult: (ApiResources<MyAccountResponse?>) -> Unit) =
        remoteDataSource.getMyAccount(userType, onResult)

    override fun getSimDetails(onResult: (ApiResources<SimDetailResponse?>) -> Unit) =
        remoteDataSource.getSimDetails(onResult)

    override fun clearData() = remoteDataSource.clearData()
}
