/*
 * Builds the room entries for the pack-back room images spinner. The rooms of one task are read
 * from the local room source and converted to transfer objects. For each room, a
 * PackBackImageContainer is made from its id, its name and its image-type attachment count from
 * the attachment source. Both sources come from the factory passed in, so a load uses whichever
 * repositories that factory creates. The containers keep the order of the room list, and that
 * order becomes the spinner positions.
 */
package com.caldanor.contentstrack.jobs.pack_back.room_images;

import android.content.Context;
import android.util.Pair;

import com.caldanor.contentstrack.database.repository.converter.packback.PackBackRoomConverter;
import com.caldanor.contentstrack.loader.AbstractObjectOrExceptionLoader;
import com.caldanor.contentstrack.model.PackBackImageContainer;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.RoomAttachment;
import com.caldanor.contentstrack.model.web_api.packback.PackBackRoom;
import com.caldanor.contentstrack.repo.packback.IPackBackRepositoryFactory;
import com.caldanor.contentstrack.repo.packback.IPackBackRoomAttachmentLocalSource;
import com.caldanor.contentstrack.repo.packback.IPackBackRoomLocalSource;

import java.util.List;

public class PackBackRoomImagesSpinnerLoader extends AbstractObjectOrExceptionLoader<PackBackImageContainer[]> {

    /**
     * The task whose rooms are listed; the fragment passes its job id here.
     */
    private final long _taskId;
    private final IPackBackRepositoryFactory _repositoryFactory;

    public PackBackRoomImagesSpinnerLoader(Context context, long taskId, IPackBackRepositoryFactory factory) {
        super(context);
        _taskId = taskId;
        _repositoryFactory = factory;
    }

    private int getRoomImageCount(List<Pair<Long, Integer>> imageCounts, long roomId) {
        for (Pair<Long, Integer> imageRoom : imageCounts) {
            if (imageRoom.first == roomId) { return imageRoom.second; }
        }

        return 0;
    }

    @Override
    protected void beforeResultCleared(ResultOrException<PackBackImageContainer[]> result) {

    }

    @Override
    protected void doAfterResultsBuilt(ResultOrException<PackBackImageContainer[]> result) {

    }

    @Override
    protected ResultOrException<PackBackImageContainer[]> buildResultOrException() {

        IPackBackRoomLocalSource rooms = _repositoryFactory.createPackBackRoomRepository();

        PackBackRoomConverter roomConverter = new PackBackRoomConverter();
        // Rooms are fetched by task id and then converted; the order of this list fixes the order
        // of the spinner.
        List<PackBackRoom> roomTransferObjects = roomConverter.convertListToTransferObjectList(rooms.getRooms(_taskId));

        IPackBackRoomAttachmentLocalSource roomAttachments = _repositoryFactory.createPackBackRoomAttachmentRepository();

        // There is one container per room, index for index; with no rooms the array is empty.
        PackBackImageContainer[] containers = new PackBackImageContainer[roomTransferObjects.size()];
        for (int i = 0; i < roomTransferObjects.size(); i++) {
            PackBackRoom checkRoom = roomTransferObjects.get(i);
            // The count passed here is looked up per room by id, with the Image attachment type.
            // For example, a room with four image attachments gets a container with four, and the
            // fragment uses these counts to pick the first room that has images.
            PackBackImageContainer container = new PackBackImageContainer(checkRoom.get_id(),
                    checkRoom.getName(),
                    false,
                    roomAttachments.getAttachmentCounts(checkRoom.get_id(), RoomAttachment.Type.Image));

            containers[i] = container;
        }

        return new ResultOrException<PackBackImageContainer[]>(containers);
    }
}
