/*
 * Exposes four SDP steps as Kotlin suspend-style calls. Each function creates a fresh
 * CoroutineSdpObserver and passes it to a PeerConnection method along with the constraints or the
 * session description. It then awaits the observer with the caller's Continuation. createOffer and
 * createAnswer await a SessionDescription, while the two set-description calls await completion
 * only. The Object return follows the suspend convention: it is either the result or the
 * suspension marker.
 */
package webrtc;

import kotlin.coroutines.Continuation;

import livekit.org.webrtc.MediaConstraints;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;

public abstract class SdpCoroutines {
    public static final Object createOffer(PeerConnection receiver, MediaConstraints mediaConstraints, Continuation continuation) {
        // A new observer for each call means that concurrent SDP operations never share an
        // observer.
        CoroutineSdpObserver observer = new CoroutineSdpObserver();
        receiver.e(observer, mediaConstraints);
        return observer.awaitDescription(continuation);
    }

    public static final Object createAnswer(PeerConnection receiver, MediaConstraints mediaConstraints, Continuation continuation) {
        CoroutineSdpObserver observer = new CoroutineSdpObserver();
        receiver.h(observer, mediaConstraints);
        return observer.awaitDescription(continuation);
    }

    public static final Object setLocalDescription(PeerConnection receiver, SessionDescription sessionDescription, Continuation continuation) {
        CoroutineSdpObserver observer = new CoroutineSdpObserver();
        receiver.s(observer, sessionDescription);
        return observer.awaitCompletion(continuation);
    }

    public static final Object setRemoteDescription(PeerConnection receiver, SessionDescription sessionDescription, Continuation continuation) {
        CoroutineSdpObserver observer = new CoroutineSdpObserver();
        receiver.t(observer, sessionDescription);
        return observer.awaitCompletion(continuation);
    }
}
