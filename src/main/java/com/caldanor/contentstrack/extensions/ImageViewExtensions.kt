/*
 * Load images into an ImageView with Coil, from either a path string or a Uri. Each builds an
 * ImageRequest targeted at the view and queues it on the context's shared loader, and both routes
 * apply the same options through loadOptions.
 */
package com.caldanor.contentstrack.extensions

import android.net.Uri
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.net.toUri

import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.Transformation

import com.caldanor.contentstrack.R

import java.io.File

@JvmOverloads
fun ImageView.loadImage(
    path: String?,
    @DrawableRes placeholder: Int = R.drawable.ic_photo,
    @DrawableRes error: Int = R.drawable.ic_warning_24,
    transformations: List<Transformation> = emptyList()
) {
    val imageUri = path?.toUri()
    // Without a scheme the path is treated as a local file
    if (imageUri?.scheme == null) {
        val file = when {
            // A null or blank path gives null request data, so Coil shows the fallback drawable
            // instead of trying to read a file.
            path.isNullOrBlank() -> null
            else -> File(path)
        }
        val imageLoader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(file)
            .target(this)
            .apply {
                loadOptions(this, placeholder, error, transformations)
            }
            .build()
        // enqueue starts an asynchronous load and returns at once; the view is updated when the
        // request completes.
        imageLoader.enqueue(request)
    } else loadImage(imageUri, placeholder, error, transformations)
}

@JvmOverloads
fun ImageView.loadImage(
    uri: Uri?,
    @DrawableRes placeholder: Int = R.drawable.ic_photo,
    @DrawableRes error: Int = R.drawable.ic_warning_24,
    transformations: List<Transformation> = emptyList()
) {
    val imageLoader = context.imageLoader
    val request = ImageRequest.Builder(context)
        .data(uri)
        .target(this)
        .apply {
            loadOptions(this, placeholder, error, transformations)
        }
        .build()
    imageLoader.enqueue(request)
}

private fun loadOptions(
    request: ImageRequest.Builder,
    @DrawableRes placeholder: Int,
    @DrawableRes error: Int,
    transformations: List<Transformation>,
) {
    request.apply {
        placeholder(placeholder)
        error(placeholder)
        fallback(error)
        // An empty list leaves the decoded image unchanged.
        transformations(transformations)
    }
}
