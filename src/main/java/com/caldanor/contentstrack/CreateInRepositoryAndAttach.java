/*
 * Creates a model in a local BaseDAO and then hands its attachments to AttachmentMoveService.
 * call() runs a CreateInRepository for the model, writes the returned id into the FilePathUtil
 * field matching the ModelType, and starts the service with that FilePathUtil, the id and the
 * type's ordinal as intent extras. The no-argument helpers do the same steps with the id passed to
 * the constructor instead of a newly created one.
 */
package com.caldanor.contentstrack;

import android.content.Context;
import android.content.Intent;

import com.caldanor.contentstrack.database.repository.dao.BaseDAO;
import com.caldanor.contentstrack.service.AttachmentMoveService;
import com.caldanor.contentstrack.util.FilePathUtil;

import java.util.concurrent.Callable;

public class CreateInRepositoryAndAttach<T> implements Callable<Long> {

    private final BaseDAO<T> _localSource;
    private final Context _applicationContext;
    private final T _model;
    private final long _modelId;
    private final ModelType _modelType;
    private final FilePathUtil _filePathUtil;

    public CreateInRepositoryAndAttach(BaseDAO<T> localSource,
                                       Context applicationContext,
                                       T model,
                                       long modelId,
                                       ModelType modelType,
                                       FilePathUtil filePathUtil)
    {
        _localSource = localSource;
        _applicationContext = applicationContext;
        _model = model;
        _modelId = modelId;
        _modelType = modelType;
        _filePathUtil = filePathUtil;
    }

    /**
     * Method will perform the following in order
     * <ol>
     *     <li>Perform the creation in local source</li>
     *     <li>Update FilePathUtil object with modelID</li>
     *     <li>Start the attachment move service</li>
     * </ol>
     * @return ID returned by the creation in local source
     */
    @Override
    public Long call()
    {
        // The id returned by the create is returned to the caller and given to the helper and service.
        long newID = newCreateInRepositoryRunnable();
        // The id is set before the service starts, so the FilePathUtil put into the intent already
        // carries it.
        setFilePathUtilID(newID, _filePathUtil, _modelType);
        moveFromTempDir(_filePathUtil, newID, _modelType);
        return newID;
    }

    /**
     * Uses the constructor's _modelId rather than a newly created id.
     */
    protected void moveFromTempDir()
    {
        moveFromTempDir(_filePathUtil, _modelId, _modelType);
    }

    protected long newCreateInRepositoryRunnable()
    {
        CreateInRepository<T> crX =
                new CreateInRepository<>(_localSource, _model);

        // Returns the id from CreateInRepository.call unchanged.
        return crX.call();
    }

    protected void setFilePathUtilID()
    {
        setFilePathUtilID(_modelId, _filePathUtil, _modelType);
    }

    protected void setFilePathUtilID(long modelId, FilePathUtil filePathUtil, ModelType modelType)
    {
        // A null modelType makes this switch throw NullPointerException; any type other than Task,
        // Room or Item reaches the default and throws UnknownError.
        switch (modelType)
        {
            case Task:
                filePathUtil.setTaskID(modelId);
                break;
            case Room:
                filePathUtil.setRoomID(modelId);
                break;
            case Item:
                filePathUtil.setItemID(modelId);
                break;
            default:
                throw new UnknownError("WHAT DID YOU PASS INTO THIS METHOD?!");
        }
    }

    private void moveFromTempDir(FilePathUtil filePathUtil, long modelId, ModelType modelType)
    {
        Intent intent = new Intent(_applicationContext, AttachmentMoveService.class);

        intent.putExtra("FilePathUtilIntentKey", filePathUtil);
        intent.putExtra("ModelIDKey", modelId);
        // Only the ordinal is sent, so reordering ModelType's constants changes which type a given
        // number means to the receiver.
        intent.putExtra("ModelTypeIntentKey", modelType.ordinal());

        _applicationContext.startService(intent);
    }
}
