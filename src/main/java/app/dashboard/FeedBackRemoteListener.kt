/*
 * Adapts feedback callbacks to one lambda: success passes true, failure passes false and drops
 * errorCode, and a null message arrives as "null".
 */
package app.dashboard

import com.galbenia.jazzworld.data.network.genericapis.feedback.FeedBackRemoteListeners

class FeedBackRemoteListener(private val callback: (boolean: Boolean, message : String) -> Unit) :
    FeedBackRemoteListeners {
    override fun feedBackRemoteFailed(s: String?, errorCode: String) {
        callback(false,s.toString())
    }

    override fun feedBackRemoteSuccess(s: String?) {
        callback(true,s.toString())
    }
}
