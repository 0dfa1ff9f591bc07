/*
 * Nullable contact fields: phones, email and a three-line street address with city, state, zip and
 * country.
 */
package com.caldanor.contentstrack.model

interface IContact {
    var altPhone: String?
    var city: String?
    var country: String?
    var phone: String?
    var email: String?
    var state: String?
    var street1: String?
    var street2: String?
    var street3: String?
    var zip: String?
}
