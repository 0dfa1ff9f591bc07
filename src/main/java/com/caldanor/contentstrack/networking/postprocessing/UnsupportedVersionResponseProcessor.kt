package com.caldanor.contentstrack.networking.postprocessing

import android.content.Context
import androidx.preference.PreferenceManager
import api.response.ResponseBodyProcessor
import api.response.ResponseCode
import com.caldanor.contentstrack.util.GsonFactory
import okhttp3.Response

class UnsupportedVersionResponseProcessor(private val context: Context) : ResponseBodyProcessor {

    override fun process(response: Response) {
        // Only a 418 response is handled. A peeked copy of the body is read, so the caller can still
        // read the body; it must hold a JSON string, quotes included.
        if (response?.code == ResponseCode.I_AM_A_TEAPOT.code) response.peekBody(Long.MAX_VALUE).use { body ->
            val lastVersion = GsonFactory.getGson(false).fromJson(body.string(), String::class.java)
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            with(preferences.edit()) {
                putString("minSupportedVersion", lastVersion)
                // apply() writes in the background, so a read straight after still sees the new
                // value in memory.
                apply()
            }
        }
    }
}
