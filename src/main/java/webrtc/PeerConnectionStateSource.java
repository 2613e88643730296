/*
 * Exposes the current WebRTC connection state of a peer connection.
 */
package webrtc;

import livekit.org.webrtc.PeerConnection;

public interface PeerConnectionStateSource {
    PeerConnection.PeerConnectionState getConnectionState();
}
