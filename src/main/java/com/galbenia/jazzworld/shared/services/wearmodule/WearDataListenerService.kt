/*
 * Answers messages from a paired wearable node, replying to the sending node on
 * "/path_open_jazzworld_wear". A message on that path starts a dashboard request through the
 * injected remote data source. On success, the reply is the dashboard serialized as JSON by Moshi,
 * or "omno" for a non-Jazz login. On failure, the reply comes from the cached "dashboard::data"
 * preference or is one of the codes "2" or "1". A message on the item path gets a fixed text
 * reply, and every reply only logs whether it was sent.
 */
package com.galbenia.jazzworld.shared.services.wearmodule

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardListeners
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.AndroidEntryPoint
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import session.UserSession

/**
 * Implements the data, message and capability listener interfaces, but only message handling does
 * any work. The data callback just delegates to the superclass.
 */
@AndroidEntryPoint
class WearDataListenerService : Hilt_WearDataListenerService(),
    DataClient.OnDataChangedListener,
    MessageClient.OnMessageReceivedListener,
    CapabilityClient.OnCapabilityChangedListener {

    val TAG = "WearService"

    /**
     * Hilt fills this field during super.onCreate(), so it cannot be read before the service has
     * been created.
     */
    @Inject
    lateinit var appDashboardRemoteDataSource: AppDashboardRemoteDataSource

    /**
     * Used only to match incoming paths; replies from this service are sent on the open-dashboard
     * path instead.
     */
    private val messageItemPath = "/message-item-received"

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        super.onDataChanged(dataEvents)
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)

        Log.d(TAG, "App->onMessageReceived")

        val messageItemRcv = String(messageEvent.data, StandardCharsets.UTF_8)
        val messagePath = messageEvent.path
        // The sender's node id is the target of every reply sent for this message.
        val messageSource = messageEvent.sourceNodeId.toString()
        if (messagePath.isNotEmpty() && messagePath == "/path_open_jazzworld_wear") {
            Log.d(TAG, "App->onMessageReceived /path_open_jazzworld_wear")

            // The listener below reaches the wear node only through loadDashBoardOnSuccess and
            // loadDashBoardOnFailed. Its other callbacks are left empty.
            appDashboardRemoteDataSource.requestForDashboardData(
                this, true, true, 1,
                object : AppDashboardListeners {
                    override fun loadDashBoardOnSuccess(dashboardData: Data?) {
                        if (!DataManager.getInstance().isNonJazzLogin()) {
                            // A fresh Moshi instance with KotlinJsonAdapterFactory is built on
                            // each success and serializes the whole Data object to a JSON string.
                            setMessageToWear(messageSource, Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).toJson(dashboardData))
                        } else {
                            setMessageToWear(messageSource, "omno")
                        }
                    }

                    override fun callingRecommendedSectionAPi(
                        context: Context?,
                        data: Data?,
                        isRecommendedSectionPresent: Boolean
                    ) {}

                    override fun showLoader() {}

                    override fun loadDashBoardOnFailed(
                        s: String?,
                        errrCode: String
                    ) {
                        val errorCode = UserSession.getInstance().sessionState()

                        // Fall back to the cached dashboard only while the session state is 0
                        if (UserSession.getInstance().sessionState() ==0){
                            val dadhboardLast = readDashboardData()
                            // "2" is what readDashboardData returns when no dashboard is cached.
                            // In that case the same "2" is forwarded to the wear node instead of
                            // dashboard JSON.
                            if (dadhboardLast!="2"){
                                if (!DataManager.getInstance().isNonJazzLogin()){
                                    // Reads the preference a second time rather than reusing
                                    // dadhboardLast.
                                    setMessageToWear(messageSource, readDashboardData())
                                }else{
                                    setMessageToWear(messageSource, "omno")
                                }
                            }else{
                                setMessageToWear(messageSource, "2")
                            }
                        }
                       else{
                            // When the session state is not 0, the reply is "1" and the cache is
                            // removed. A later failure with session state 0 then finds nothing
                            // cached and sends "2".
                            setMessageToWear(messageSource, "1")
                            clearDashboardPref()
                        }
                    }

                    override fun forceUpdateCalling(b: Boolean?) {
                    }

                    override fun childNotExistScenario(errorMessage: String?) {
                    }

                }
            )
        } else if (messagePath.isNotEmpty() && messagePath == messageItemPath) {
            Log.d(TAG, "App->onMessageReceived $messageItemPath")
            val sendMessage = "Message receive by App and sent from App".toByteArray()

            // The fixed acknowledgement text is sent back on the open-dashboard path, not on the
            // path it arrived on.
            Wearable.getMessageClient(this).sendMessage(
                messageSource,
                "/path_open_jazzworld_wear",
                sendMessage
            ).addOnCompleteListener {
                onMessageReplyComplete(it)
            }
        }
    }

    /**
     * The task result is the message request id. Only success or failure is logged, and nothing is
     * retried.
     */
    private fun onMessageReplyComplete(it: Task<Int>) {
        if (it.isSuccessful) {
            Log.d(TAG, "Message Reply sent successfully")
        } else {
            Log.d(TAG, "Message Reply Message failed.")
        }
    }

    /**
     * Returns the string cached under "dashboard::data", or "2" when the key is absent. The elvis
     * operator also covers a null coming back through the platform type.
     */
    private fun readDashboardData(): String {
        val sharedPref =getSharedPreferences("",
            Context.MODE_PRIVATE)

        return sharedPref.getString("dashboard::data", "2") ?: "2"
    }

    /**
     * Works on the same preferences file as readDashboardData. apply() commits the removal in
     * memory at once and writes to disk in the background.
     */
    fun clearDashboardPref(){
        val mPrefs =getSharedPreferences("",
            Context.MODE_PRIVATE)
        val prefsEditor = mPrefs?.edit()
        prefsEditor?.remove("dashboard::data")
            prefsEditor?.apply()
    }
    /**
     * Encodes the payload as UTF-8 bytes; a null dataString is passed on as a null payload.
     */
    fun setMessageToWear(nodeId: String, dataString: String?) {
        Wearable.getMessageClient(this).sendMessage(
            nodeId,
            "/path_open_jazzworld_wear",
            dataString?.toByteArray()
        ).addOnCompleteListener {
            onAckReplyComplete(it)

        }
    }

    /**
     * Completion handler for replies sent through setMessageToWear; like the item-path handler, it
     * only logs the outcome.
     */
    private fun onAckReplyComplete(it: Task<Int>) {
        if (it.isSuccessful) {
            Log.d(TAG, "Ack Reply sent successfully")
        } else {
            Log.d(TAG, "Ack Reply Message failed.")
        }
    }
}
