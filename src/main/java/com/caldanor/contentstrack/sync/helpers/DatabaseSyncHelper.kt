/*
 * Checks whether the local database is current and downloads it, mapping each NetworkResponse to a
 * SyncRefresh.SyncResponse. A non-success response becomes Error with a resource-based message.
 * After a successful download, it checks that the stored default category and selector still exist
 * in the price-list repositories. If either one is missing, it rewrites that preference before
 * reporting Success.
 */
package com.caldanor.contentstrack.sync.helpers

import android.content.Context
import android.util.Pair
import androidx.preference.PreferenceManager
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.sync.CleanDatabaseSyncHelper
import com.caldanor.contentstrack.sync.data.SyncResult
import com.caldanor.contentstrack.util.CatSelUtil

class DatabaseSyncHelper(
    private val context: Context,
    private val cleanDatabaseSyncHelper: CleanDatabaseSyncHelper
) {

    /**
     * A Success whose content is exactly false means Update. Content that is true or null falls
     * through to Success.
     */
    fun databaseNeedsUpdate(
        databaseUpToDateResponse: NetworkResponse<Boolean>
    ): SyncRefresh.SyncResponse {
        // The Update, Error and else branches return early; everything else reaches the
        // Success return below.
        when (databaseUpToDateResponse) {
            is NetworkResponse.Success -> {
                if (databaseUpToDateResponse.content == false) {
                    return SyncRefresh.SyncResponse(
                        SyncResult.Update
                    )
                }
                Pair(false, SyncResult.Success)
            }
            is NetworkResponse.Error -> {
                // The response's own string resource is shown when present; otherwise the generic
                // error text is shown.
                return SyncRefresh.SyncResponse(
                    SyncResult.Error,
                    context.resources.getString(
                        databaseUpToDateResponse.stringId ?: R.string.an_error_has_occurred
                    )
                )
            }
            else -> {
                // Any other variant, such as a still-loading response, is treated as an error with
                // the generic text.
                return SyncRefresh.SyncResponse(
                    SyncResult.Error,
                    context.resources.getString(R.string.an_error_has_occurred)
                )
            }
        }
        return SyncRefresh.SyncResponse(SyncResult.Success)
    }

    /**
     * The download is requested first, and only a Success goes on to the preference check. Errors
     * return without touching preferences.
     */
    fun downloadDatabase(): SyncRefresh.SyncResponse {
        val downloadDBResponse = cleanDatabaseSyncHelper.downloadDatabase()

        return if (downloadDBResponse is NetworkResponse.Success) {
            finishSuccessfulSync()
        } else if (downloadDBResponse is NetworkResponse.Error) {
            SyncRefresh.SyncResponse(
                SyncResult.Error,
                context.resources.getString(
                    downloadDBResponse.stringId ?: R.string.an_error_has_occurred
                )
            )
        } else {
            SyncRefresh.SyncResponse(
                SyncResult.Error,
                context.resources.getString(R.string.an_error_has_occurred)
            )
        }
    }

    private fun finishSuccessfulSync(): SyncRefresh.SyncResponse {
        updatePreferencesIfNeeded()
        return SyncRefresh.SyncResponse(SyncResult.Success)
    }

    /**
     * Runs only after a successful download, so the lookups query the data that was just
     * downloaded rather than the older copy.
     */
    private fun updatePreferencesIfNeeded() {
        val repoFactory = PriceListRepositoryFactory
        val catRepo = repoFactory.createPriceListCategoryRepository(context)
        val selRepo = repoFactory.createPriceListSelectorRepository(context)

        val currentDefaultCatSel = PreferenceReader(context).defaultCatSel

        // The stored value holds both codes. Each repository is looked up with the split parts,
        // and the selector lookup needs the category code as well.
        val (defaultCatCode, defaultSelCode) = CatSelUtil.splitCatSel(currentDefaultCatSel)
        val defaultCategory = catRepo.getCategory(cat = defaultCatCode)
        val defaultSelector =
            selRepo.getSelector(cat = defaultCatCode, sel = defaultSelCode)

        // Either lookup failing triggers the reset. For example, a category that still exists but
        // whose selector is gone still resets the preference.
        if (defaultCategory == null || defaultSelector == null) {
            resetCategoryPreference()
        }
    }

    // Will reset the preference to the default value of "USR:MISC".
    private fun resetCategoryPreference() {
        // The key comes from a string resource, so it matches the key PreferenceReader is expected
        // to read; apply writes in the background without blocking this call.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putString(
            context.getString(R.string.pref_default_cat_sel),
            "USR:MISC"
        )
        editor.apply()
    }
}
