/*
 * Supplies room and room-attachment local sources through the generic base and attachment factory
 * interfaces. Both builders get the database from getInstance for the context, take the matching
 * DAO and wrap it with the context in a broadcast wrapper. The interface methods forward to those
 * builders, so both entry points give a wrapped source.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity
import com.caldanor.contentstrack.database.entities.RoomEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.packout.RoomAttachmentLocalSourceBroadcastWrapper
import com.caldanor.contentstrack.database.repository.broadcastWrapper.packout.RoomLocalSourceBroadcastWrapper
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO
import com.caldanor.contentstrack.repo.IAttachmentDAOFactory
import com.caldanor.contentstrack.repo.IBaseDAOFactory
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource

object RoomDatabaseDAOFactory : IBaseDAOFactory<RoomEntity>,
		IAttachmentDAOFactory<RoomAttachmentEntity> {

	/**
	 * Overrides with the room-specific IRoomLocalSource return type, which callers of this object
	 * see directly.
	 */
	override fun createInstance(applicationContext: Context): IRoomLocalSource
			= createRoomRepositoryInstance(applicationContext)

	override fun createAttachmentRepositoryInstance(applicationContext: Context):
			IBaseAttachmentDAO<RoomAttachmentEntity> =
		createRoomAttachmentRepositoryInstance(applicationContext)

	fun createRoomRepositoryInstance(applicationContext: Context): IRoomLocalSource {
		val db = ContentsTrackDatabase.getInstance(applicationContext)
		val ourDAO = db.roomDAO
		return RoomLocalSourceBroadcastWrapper(applicationContext,ourDAO)
	}

	/**
	 * Unlike the item and task builders, this returns the generic IBaseAttachmentDAO type rather
	 * than a room-specific attachment interface.
	 */
	fun createRoomAttachmentRepositoryInstance(

			applicationContext: Context
	): IBaseAttachmentDAO<RoomAttachmentEntity> {
		val db = ContentsTrackDatabase.getInstance(applicationContext)
		val ourDAO = db.roomAttachmentDAO
		return RoomAttachmentLocalSourceBroadcastWrapper(applicationContext,ourDAO)
	}
}
