package app.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class DensityLocal {

    private static final ProvidableCompositionLocal localDensity = CompositionLocalKt.staticCompositionLocalOf(() -> createDefaultDensity());

    private static final DensityValue createDefaultDensity() {
        return new DensityValue(0L, 0.0F, 3, null);
    }

    public static final ProvidableCompositionLocal getLocalDensity() {
        return localDensity;
    }
}
