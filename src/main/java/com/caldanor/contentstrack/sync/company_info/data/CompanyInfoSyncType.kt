/*
 * Labels which company data set a CompanyInfoSyncResult comes from.
 */
package com.caldanor.contentstrack.sync.company_info.data

enum class CompanyInfoSyncType {
    Authorizations,
    ConditionCodes,
    Containers,
    Users,
    Macros,
    DefaultCompanySettings
}
