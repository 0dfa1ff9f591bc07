/*
 * Sits between the voice memo list fragment and its host, forwarding clicks, change notices and
 * selection clearing to an IVoiceMemoInteractor taken from the context passed in. It builds the
 * attachment repository from the application context. Every call that reaches the interactor first
 * checks that it is set, so with no interactor those calls do nothing and getFilePathUtil returns
 * null. Deleting a memo chains the other steps: look up the stored entity, hand a delete command
 * to the interactor's executor, then start a new recording, report changes and clear the
 * selection.
 */
package com.caldanor.contentstrack.fragment.voiceMemo;

import android.content.Context;

import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity;
import com.caldanor.contentstrack.database.repository.DeleteAttachment;
import com.caldanor.contentstrack.database.repository.converter.packout.ItemAttachmentConverter;
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory;
import com.caldanor.contentstrack.model.AudioAttachment;
import com.caldanor.contentstrack.model.ItemAttachment;
import com.caldanor.contentstrack.repo.packout.IItemAttachmentLocalSource;
import com.caldanor.contentstrack.util.DateUtil;
import com.caldanor.contentstrack.util.FilePathUtil;

public class VoiceMemoFragmentHelper {

    private final Context _applicationContext;

    private IVoiceMemoInteractor _memoInteractor;

    /**
     * The application context is kept for database access, while the context as given, normally
     * the host activity, is cast to the interactor.
     */
    public VoiceMemoFragmentHelper(Context applicationContext){

        _applicationContext = applicationContext.getApplicationContext();
        setInteractor(applicationContext);

    }

    private void clearSelection(){
        if(_memoInteractor != null) _memoInteractor.clearSelection();
    }

    private ItemDatabaseDAOFactory getItemAttachmentFactory(){ return ItemDatabaseDAOFactory.INSTANCE; }

    public void audioAttachmentClicked(AudioAttachment attachment) {
        if(_memoInteractor != null) _memoInteractor.audioAttachmentClicked(attachment);
    }

    public void changesMade() {
        if(_memoInteractor != null) _memoInteractor.changesMade();
    }

    public void deleteVoiceRecordingClicked(AudioAttachment selectedItem) {

        IItemAttachmentLocalSource attachmentRepo = getItemAttachmentRepository();

        ItemAttachmentEntity attachmentEntity = attachmentRepo.getVoiceMemoById(selectedItem.getId());

        DeleteAttachment<ItemAttachmentEntity> command = new DeleteAttachment<>(
                attachmentRepo,
                attachmentEntity,
                getFilePathUtil().getItemAttachmentFilePath(selectedItem.getFileName())
        );

        // Only the command is handed to the executor; the calls below follow straight after the
        // hand-off in this method.
        execute(command);

        newRecordingClicked();

        changesMade();

        clearSelection();
    }

    public void execute(Runnable command) {
        if(_memoInteractor != null)
            _memoInteractor.getExecutor().execute(command);
    }

    public String getAttachmentFileName(AudioAttachment selectedItem) {
        FilePathUtil util = getFilePathUtil();
        return util.getItemAttachmentFilePath(selectedItem.getFileName());
    }

    public FilePathUtil getFilePathUtil() {
        FilePathUtil util = null;
        if (_memoInteractor != null) util = _memoInteractor.getFilePathUtil();
        return util;
    }

    public IItemAttachmentLocalSource getItemAttachmentRepository(){
        return getItemAttachmentFactory().createItemAttachmentRepositoryInstance(_applicationContext);
    }

    /**
     * Builds an audio attachment dated with the current offset UTC time. Its parent id stays -1
     * unless both the interactor and its FilePathUtil are present, in which case it takes the item
     * id from FilePathUtil. The result is then converted to a database entity.
     */
    public ItemAttachmentEntity getNewItemAttachment(String newRecordingFileName){

        ItemAttachment attachment = new ItemAttachment();
        attachment.setFileName(newRecordingFileName);
        attachment.setParentId(-1L);

        if(_memoInteractor != null){

            FilePathUtil filePathUtil = _memoInteractor.getFilePathUtil();

            if(filePathUtil != null){

                long itemId = filePathUtil.getItemID();

                attachment.setParentId(itemId);
            }
        }

        attachment.setType(ItemAttachment.Type.Audio);
        attachment.setDate(DateUtil.getOffsetUtcNow());

        ItemAttachmentConverter attachmentConverter = new ItemAttachmentConverter();

        return attachmentConverter.convertFromTransferObject(attachment);

    }

    public void newRecordingClicked() {
        if(_memoInteractor != null){
            _memoInteractor.newVoiceRecording();
            clearSelection();
        }
    }

    /**
     * A null context leaves the current interactor in place, and a context that is not an
     * IVoiceMemoInteractor raises a ClassCastException whose message names that context.
     */
    public void setInteractor(Context applicationContext){
        if(applicationContext != null)

            try{ _memoInteractor = (IVoiceMemoInteractor) applicationContext; }

            catch(ClassCastException e){
                throw new ClassCastException(applicationContext.toString() + " must implement IVoiceMemoInteractor");
            }
    }
}
