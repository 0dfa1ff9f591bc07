/*
 * Factory built on IBaseDAOFactory for XssAttachmentEntity that creates an AttachmentDao from an
 * Android Context.
 */
package com.caldanor.contentstrack.repo.packout

import android.content.Context
import app.cache.dao.AttachmentDao
import app.cache.entity.XssAttachmentEntity
import com.caldanor.contentstrack.repo.IBaseDAOFactory

interface IXssAttachmentDaoFactory : IBaseDAOFactory<XssAttachmentEntity> {
    fun createXssAttachmentDao(context: Context): AttachmentDao

}
