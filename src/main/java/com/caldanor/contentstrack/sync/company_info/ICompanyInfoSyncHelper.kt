/*
 * Common contract for one kind of company-info sync: its type tag and a suspending call returning
 * its result.
 */
package com.caldanor.contentstrack.sync.company_info

import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncResult
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncType

interface ICompanyInfoSyncHelper {
    val type: CompanyInfoSyncType

    suspend fun syncInfoAsync(): CompanyInfoSyncResult
}
