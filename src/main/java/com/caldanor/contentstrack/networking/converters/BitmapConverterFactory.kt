/*
 * Plugs bitmap decoding into Retrofit. When a service method's declared type is exactly Bitmap, it
 * returns a converter that decodes the response bytes. For any other type it returns null, so
 * Retrofit moves on to its other converter factories.
 */
package com.caldanor.contentstrack.networking.converters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converts a [ResponseBody] to a [Bitmap] for [retrofit2.Retrofit] clients.
 */
class BitmapConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): Converter<ResponseBody, *>? {
        if (type === Bitmap::class.java) {
            // decodeStream returns null, rather than throwing, when the bytes are not a decodable
            // image.
            return Converter<ResponseBody, Bitmap> { BitmapFactory.decodeStream(it.byteStream()) }
        }

        return null
    }

    companion object {
        fun create(): BitmapConverterFactory {
            return BitmapConverterFactory()
        }
    }
}
