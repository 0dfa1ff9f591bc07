/*
 * Fetches the image attachments of one parent id from an attachment DAO inside the base loader's
 * build step and wraps the list in a ResultOrException. The hooks run after building and before
 * clearing a result are left empty, so the loader keeps no state beyond the DAO and the parent id.
 */
package com.caldanor.contentstrack.jobs.pack_out.images;

import android.content.Context;

import com.caldanor.contentstrack.database.entities.IBaseAttachmentEntity;
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO;
import com.caldanor.contentstrack.loader.AbstractObjectOrExceptionLoader;
import com.caldanor.contentstrack.model.ResultOrException;

import java.util.List;

/**
 * Loads a List of Attachments from the repository.
 */
public class ImagesLoader
    extends AbstractObjectOrExceptionLoader<List<IBaseAttachmentEntity>>
{

    private final IBaseAttachmentDAO _repository;
    private final long _parentId;


    public ImagesLoader(Context context, IBaseAttachmentDAO repository, long parentId)
    {
        super(context);
        _repository = repository;
        _parentId = parentId;
    }


    @Override
    protected ResultOrException<List<IBaseAttachmentEntity>> buildResultOrException()
    {
        // With no DAO the loader returns a result holding a null list rather than failing, so
        // consumers must allow for null as well as an empty list.
        List<IBaseAttachmentEntity> images = _repository != null
            ? _repository.getImageAttachments(_parentId) : null;
        return new ResultOrException<>(images);
    }


    @Override
    protected void doAfterResultsBuilt(ResultOrException<List<IBaseAttachmentEntity>> result)
    {

    }


    @Override
    protected void beforeResultCleared(ResultOrException<List<IBaseAttachmentEntity>> result)
    {

    }
}
