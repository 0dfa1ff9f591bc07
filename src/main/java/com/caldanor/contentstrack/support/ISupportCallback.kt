/*
 * Defines how a host learns that a support type was chosen or cancelled.
 */
package com.caldanor.contentstrack.support

interface ISupportCallback {
    fun supportTypeSelected(supportType: SupportType)
    fun supportTypeCancelled(supportType: SupportType)
}
