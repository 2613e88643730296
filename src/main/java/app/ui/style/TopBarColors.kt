package app.ui.style

import androidx.compose.ui.graphics.Color

/** The title and back-arrow colours of a screen's top bar (black, as TobBarStart draws by default). */
val TopBarTitleColor: Color = Color.Black

val TopBarIconColor: Color = Color.Black
