/*
 * Pairs a server condition code with its device counterpart; either side may be null.
 */
package com.caldanor.contentstrack.sync.company_info.data

import com.caldanor.contentstrack.model.ConditionCode

data class ServerDeviceCodeMatch(
    var serverCode: ConditionCode?,
    var deviceCode: ConditionCode?)
