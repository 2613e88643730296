/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Pushes carrying an "mp_message"
 * data key go to Mixpanel's renderer. Other pushes go through showNotification, which builds a
 * notification with an optional downloaded image and a tap PendingIntent to SplashActivity that
 * carries selected payload values. New tokens always go to Mixpanel; when stored user data has a
 * valid msisdn and token, updateFcmToken also sends them to the backend. It picks a signed or
 * plain request body and endpoint by Tools.checkCallMono and logs every outcome through LogEvents.
 * The companion's notificationId counter is shared by all notifications in the process and
 * advances on each notify call.
 */
package com.galbenia.jazzworld.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.webkit.URLUtil
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.notifications.request.UpdateFCMRequest
import com.galbenia.jazzworld.appmodels.notifications.response.UpdateFCMResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.mixpanel.android.mpmetrics.MixpanelFCMMessagingService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import errorhandling.ApiErrorHandler
import java.net.HttpURLConnection
import java.net.URL

/**
 * The Firebase messaging runtime calls onMessageReceived and onNewToken on this service; within
 * this class the other methods are reached from those two callbacks.
 */
@Suppress("DEPRECATION")
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Sends the token only when the device is online and the token is non-null, and otherwise
     * returns without sending anything or retrying. Null user data, or a null network, type or
     * entityId, becomes an empty string rather than null.
     */
    private fun updateFcmToken(fcmToken: String?) {
        if (Tools.isNetworkConnected(application) && fcmToken != null) {
            val network = if (DataManager.getInstance().userData?.network != null) {
                DataManager.getInstance().userData?.network!!
            } else {
                ""
            }
            val type = if (DataManager.getInstance().userData?.type != null) {
                DataManager.getInstance().userData?.type!!
            } else {
                ""
            }
            val customerId = if (DataManager.getInstance().userData?.entityId != null) {
                DataManager.getInstance().userData?.entityId!!
            } else {
                ""
            }
            // This is a var because the signed branch replaces it with a fresh instance that holds
            // only requestConfig and requestString.
            var updateFCMRequest = UpdateFCMRequest(fcmToken, network, type, customerId)
            updateFCMRequest.requestHeaders = null
            val requestString: String
            val requestHash: String
            var baseUrl = ""
            // The same timestamp is signed into the request and later passed to
            // verifyResponseHash, so it is captured once and reused for both.
            val timeStamp = System.currentTimeMillis().toString()
            // When checkCallMono is true, the token moves into the request headers as fcmid.
            // fcmId, network, type and customerId are cleared before serialization, and the body
            // goes to the newer path. Otherwise the plain four-field request goes to the older
            // path.
            if(Tools.checkCallMono()){
                updateFCMRequest.requestHeaders =
                    RequestHeaderProvider.instance.getRequestHeaders(this)
                RequestHeaderProvider.instance.getRequestHeaders(this)
                    .fcmid = fcmToken
                updateFCMRequest.requestHeaders?.fcmid = fcmToken
                updateFCMRequest.fcmId = null
                updateFCMRequest.network = null
                updateFCMRequest.type = null
                updateFCMRequest.customerId = null
                updateFCMRequest.timeStamp = timeStamp
                requestString = Tools.toJsonString(updateFCMRequest)
                // The hash is taken over the object that was just serialized, together with the
                // timestamp, so both must be computed before that object is replaced below.
                requestHash = Tools.createRequestHash(updateFCMRequest, updateFCMRequest.timeStamp.toString())
                // The signed request replaces the plain one
                updateFCMRequest = UpdateFCMRequest()
                updateFCMRequest.requestConfig = requestHash
                updateFCMRequest.requestString = requestString
                baseUrl = "push_notification/save/fcmdetail"
            }else{
                baseUrl = "ecare/1.0.0/updatefcmidv3"
            }
            // The relative path chosen above selects the endpoint. The transformer subscribes on
            // the IO scheduler and delivers results on the main thread, which is where the
            // hash-failure toast is shown.
            val observable = ApiClient.getNewApiClientInstance().getServerAPI().updateFCM(baseUrl, updateFCMRequest)
            observable
                .compose(ResponseSchedulerTransformer())
                .subscribe(
                    { responseBody: ResponseBody ->
                        val jsonStr = responseBody.string()
                        // If the body does not parse to an object, Moshi or the !! throws inside
                        // onNext. RxJava's lambda observer then routes that throwable to the error
                        // handler below, where it is logged with the code "404".
                        val fcmResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            .adapter(UpdateFCMResponse::class.java)
                            .fromJson(jsonStr)!!
                        // Tools reduces the two code fields to one value and the two message
                        // fields to one value, so responses using either naming are logged the
                        // same way.
                        val resultOrResponseCode =
                            Tools.selectResultOrResponseCode(fcmResponse.resultCode, fcmResponse.responseCode)
                        val resultOrResponseDesc =
                            Tools.firstNonEmpty(fcmResponse.msg, fcmResponse.responseDesc)
                        // Checks run in this order: required keys, then handled special code, then
                        // response hash. A handled code skips the hash check, and a bad hash shows
                        // a network-error toast and is logged as "444".
                        if(Tools.hasRequiredJsonKeys(jsonStr)){
                            if(ApiErrorHandler.isHandledError(fcmResponse.resultCode, fcmResponse.responseCode)){
                                ApiErrorHandler.handleError(this, fcmResponse.resultCode, fcmResponse.responseCode, Tools.firstNonEmpty(fcmResponse.msg, fcmResponse.responseDesc))
                                LogEvents.logApiRequest(resultOrResponseCode, AnalyticsValues.getPlatform(), resultOrResponseDesc, AnalyticsEventNames.getEventName(), AnalyticsValues.getUserType(), "push_notification/save/fcmdetail", "ecare/1.0.0/updatefcmidv3", "")
                            }else if(!Tools.verifyResponseHash(jsonStr, timeStamp)){
                                ToastHelper
                                    .show(this, this.getString(R.string.error_msg_network))
                                LogEvents.logApiRequest("444", AnalyticsValues.getPlatform(), ErrorCodes.hashFailureMessage(), AnalyticsEventNames.getEventName(), AnalyticsValues.getUserType(), "push_notification/save/fcmdetail", "ecare/1.0.0/updatefcmidv3", "")
                            }else{
                                // Only a response that has the required keys, no handled code and
                                // a matching hash reaches this branch. It logs network type and
                                // network error values rather than the platform and message.
                                LogEvents.logApiRequest(resultOrResponseCode, AnalyticsValues.getNetworkType(), AnalyticsValues.getNetworkError(), AnalyticsEventNames.getEventName(), AnalyticsValues.getUserType(), "push_notification/save/fcmdetail", "ecare/1.0.0/updatefcmidv3", "")
                            }
                        }else{
                            // A body missing the required keys gets no toast and no error
                            // handling, only an analytics entry.
                            LogEvents.logApiRequest(resultOrResponseCode, AnalyticsValues.getNetworkType(), AnalyticsValues.getNetworkError(), AnalyticsEventNames.getEventName(), AnalyticsValues.getUserType(), "push_notification/save/fcmdetail", "ecare/1.0.0/updatefcmidv3", "")
                        }
                    }
                ) { e: Throwable ->
                    if (e is HttpException && e.code() == 417) {
                        val errorType = object : TypeToken<UpdateFCMResponse?>() {}.type
                        val gson = Gson()
                        val fcmResponse =
                            gson.fromJson<UpdateFCMResponse>(e.response()!!.errorBody()?.charStream(), errorType)
                        LogEvents.logApiRequest(e.code().toString(), AnalyticsValues.getPlatform(), fcmResponse?.responseDesc, AnalyticsEventNames.getEventName(), AnalyticsValues.getUserType(), "push_notification/save/fcmdetail", "ecare/1.0.0/updatefcmidv3", "")
                    } else if (e is HttpException) {
                        LogEvents.logApiRequest(e.code().toString(), AnalyticsValues.getPlatform(), e.message.toString(), AnalyticsEventNames.getEventName(), AnalyticsValues.getUserType(), "push_notification/save/fcmdetail", "ecare/1.0.0/updatefcmidv3", "")
                    } else {
                        LogEvents.logApiRequest("404", AnalyticsValues.getPlatform(), e.message.toString(), AnalyticsEventNames.getEventName(), AnalyticsValues.getUserType(), "push_notification/save/fcmdetail", "ecare/1.0.0/updatefcmidv3", "")
                    }
                }
        }
    }


    /**
     * Downloads and decodes an image synchronously on the calling thread. It returns null for a
     * null or invalid URL, for a stream BitmapFactory cannot decode, or when any Exception is
     * thrown. Firebase Performance wraps the connection so the download is measured, and finally
     * disconnects it even when decoding throws.
     */
    fun getBitmapfromUrl(imageUrl: String?): Bitmap? {
        return try {
            if (imageUrl != null && URLUtil.isValidUrl(imageUrl)) {
                val url = URL(imageUrl)
                val connection =
                    FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                try {
                    connection.doInput = true
                    connection.connect()
                    connection.inputStream.use { input -> BitmapFactory.decodeStream(input) }
                } finally {
                    connection.disconnect()
                }
            } else null
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Firebase calls this off the main thread, which lets showNotification download the image
     * synchronously. Mixpanel pushes are rendered by Mixpanel using the icon name passed as
     * "mp_icnm". Other pushes are shown only while AppConstants.FlagHolder.isEnabled is true. A
     * missing image URL stays an empty string, which URLUtil.isValidUrl rejects, so no download is
     * tried. Any Exception is caught and the message is dropped.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            if(remoteMessage.notification?.title != null)
                ViewScreenLogger.log("RemoteMessage", remoteMessage.notification?.title.toString())
            if(remoteMessage.data != null)
                ViewScreenLogger.log("RemoteMessage", remoteMessage.data.toString())

            if(remoteMessage.data != null && remoteMessage.data.containsKey("mp_message")){
                val mpIntent = remoteMessage.toIntent()
                mpIntent.putExtra("mp_icnm","notification_icon")
                MixpanelFCMMessagingService.showPushNotification(this, mpIntent)
            }else{
                val notificationTitle = remoteMessage.notification?.title
                val notificationBody = remoteMessage.notification?.body
                var notificationImageUrlStr = ""
                if (remoteMessage.notification?.imageUrl != null) {
                    notificationImageUrlStr = remoteMessage.notification?.imageUrl.toString()
                }
                if (AppConstants.FlagHolder.isEnabled){
                    showNotification(notificationTitle, notificationBody,
                        notificationImageUrlStr, remoteMessage.data
                    )
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Mixpanel receives every new token. The backend is updated only when stored user data has
     * valid msisdn and token values, so a token that arrives before those exist is not sent from
     * here.
     */
    override fun onNewToken(fcmToken: String) {
        super.onNewToken(fcmToken)
        ViewScreenLogger.log("NEW_TOKEN", fcmToken)
        val userData = IslamicSettingsStore.loadUserData(this)
        if (userData != null && Tools.isValidValue(userData.msisdn) && Tools.isValidValue(userData.token)) {
            updateFcmToken(fcmToken)
        }
        MixpanelFCMMessagingService.addToken(fcmToken)
    }

    /**
     * Nothing is posted unless both title and body pass Tools.isValidValue. A downloaded image
     * becomes both the large icon and a big-picture style; without one, the body is shown in
     * big-text style. On Android O and later the channel is created on every call, and re-creating
     * an existing channel id does not reset the user's settings for it. Each stage has its own
     * catch, so a failure in sound setup or badge update does not stop the notification from
     * posting.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun showNotification(
        notificationTitle: String?, notificationBody: String?,
        imageUrlStr: String?, payLoadDataMap: Map<String, String>?
    ) {
        try {
            if (!Tools.isValidValue(notificationTitle) || !Tools.isValidValue(notificationBody))
                return
            val channelId = getString(R.string.default_notification_channel_id)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
            notificationBuilder.setSmallIcon(R.drawable.notification_icon)
            if (notificationTitle != null)
                notificationBuilder.setContentTitle(notificationTitle)
            if (notificationBody != null)
                notificationBuilder.setContentText(notificationBody)
            notificationBuilder.color = ContextCompat.getColor(this, R.color.colorPrimary)
            notificationBuilder.setAutoCancel(true)
            val bitmapImage = getBitmapfromUrl(imageUrlStr)
            if (bitmapImage != null) {
                notificationBuilder.setLargeIcon(bitmapImage)
                notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmapImage))
            } else {
                notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(notificationBody))
            }
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(channel)
            }
            // A tap opens SplashActivity with CLEAR_TOP. Selected payload values are copied under
            // the key names MainActivity defines, and keys absent from the payload are stored as
            // null extras.
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.action = Intent.ACTION_MAIN
            if (payLoadDataMap != null) {
                val bundle = Bundle()
                bundle.putString(MainActivity.keyTitle(), notificationTitle)
                bundle.putString(MainActivity.keyId(), payLoadDataMap[MainActivity.keyId()])
                bundle.putString(MainActivity.keyType(), payLoadDataMap[MainActivity.keyType()])
                bundle.putString(MainActivity.keyUrl(), payLoadDataMap[MainActivity.keyUrl()])
                bundle.putString(MainActivity.keyOne(), payLoadDataMap[MainActivity.keyOne()])
                bundle.putString(MainActivity.keyTwo(), payLoadDataMap[MainActivity.keyTwo()])
                bundle.putString(MainActivity.keyAction(), payLoadDataMap[MainActivity.keyAction()])
                bundle.putString(MainActivity.keyCategory(), payLoadDataMap[MainActivity.keyCategory()])
                bundle.putString(MainActivity.keyLabel(), payLoadDataMap[MainActivity.keyLabel()])
                bundle.putString(MainActivity.keyValue(), payLoadDataMap[MainActivity.keyValue()])
                intent.putExtras(bundle)
            }
            try {
                // Sound and the vibration pattern (alternating off and on durations in
                // milliseconds) are honoured only below Android O. From O onward, the channel's
                // own settings apply instead.
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                notificationBuilder.setSound(defaultSoundUri)
                notificationBuilder.setVibrate(
                    longArrayOf(
                        100, 200, 300, 400, 500, 400, 300, 200, 400
                    )
                )
            } catch (e: Exception) {
            }
            val pendingIntent: PendingIntent
            try {
                // Android S and later require an explicit mutability flag. The notification id is
                // used as the request code, so each notification keeps its own PendingIntent and
                // extras.
                pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(
                        this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or
                                PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getActivity(
                        this, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                notificationBuilder.setContentIntent(pendingIntent)
                // notificationId is read for the request code above and then post-incremented
                // here. Each posted notification therefore gets a new id and does not replace the
                // previous one. The counter restarts at 0 in a new process, so ids can repeat
                // across process restarts.
                notificationManager.notify(notificationId++, notificationBuilder.build())
            } catch (e: Exception) {
            }
            try {
                updateBadgeCount(this, 0)
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Shared by all instances in the process and changed only by the post-increment in
         * showNotification.
         */
        var notificationId = 0
        val NOTIFICATION_RINGING_STATUS = "ringingAction"


        private fun logTaskResult(task: Task<*>) {
            task.isSuccessful
        }
        /**
         * Queries all launcher activities and returns the first one whose package name equals this
         * app's, ignoring case, or null when none matches.
         */
        fun getLauncherActivityName(context: Context): String? {
            val packageManager = context.packageManager
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            val activities = packageManager.queryIntentActivities(intent, 0)
            for (info in activities) {
                if (info.activityInfo.applicationInfo.packageName.equals(context.packageName, ignoreCase = true)) {
                    return info.activityInfo.name
                }
            }
            return null
        }
        /**
         * Broadcasts the count, package name and launcher class name under the BADGE_COUNT_UPDATE
         * action. showNotification calls it with 0 after each post.
         */
        fun updateBadgeCount(context: Context, count: Int) {
            val activityName = getLauncherActivityName(context) ?: return  // Exit if no launcher activity found
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE").apply {
                putExtra("badge_count", count)
                putExtra("badge_count_package_name", context.packageName)
                putExtra("badge_count_class_name", activityName)
            }
            context.sendBroadcast(intent)
        }
        /**
         * A topic that fails Tools.isValidValue is skipped. The unsubscribe runs asynchronously,
         * and its completed task is passed only to logTaskResult.
         */
        fun unsubscribeTopic(context: Context, topic: String){
            if(Tools.isValidValue(topic)){
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener { task -> logTaskResult(task) }
            }
        }
    }
}
