/*
 * Declares the callbacks through which a player reports changes and play or pause events. Each
 * callback receives the originating Player first, so one listener can serve several players. None
 * of the ten methods has a default, so an implementer must supply all of them.
 */
package app.youtube;

import playback.Player;
import playback.PlayerBuffer;
import playback.PlayerError;
import playback.PlayerErrorCode;
import playback.PlayerState;

public interface PlayerListener {

    void onBufferChanged(Player player, PlayerBuffer playerBuffer);

    void onErrorChanged(Player player, PlayerErrorCode playerErrorCode);

    void onProgressChanged(Player player, float progress);

    void onSourceChanged(Player player, PlayerError playerError);

    void onSpeedChanged(Player player, float speedProgress);

    void onTitleChanged(Player player, String title);

    void onTrackChanged(Player player, PlayerState playerState);

    void onVolumeChanged(Player player, float volume);

    void onPlayed(Player player);

    void onPaused(Player player);
}
