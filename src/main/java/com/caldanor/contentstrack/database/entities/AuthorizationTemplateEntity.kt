/*
 * Maps a Room table whose Long primary key is stored in a column named guid. The id has no
 * autoGenerate, so the caller must supply it. serverId has no ColumnInfo, so its column keeps the
 * property name.
 */
package com.caldanor.contentstrack.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AuthorizationTemplateEntity.TABLE_NAME)
data class AuthorizationTemplateEntity(
    @ColumnInfo(name = AuthorizationTemplateEntity.COLUMN_GUID)
    @PrimaryKey
    val id: Long,

    @ColumnInfo(name = COLUMN_DATE)
    val date: String,

    @ColumnInfo(name = COLUMN_NAME)
    val name: String?,
    val serverId: String?
) {
    /**
     * TABLE_NAME is public, but the column constants are private and are used only by the
     * annotations above.
     */
    companion object {
        const val TABLE_NAME = "authorizationTemplate"

        private const val COLUMN_GUID = "guid"
        private const val COLUMN_DATE = "date"
        private const val COLUMN_NAME = "name"
    }
}
