/*
 * Adds an optional array of xss paths to the PackBackTask JSON shape.
 */
package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.annotations.Expose

class PackBackDto : PackBackTask() {

    @Expose
    var xssPaths: Array<String>? = null

}
