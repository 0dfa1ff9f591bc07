/*
 * Task states, each with an int value equal to its declaration position; Gson converts them
 * through a custom adapter.
 */
package com.caldanor.contentstrack.model

import com.google.gson.annotations.JsonAdapter
import com.caldanor.contentstrack.networking.json.adapters.TaskStatusJsonInOut

@JsonAdapter(TaskStatusJsonInOut::class)
enum class TaskStatus(val value: Int) {
    Normal(0),
    Uploading(1),
    UploadError(2),
    Scheduled(3),
    Queued(4)
}
