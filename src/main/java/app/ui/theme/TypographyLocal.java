package app.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class TypographyLocal {

    private static final ProvidableCompositionLocal localTypography = CompositionLocalKt.staticCompositionLocalOf(() -> createDefaultTypography());

    private static final TypographyValue createDefaultTypography() {
        return new TypographyValue(null, 1, null);
    }

    public static final ProvidableCompositionLocal getLocalTypography() {
        return localTypography;
    }
}
