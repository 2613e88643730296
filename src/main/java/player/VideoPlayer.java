/*
 * Playback contract for a video player. It covers setting the source, preparing asynchronously,
 * start, pause, stop, seek and reset, and queries for position, duration and buffering. Frames are
 * rendered onto a SurfaceTexture and shown through a PlayerView2. The listener given to
 * setListener receives BufferListener events. The other nested listener types split playback
 * events, mute changes and size changes into separate callbacks.
 */
package player;

import android.graphics.SurfaceTexture;

import video.VideoInfo;

public interface VideoPlayer {
    void reset();

    void seekTo(long position);

    void setListener(BufferListener listener);

    boolean setSpeed(float speed);

    void setSource(boolean flag, String source);

    boolean isMuted();

    int getBufferedPercent();

    long getBufferedPosition();

    VideoInfo getVideoInfo();

    int getVideoWidth();

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void start();

    void stop();

    boolean isLooping();

    boolean isPlaying();

    void pause();

    void prepareAsync();

    long getCurrentPosition();

    long getDuration();

    boolean open(com.bykv.vk.openvk.ycx.ycx.ycx.sya.a_2 model);

    PlayerView2 getPlayerView();

    /**
     * Positions are longs and percentages are ints, the same types that getBufferedPosition and
     * getBufferedPercent return.
     */
    public interface BufferListener {
        void onPrepared();

        void onBuffering(long position, int percent);

        void onBufferUpdate(long position, int percent);

        void onSeek(long position, long duration);

        void onStop();
    }

    /**
     * Lifecycle events for playback, where onProgress carries the current position and the total
     * duration.
     */
    public interface PlaybackEventListener {
        void onComplete();

        void onError();

        void onProgress(long position, long duration);

        void onStart();

        void onPause();
    }

    public interface PlaybackStateListener {
        void onMuteChanged(boolean muted);
    }

    /**
     * Reports the new width and height of the video in ints.
     */
    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }
}
