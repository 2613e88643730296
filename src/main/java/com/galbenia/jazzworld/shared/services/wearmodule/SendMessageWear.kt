/*
 * Sends a message to every connected wearable node on a background coroutine, so the function
 * returns before anything is sent. The node list is fetched and awaited on the IO dispatcher. Each
 * node then gets a payload chosen by call type: JSON of the Data, a fixed marker for non-Jazz
 * logins, or "1". Send results only reach logAckResult, and a failure for one node is logged
 * without stopping the others.
 */
package com.galbenia.jazzworld.shared.services.wearmodule

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Wearable
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.data.manager.DataManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SendMessageWear {
    /*
    * call type 0 sends the data as JSON ("omno" for non-Jazz logins), call type 1 sends "1"
    * */
    fun sendMessageToWearable(context: Context, data: Data?, callType: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            val nodeListTask = Wearable.getNodeClient(context).connectedNodes

            try {
                // Blocks this IO thread until the node list arrives; if that fails, no node is
                // messaged and the outer catch logs it.
                val nodes = Tasks.await(nodeListTask)
                for (node in nodes) {
                    try {
                        val parcelableNode = node.id
                        // Any callType other than 0 or 1 leaves this empty, and the empty payload
                        // is still sent.
                        var message: String = ""
                        when (callType) {
                            0 -> {
                                message = if (!DataManager.getInstance().isNonJazzLogin()) {
                                    // A new Moshi instance is built for each node in the loop.
                                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).toJson(data)
                                }else {
                                    "omno"
                                }

                            }
                            1 -> {
                                message = "1"
                            }
                        }
                        val sendMessageTask = Wearable.getMessageClient(context)
                            .sendMessage(parcelableNode, "/path_open_jazzworld_wear", message.toByteArray())
                        // The listener only logs; the outcome never reaches the caller.
                        sendMessageTask.addOnCompleteListener { logAckResult(parcelableNode, it) }
                    } catch (exception: java.lang.Exception) {
                        Log.d("WearService", "send message exception")
                        exception.printStackTrace()
                    }
                }
            } catch (exception: Exception) {
                Log.e("WearService", "Task failed: $exception")
                exception.printStackTrace()
            }
        }
    }

    /**
     * Logs whether the send task for the given node succeeded.
     */
    private fun logAckResult(parcelableNode: String, it: Task<Int>) {
        if (it.isSuccessful) {
            Log.d("WearService", "Ack Message from Wear sent successfully /path_open_jazzworld_wear" +
                    " | NodeID: $parcelableNode")
        } else {
            Log.d("WearService", "Ack Message from Wear failed.")
        }
    }
}
