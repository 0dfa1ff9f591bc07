/*
 * Declares what the host of an image gallery offers: the parent model type and id, an attachment
 * DAO factory, a FilePathUtil, whether a back camera exists, and permission requests through
 * IPermissionRequester. It holds the current display image id and selected attachment and accepts
 * listeners for selected-image, display-id and deletion events. The nested interfaces are the
 * callbacks those listener setters take.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.activity.IPermissionRequester
import com.caldanor.contentstrack.repo.IAttachmentDAOFactory
import com.caldanor.contentstrack.util.FilePathUtil

import app.xss.model.XssAttachment

import java.util.HashMap

interface IImageGalleryCallback: IPermissionRequester {
    val parentModelType: ModelType
    val parentId: Long
    val repositoryFactory: IAttachmentDAOFactory<*>?
    val filePathUtil: FilePathUtil?
    val deviceHasBackCamera: Boolean
    var displayImageId: Long
    var selectedImage: XssAttachment?

    fun setISelectedImageListener(listener: ISelectedImageListener?)
    fun setIDisplayImageIdListener(listener: IDisplayImageIdListener?)
    fun setIImageDeletingListener(listener: IImageDeletingListener?)
    /**
     * Display-id listeners alone have a matching remove call.
     */
    fun removeIDisplayImageIdListener(listener: IDisplayImageIdListener?)
    fun setImageIdMap(imageIdMap: HashMap<Long, XssAttachment?>?)

    fun selectImageFromMediaGallery()

    fun shouldSelectDisplayImageOnLoad(): Boolean
    fun deleteImage(selectedImage: XssAttachment?)

    interface ISelectedImageListener {
        fun onSelectedImageChanged(oldImage: XssAttachment?, newImage: XssAttachment?)
    }

    interface IDisplayImageIdListener {
        fun onDisplayImageIdChanged(newId: Long)
    }

    interface IImageDeletingListener {
        fun onImageDeleting(imageId: Long)
    }

}
