/*
 * Adapts a Kotlin one-argument function to media3 PlayerView's fullscreen-button listener, boxing
 * each reported fullscreen flag into a Boolean before passing it to the function.
 */
package app.ui.player;

import androidx.media3.ui.PlayerView;

import kotlin.jvm.functions.Function1;

public final class FullscreenClickHandler implements PlayerView.FullscreenButtonClickListener {

    public final Function1 callback;

    public FullscreenClickHandler(Function1 callback) {
        this.callback = callback;
    }

    // Forwards the new fullscreen state to the callback.
    @Override
    public void onFullscreenButtonClick(boolean isFullScreen) {
        this.callback.invoke(Boolean.valueOf(isFullScreen));
    }

}
