package viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorListeners
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.utils.IslamicSettingsStore

/** The tasbeeh list screen: the user's own tasbeehs kept on the device and the server's popular ones. */
class TasbeehViewModel(application: Application) : AndroidViewModel(application) {

    val lansalorList = MutableLiveData<ArrayList<LansalorModel>>()
    val serverLansalorList = MutableLiveData<ArrayList<LansalorServerModel>>()
    val errorText = MutableLiveData<String>()

    /** Reads the stored tasbeehs into lansalorList. */
    fun fetchLansalorFromSettings(context: Context) {
        lansalorList.value = ArrayList(IslamicSettingsStore.getUserData(context).lansalorCacheList)
    }

    /** Asks for the server's tasbeehs: the list goes to serverLansalorList, a failure's message to errorText. */
    fun setupServerLansalorList(context: Context) {
        LansalorRemoteDataSource(context).requestForLansalor(object : LansalorListeners {
            override fun onSuccess(lansalorList: List<LansalorServerModel>?) {
                serverLansalorList.postValue(ArrayList(lansalorList.orEmpty()))
            }

            override fun onFailed(error: String) {
                errorText.postValue(error)
            }
        })
    }
}
