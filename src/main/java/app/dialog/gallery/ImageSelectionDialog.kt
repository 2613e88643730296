/*
 * Shows a dialog with three image actions: take a photo, pick one from the gallery, or remove the
 * current picture. The camera path checks the CAMERA permission first. If it is missing, a
 * permission launcher asks for it, and the camera then writes into a FileProvider URI made ahead
 * of time in the app cache. A captured photo or a picked gallery image goes to onImageSelected,
 * and then onDismiss closes the dialog. The three launchers are registered in ImageSelectionDialog
 * and passed down, so the content and click helpers share the same launcher and URI instances.
 */
package app.dialog.gallery

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.ui.common.customClickable
import app.util.AppLogger
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.R
import dimens.dimensionDp
import dimens.dimensionSp
import java.io.File

@Composable
fun ImageSelectionDialog(
    onDismiss: () -> Unit,
    onImageSelected: (Uri) -> Unit,
    onRemoveClick: () -> Unit
) {
    val context = LocalContext.current
    // The temp file is created once and its URI is kept across recomposition and recreation.
    var imageUri: Uri = rememberSaveable { createImageUri(context) }

    // TakePicture writes the photo into the URI it is given and reports only a Boolean, so the
    // result handler passes on imageUri instead of receiving a URI.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success -> onTakePictureResult(onImageSelected, imageUri, onDismiss, success) }
    )

    // Declared after cameraLauncher because its result handler launches the camera directly once
    // permission is granted.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted -> onPermissionResult(cameraLauncher, imageUri, context, isGranted) }
    )

    // GetContent returns the picked content URI, or null when the user backs out.
    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        onResult = { uri -> onGalleryResult(onImageSelected, onDismiss, uri) }
    )

    Dialog(onDismissRequest = onDismiss) {
        ImageSelectionContent(
            galleryLauncher = galleryLauncher,
            onRemoveClick = onRemoveClick,
            context = context,
            cameraLauncher = cameraLauncher,
            imageUri = imageUri,
            permissionLauncher = permissionLauncher
        )
    }
}

private fun onTakePictureResult(
    onImageSelected: (Uri) -> Unit,
    imageUri: Uri,
    onDismiss: () -> Unit,
    success: Boolean
) {
    // A cancelled or failed capture reports nothing to the caller and leaves the dialog open.
    if (success) {
        AppLogger.debug("TAG_LAUNCHER", "ImageSelectionDialog: ")
        onImageSelected(imageUri)
        onDismiss()
    }
}

private fun onPermissionResult(
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    imageUri: Uri,
    context: Context,
    isGranted: Boolean
) {
    // Granting permission from the prompt goes straight to capture, so the user does not need to
    // tap the camera row again.
    if (isGranted) {
        cameraLauncher.launch(imageUri)
    } else {
        Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show()
    }
}

private fun onGalleryResult(
    onImageSelected: (Uri) -> Unit,
    onDismiss: () -> Unit,
    uri: Uri?
) {
    // A null URI means the picker was cancelled, and the dialog stays open.
    uri?.let {
        onImageSelected(it)
        onDismiss()
    }
}

@Composable
private fun ImageSelectionContent(
    galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    onRemoveClick: () -> Unit,
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    imageUri: Uri,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    Column(
        modifier = Modifier
            .padding(dimensionDp(20))
            .width(dimensionDp(400))
            .background(Color.White, shape = RoundedCornerShape(dimensionDp(12)))
            .padding(horizontal = dimensionDp(10), vertical = dimensionDp(10)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageUi(
            title = stringResource(id = R.string.take_a_picture),
            icon = R.drawable.ic_camera_grey,
            onClick = { launchCamera(context, cameraLauncher, imageUri, permissionLauncher) }
        )

        ImageUi(
            title = stringResource(id = R.string.choose_from_gallery),
            icon = R.drawable.ic_gallery,
            onClick = { launchGallery(galleryLauncher) }
        )

        // This row only forwards onRemoveClick and does not call onDismiss itself.
        ImageUi(
            title = stringResource(R.string.remove_picture),
            icon = R.drawable.ic_delete,
            onClick = onRemoveClick
        )
    }
}

private fun launchCamera(
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    imageUri: Uri,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    // Checked on every tap, so a permission granted earlier skips the prompt and one revoked since
    // is asked for again.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        cameraLauncher.launch(imageUri)
    } else {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }
}

private fun launchGallery(galleryLauncher: ManagedActivityResultLauncher<String, Uri?>) {
    // The MIME filter limits the picker to images of any subtype.
    galleryLauncher.launch("image/*")
}

@Composable
fun ImageUi(
    title: String,
    icon: Int,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .customClickable(onClick = { onClick() })
            .padding(horizontal = dimensionDp(10), vertical = dimensionDp(6)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The inner row takes the leftover width through weight, which keeps the icon and text at
        // the start even though the outer row uses SpaceBetween.
        Row(modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title doubles as the icon's content description for accessibility.
            Icon(painter =  painterResource(id = icon), contentDescription = title, modifier = Modifier.size(dimensionDp(24)), ColorPalette.iconTint)
            CustomSpacer(width = 10)
            normalText(text = title,  fontSize = dimensionSp(12))
        }
    }
}

// Creates an empty temp file in the cache's "images" folder and returns its FileProvider URI.
fun createImageUri(context: Context): Uri {
    val imageDir = File(context.cacheDir, "images")
    // createTempFile fails if the folder is missing, so it is created first. On later calls the
    // folder already exists and mkdirs changes nothing.
    imageDir.mkdirs()
    // createTempFile inserts a generated part between prefix and suffix, so each call yields a
    // new, distinct file.
    val imageFile = File.createTempFile("selected_image_", ".jpg", imageDir)

    // The authority must match a provider declared as the package name plus ".fileprovider", and
    // the images folder must be one of its shared paths, or getUriForFile throws.
    return FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        imageFile
    )
}
