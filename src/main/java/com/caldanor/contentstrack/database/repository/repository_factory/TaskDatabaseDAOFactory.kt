/*
 * Supplies task, task-attachment and authorization local sources. Task and task-attachment sources
 * come from the database given by getInstance for the context, each DAO wrapped together with the
 * context; the generic interface methods forward to these builders. The authorization source has
 * no DAO of its own: it is built over a new task-attachment source plus a fresh
 * AuthorizationConverter, so it depends on the task-attachment wrapper.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.entities.TaskEntity
import com.caldanor.contentstrack.database.repository.AuthorizationLocalSource
import com.caldanor.contentstrack.database.repository.broadcastWrapper.packout.TaskAttachmentLocalSourceBroadcastWrapper
import com.caldanor.contentstrack.database.repository.broadcastWrapper.packout.TaskLocalSourceWrapper
import com.caldanor.contentstrack.database.repository.converter.AuthorizationConverter
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO
import com.caldanor.contentstrack.repo.IAttachmentDAOFactory
import com.caldanor.contentstrack.repo.IBaseDAOFactory
import com.caldanor.contentstrack.repo.authorization.IAuthorizationLocalSource
import com.caldanor.contentstrack.repo.packout.ITaskAttachmentLocalSource
import com.caldanor.contentstrack.repo.packout.ITaskLocalSource

object TaskDatabaseDAOFactory : IBaseDAOFactory<TaskEntity>,
		IAttachmentDAOFactory<TaskAttachmentEntity> {

	override fun createInstance(applicationContext: Context): BaseDAO<TaskEntity> =
		createTaskRepositoryInstance(applicationContext)

	override fun createAttachmentRepositoryInstance(applicationContext: Context):
			IBaseAttachmentDAO<TaskAttachmentEntity> =
		createTaskAttachmentRepositoryInstance(applicationContext)

	/**
	 * Each call creates a new converter and a new task-attachment wrapper; the resulting
	 * authorization source is not cached here.
	 */
	fun createAuthorizationRepositoryInstance(
			applicationContext: Context
	): IAuthorizationLocalSource {
		val converter = AuthorizationConverter()
		return AuthorizationLocalSource(
			createTaskAttachmentRepositoryInstance(applicationContext),
				converter)
	}

	/**
	 * Tasks use TaskLocalSourceWrapper, which also receives the context.
	 */
	fun createTaskRepositoryInstance(applicationContext: Context): ITaskLocalSource {
		val db = ContentsTrackDatabase.getInstance(applicationContext)
		val ourDAO = db.taskDAO
		return TaskLocalSourceWrapper(applicationContext,ourDAO)
	}

	/**
	 * Also used by createAuthorizationRepositoryInstance, so changing its return type changes the
	 * argument passed to AuthorizationLocalSource.
	 */
	fun createTaskAttachmentRepositoryInstance(
		applicationContext: Context
	): ITaskAttachmentLocalSource {
		val db = ContentsTrackDatabase.getInstance(applicationContext)
		val ourDAO = db.taskAttachmentDAO
		return TaskAttachmentLocalSourceBroadcastWrapper(applicationContext,ourDAO)
	}
}
