package app.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ColorLocal {

    private static final ProvidableCompositionLocal localColors = CompositionLocalKt.staticCompositionLocalOf(() -> createDefaultColors());

    private static final ColorValues createDefaultColors() {
        return new ColorValues(0L, 0L, 0L, 7, null);
    }

    public static final ProvidableCompositionLocal getLocalColors() {
        return localColors;
    }
}
