/*
 * Downloads the company's default category, selector and entry status settings, corrects them
 * against the locally known categories and selectors, and writes them to the default shared
 * preferences. syncInfoAsync drives the steps: an Error response goes straight into the builder,
 * otherwise the response object is sanitized in place and then saved, so only validated values
 * reach preferences. Saving happens only when the response's last-modified time is later than the
 * one the preference reader reports.
 */
package com.caldanor.contentstrack.sync.company_info

import android.content.Context
import androidx.preference.PreferenceManager
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.datasource.interfaces.ICatSelDataSource
import com.caldanor.contentstrack.model.web_api.DefaultCompanySettingsResponse
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.ISyncApi
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncResult
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncType
import com.caldanor.contentstrack.sync.data.SyncResult
import com.caldanor.contentstrack.util.CatSelUtil
import java.util.Date

class DefaultCompanySettingsHelper(
    private val _appContext: Context,
    _syncApi: NetworkExecutor<out ISyncApi>,
    private val _builder: CompanyInfoSyncResult.Builder,
    private val _catSelDataSource: ICatSelDataSource
) : ICompanyInfoSyncHelper {

    private val _syncApi = _syncApi as NetworkExecutor<ISyncApi>

    override val type = CompanyInfoSyncType.DefaultCompanySettings

    /**
     * Mutates the response in place: an unknown category replaces both parts with USR and MISC,
     * while a known category with an unknown selector keeps its category and only resets the
     * selector to MISC.
     */
    private fun sanitizeDefaultCompanySettingsResponse(response: DefaultCompanySettingsResponse) {
        // Ensure the default company settings are valid.  If they are not valid, set them to USR.MISC
        val catInfo = _catSelDataSource.getCategory(response.category)
        if (catInfo == null) {
            response.category = "USR"
            response.selector = "MISC"
        } else {
            val selectInfo = _catSelDataSource.getSelector(response.category, response.selector)

            if (selectInfo == null) {
                response.selector = "MISC"
            }
        }
    }

    private fun saveDefaultCompanySettingsResponse(response: DefaultCompanySettingsResponse) {
        val preferenceReader = PreferenceReader(_appContext)
        val appDefaultCompanySettingsLastSucsSyncTime = Date(preferenceReader.defaultCompanySettingsLastModified)

        // A null lastModified skips saving entirely; otherwise the test is strictly before, so
        // with a stored 1000 ms and a response at 2000 ms the values are written, while equal
        // times write nothing.
        response.lastModified?.let { responseLastModified ->
            if (appDefaultCompanySettingsLastSucsSyncTime.before(responseLastModified)) {
                // Saved Settings
                val catSelStr = CatSelUtil.joinCatSel(response.category, response.selector)
                // A missing status is stored as 0, and the status value is kept as a string rather
                // than a number.
                val statusStr = (response?.status?.value ?: 0).toString()
                val preferences = PreferenceManager.getDefaultSharedPreferences(_appContext)
                val editor = preferences.edit()

                editor.putString(_appContext.getString(R.string.pref_default_cat_sel), catSelStr)
                editor.putBoolean(_appContext.getString(R.string.pref_default_cat_locked), response.categoryLocked)
                editor.putBoolean(_appContext.getString(R.string.pref_default_sel_locked), response.selectorLocked)
                // Stores the response's time in milliseconds under the last-modified key.
                editor.putLong(
                    _appContext.getString(R.string.pref_default_company_settings_last_modified), responseLastModified.time
                )
                editor.putString(_appContext.getString(R.string.pref_default_entry_status), statusStr)
                editor.putBoolean(_appContext.getString(R.string.pref_default_entry_status_locked), response.statusLocked)
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so all six values are committed together as one edit.
                editor.apply()
            }
        }
    }

    override suspend fun syncInfoAsync(): CompanyInfoSyncResult {
        val resp = _syncApi.execute { getCompanySettings() }

        if (resp is NetworkResponse.Error) {
            return _builder
                .setSyncType(type)
                .setResponse(resp)
                .build()
        }

        (resp.content as? DefaultCompanySettingsResponse)?.let {
            // Ensure the default company settings are valid.  If they are not valid, set them to USR.MISC
            sanitizeDefaultCompanySettingsResponse(it)
            // Save the default company settings response
            saveDefaultCompanySettingsResponse(it)
        }

        return _builder
            .setSyncType(type)
            .setSyncResult(SyncResult.Success)
            .build()
    }
}
