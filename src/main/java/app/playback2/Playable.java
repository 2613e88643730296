package app.playback2;

public interface Playable {
    int getDepth();

    boolean isPaused();

    boolean isLooping();

    int getVolume();

    boolean isMuted();

    boolean isEnded();

    boolean isReady();

    boolean isClosed();

    public interface PlayableListener {
        void onDepth(Playable playable);

        void onVolume(Playable playable);

        void onMuted(Playable playable);

        void onUpdate(Playable playable);

        void onUpdate(Playable playable, int percent);

        void onUpdate(Playable playable, int what, int extra);

        void onUpdate(Playable playable, int vw, int vh, int sar_num);

        void onUpdate(Playable playable, long buffer_position);

        void onUpdate(Playable playable, long position, long buffer_position);

        void onUpdate(Playable playable, com.bykv.vk.openvk.ycx.ycx.ycx.sya.b_2 mute);

        void onUpdate(Playable playable, boolean buffering);

        void onClose(Playable playable);

        void onClose(Playable playable, int reason);
    }
}
