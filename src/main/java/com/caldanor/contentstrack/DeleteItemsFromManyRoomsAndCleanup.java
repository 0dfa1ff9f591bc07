/*
 * Deletes a batch of items in two steps when run. First all their records are removed through the
 * deletable source in a single call. Then their attachment files are removed, one batch per room:
 * the list is sorted by room id and walked, gathering ids until the room changes. Before each
 * batch's files are deleted, the shared FilePathUtil is pointed at that room.
 */
package com.caldanor.contentstrack;

import com.caldanor.contentstrack.database.repository.IDBDeleteable;
import com.caldanor.contentstrack.database.util.AttachmentRunnables;
import com.caldanor.contentstrack.model.Item;
import com.caldanor.contentstrack.util.ArrayUtil;
import com.caldanor.contentstrack.util.FilePathUtil;

import java.util.ArrayList;

public class DeleteItemsFromManyRoomsAndCleanup implements Runnable {
    private final IDBDeleteable _deleteableSource;
    private final ArrayList<Item> _objects;
    private final FilePathUtil _filePathUtil;

    public DeleteItemsFromManyRoomsAndCleanup(IDBDeleteable source,
                                              ArrayList<Item> objects, FilePathUtil filePathUtil) {
        _deleteableSource = source;
        _objects = objects;
        _filePathUtil = filePathUtil;
    }

    private void deleteItemsByRoom() {
        // Sorts the caller's list in place, so the list passed to the constructor is reordered.
        _objects.sort((Item obj1, Item obj2) -> (int)(obj1.getRoomId() - obj2.getRoomId()));

        ArrayList<Long> idsForRoom = new ArrayList<>();
        // Starting at -1 with an empty batch makes the first flush a no-op, through the size check
        // in runDeleteFromFilesystemRunnable.
        Long currentRoom = -1L;
        for (Item item : _objects) {
            if (currentRoom != item.getRoomId()) {
                runDeleteFromFilesystemRunnable(idsForRoom, currentRoom);
                idsForRoom.clear();
                currentRoom = item.getRoomId();
            }
            idsForRoom.add(item.get_id());
        }
        // Sends the last room's batch, which the loop never flushes itself.
        runDeleteFromFilesystemRunnable(idsForRoom, currentRoom);
    }

    private Runnable newDeleteFromRepositoryRunnable() {
        long[] deleteIds = new long[_objects.size()];
        for (int i = 0; i < _objects.size(); i++) {
            deleteIds[i] = _objects.get(i).get_id();
        }
        return new DeleteFromRepository(_deleteableSource, deleteIds);
    }

    private void runDeleteFromFilesystemRunnable(ArrayList<Long> idsForRoom, Long roomId) {
        if (idsForRoom.size() != 0) {
            // setRoomID changes the shared util, so it must come before the delete that uses it.
            _filePathUtil.setRoomID(roomId);
            long[] deleteIds = ArrayUtil.arrayListLongToArrayPrimitive(idsForRoom);
            new AttachmentRunnables.DeleteAttachmentsFromFilesystem(_filePathUtil, ModelType.Item, deleteIds).run();
        }
    }

    @Override
    public void run() {
        newDeleteFromRepositoryRunnable().run();
        deleteItemsByRoom();
    }
}
