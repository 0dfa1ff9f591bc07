/*
 * Deletes every given id from the source, passing a copy of the id array.
 */
package com.caldanor.contentstrack

import com.caldanor.contentstrack.database.repository.IDBDeleteable

class DeleteFromRepository(
    private val _deletableSource: IDBDeleteable,
    private val _objects: LongArray
) : Runnable {

    override fun run() {
        _deletableSource.deleteAllById(*_objects.copyOf())
    }

}
