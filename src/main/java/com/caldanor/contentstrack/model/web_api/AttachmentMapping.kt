/*
 * Groups three string-to-string maps for tasks, rooms and items and offers them as one merged map.
 */
package com.caldanor.contentstrack.model.web_api

data class AttachmentMapping(
        val taskMapping: HashMap<String,String> = HashMap(),
        val roomMapping: HashMap<String,String> = HashMap(),
        val itemMapping: HashMap<String,String> = HashMap()) {

    fun getMappings(): Map<String, String> {
        // Builds a new map where, on duplicate keys, item values win over room values, and room
        // over task.
        return taskMapping + roomMapping + itemMapping
    }
}
