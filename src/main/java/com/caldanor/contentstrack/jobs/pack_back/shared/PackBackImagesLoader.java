/*
 * Background loader that gathers the image attachments of a pack-back item, room or task and
 * returns them as an array wrapped in a ResultOrException. The model type selects which repository
 * the factory creates and which converter turns the stored entities into transfer objects. Each
 * converted attachment then receives its local file path, built by PackBackFileUtil from the task
 * GUID plus the attachment's GUID and extension. Any other model type yields an empty array.
 */
package com.caldanor.contentstrack.jobs.pack_back.shared;

import android.content.Context;

import com.caldanor.contentstrack.ModelType;
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackItemAttachmentConverter;
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackRoomAttachmentConverter;
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackTaskAttachmentConverter;
import com.caldanor.contentstrack.loader.AbstractObjectOrExceptionLoader;
import com.caldanor.contentstrack.model.ItemAttachment;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.RoomAttachment;
import com.caldanor.contentstrack.model.TaskAttachment;
import com.caldanor.contentstrack.model.web_api.IAttachmentRecord;
import com.caldanor.contentstrack.model.web_api.packback.PackBackAttachment;
import com.caldanor.contentstrack.model.web_api.packback.PackBackItemAttachment;
import com.caldanor.contentstrack.model.web_api.packback.PackBackRoomAttachment;
import com.caldanor.contentstrack.model.web_api.packback.PackBackTaskAttachment;
import com.caldanor.contentstrack.repo.packback.IPackBackRepositoryFactory;
import com.caldanor.contentstrack.service.packback.PackBackFileUtil;

import java.util.ArrayList;
import java.util.List;

public class PackBackImagesLoader extends AbstractObjectOrExceptionLoader<IAttachmentRecord[]> {
    private final String _taskGuid;
    private final ModelType _type;
    /**
     * Built from the context passed to the constructor and used only to derive local attachment
     * paths.
     */
    private final PackBackFileUtil _packBackFileUtil;
    private final IPackBackRepositoryFactory _repositoryFactory;
    /**
     * Id of the item, room or task whose attachments are queried; its meaning depends on _type.
     */
    private final long _parentId;

    public PackBackImagesLoader(
            Context context,
            String taskGuid,
            long parentId,
            ModelType type,
            IPackBackRepositoryFactory factory) {
        super(context);
        _taskGuid = taskGuid;
        _parentId = parentId;
        _type = type;
        _repositoryFactory = factory;
        _packBackFileUtil = new PackBackFileUtil(context);
    }

    protected void beforeResultCleared(ResultOrException<IAttachmentRecord[]> results) {
    }

    protected ResultOrException<IAttachmentRecord[]> buildResultOrException() {
        List<? extends IAttachmentRecord> images = getImages();
        // The array is sized to the list, so toArray fills it in place; an empty list yields an
        // empty array rather than null.
        IAttachmentRecord[] returnObject = new IAttachmentRecord[images.size()];
        images.toArray(returnObject);
        return new ResultOrException<>(returnObject);
    }

    protected void doAfterResultsBuilt(ResultOrException<IAttachmentRecord[]> results) {
    }

    /**
     * Raw lists are used because each branch holds a different entity and transfer type, and only
     * IAttachmentRecord is shared by all three.
     */
    private List<? extends IAttachmentRecord> getImages() {
        List images;
        List entities;

        switch (_type) {
            case Item:
                // Only attachments of the Image type for the parent id are requested, so other
                // attachment types on the item never reach the strip.
                entities = _repositoryFactory.createPackBackItemAttachmentRepository().getAttachments(
                        _parentId,
                        ItemAttachment.Type.Image
                );
                images = new PackBackItemAttachmentConverter()
                        .convertListToTransferObjectList(entities);

                for (Object item : images) {
                    // The cast matches the converter used in this branch; a different element type
                    // would throw ClassCastException here.
                    PackBackAttachment image = (PackBackItemAttachment) item;
                    // Sets the path the fragment later reads through getLocalFileName; the same
                    // task GUID, attachment GUID and extension always give the same path.
                    image.setLocalFileName(
                            _packBackFileUtil.getAttachmentFilePath(
                                    _taskGuid,
                                    image.getGuid(),
                                    image.getExt()
                            )
                    );
                }
                break;
            case Room:
                entities = _repositoryFactory.createPackBackRoomAttachmentRepository().getAttachments(
                        _parentId,
                        RoomAttachment.Type.Image
                );
                images = new PackBackRoomAttachmentConverter()
                        .convertListToTransferObjectList(entities);

                for (Object item : images) {
                    PackBackAttachment image = (PackBackRoomAttachment) item;
                    image.setLocalFileName(
                            _packBackFileUtil.getAttachmentFilePath(
                                    _taskGuid,
                                    image.getGuid(),
                                    image.getExt()
                            )
                    );
                }
                break;
            case Task:
                // Task attachments filter by TaskAttachment.PackBackType rather than a Type enum
                // as the item and room branches do.
                entities = _repositoryFactory.createPackBackTaskAttachmentRepository().getAttachments(
                        _parentId,
                        TaskAttachment.PackBackType.Image
                );
                images = new PackBackTaskAttachmentConverter()
                        .convertListToTransferObjectList(entities);

                for (Object item : images) {
                    PackBackAttachment image = (PackBackTaskAttachment) item;
                    image.setLocalFileName(
                            _packBackFileUtil.getAttachmentFilePath(
                                    _taskGuid,
                                    image.getGuid(),
                                    image.getExt()
                            )
                    );
                }
                break;
            default:
                // Any ModelType other than Item, Room or Task gives an empty list, which the
                // fragment shows with the no-images message.
                images = new ArrayList<>();
                break;
        }

        return images;
    }
}
