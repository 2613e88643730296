// Stand-in for the image cropper library io.github.mr0xf00:easycrop (not served by the registry):
// the dialog showing the crop, with cancel and done.
package com.mr0xf00.easycrop.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mr0xf00.easycrop.CropState

@Composable
fun ImageCropperDialog(state: CropState, dialogProperties: DialogProperties = DialogProperties()) {
    Dialog(onDismissRequest = { state.done(accept = false) }, properties = dialogProperties) {
        Column(Modifier.background(Color.White)) {
            Image(bitmap = state.bitmap, contentDescription = null, modifier = Modifier.fillMaxWidth().aspectRatio(1f))
            Row {
                TextButton(onClick = { state.done(accept = false) }) { Text("Cancel") }
                TextButton(onClick = { state.done(accept = true) }) { Text("Done") }
            }
        }
    }
}
