/*
 * Room DAO for authorization templates that also serves as their local source. Full deletion
 * removes the table rows first and then every entry under the template directory on disk.
 */
package com.caldanor.contentstrack.database.repository.dao

import android.content.Context
import androidx.room.Dao
import androidx.room.Query
import com.caldanor.contentstrack.database.entities.AuthorizationTemplateEntity
import com.caldanor.contentstrack.repo.authorization.IAuthorizationTemplateLocalSource
import com.caldanor.contentstrack.util.FilePathUtil
import java.io.File

@Dao
abstract class AuthorizationTemplateDAO : BaseDAO<AuthorizationTemplateEntity>, IAuthorizationTemplateLocalSource {

    @Query("SELECT * FROM authorization_template")
    abstract override fun getAuthorizationTemplates(): List<AuthorizationTemplateEntity>

    @Query("delete from authorization_template")
    abstract fun deleteAllFromDatabaseLeavingFiles()

    /**
     * Rows are deleted before files, so the table is already empty if file deletion stops partway.
     */
    override fun deleteAll(context: Context) {
        deleteAllFromDatabaseLeavingFiles()
        deleteAttachments(context)
    }

    private fun deleteAttachments(context: Context) {
        val fileUtil = FilePathUtil(context)
        // When the directory is missing or unreadable, listFiles gives null and the empty array
        // makes this a no-op. Subfolders are removed with all their contents.
        for (file in File(fileUtil.templateDirectory).listFiles()?: arrayOf()) {
            file.deleteRecursively()
        }
    }

}
