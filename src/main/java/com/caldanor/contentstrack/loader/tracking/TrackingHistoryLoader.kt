/*
 * Loads tracking history for a new session's first id and groups the rows into sections for a
 * sectioned list. buildResultOrException first fills in that id from the repository if needed.
 * getListResult then walks the cursor once and asks the header builder whether each row starts a
 * new section. The cursor stays open inside the result until beforeResultCleared closes it, which
 * happens when the base loader discards or replaces that result.
 */
package com.caldanor.contentstrack.loader.tracking

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor

import com.caldanor.contentstrack.SectionedListHeader
import com.caldanor.contentstrack.loader.AbstractObjectOrExceptionLoader
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.repo.tracking.ITrackingHistoryLocalSource

class TrackingHistoryLoader(context: Context, private val _trackingHistoryRepository: ITrackingHistoryLocalSource,
                            private var newSessionStartId: Long
) : AbstractObjectOrExceptionLoader<TrackingHistoryLoader.TrackingHistoryListResult>(context) {


    /**
     * equals and hashCode are written out so that the sections array is compared by content, while
     * the cursor is compared as an object.
     */
    data class TrackingHistoryListResult(
            val sections: Array<SectionedListHeader>,
            val cursor: Cursor,
            val positionToSectionMap: Map<Int, Int>,
            val sectionToFirstPositionMap: Map<Int, Int>) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TrackingHistoryListResult

            if (!sections.contentEquals(other.sections)) return false
            if (cursor != other.cursor) return false
            if (positionToSectionMap != other.positionToSectionMap) return false
            if (sectionToFirstPositionMap != other.sectionToFirstPositionMap) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sections.contentHashCode()
            result = 31 * result + cursor.hashCode()
            result = 31 * result + positionToSectionMap.hashCode()
            result = 31 * result + sectionToFirstPositionMap.hashCode()
            return result
        }
    }

    @SuppressLint("UseSparseArrays")
    private fun getListResult(cursor: Cursor): TrackingHistoryListResult {
        val positionToSectionMap = HashMap<Int, Int>()
        val sectionToFirstPositionMap = HashMap<Int, Int>()

        val headerBuilder = TrackingHistoryHeaderBuilder(context)


        if (cursor.moveToFirst()) {
            var currentPositionNumber = 0
            // Starting at -1 makes the first header section 0. For example, if rows 0 and 3 start
            // sections, rows 0 to 2 map to section 0 and row 3 onward maps to 1, giving
            // sectionToFirstPositionMap {0=0, 1=3}. Rows before any header map to -1.
            var currentSectionPosition = -1

            do {
                if (headerBuilder.addHeader(cursor)) {
                    currentSectionPosition += 1
                    sectionToFirstPositionMap[currentSectionPosition] = currentPositionNumber
                }

                positionToSectionMap[currentPositionNumber] = currentSectionPosition
                currentPositionNumber += 1
            } while (cursor.moveToNext())
        }

        // Rewinds the cursor so that whoever reads the result starts from the first row.
        cursor.moveToFirst()
        val headers = headerBuilder.headers
        return TrackingHistoryListResult(headers, cursor, positionToSectionMap, sectionToFirstPositionMap)
    }

    override fun beforeResultCleared(_lastResult: ResultOrException<TrackingHistoryListResult>?) {

        val result = _lastResult?.result

        if (result != null) {
            val cursor = result.cursor

            // The isClosed check stops an already closed cursor from being closed again when the
            // same result is released more than once.
            if (!cursor.isClosed) {
                cursor.close()
            }

        }
    }

    override fun buildResultOrException(): ResultOrException<TrackingHistoryListResult> {
        // A value of -1 means no start id was given. The id fetched from the repository replaces
        // it, so later loads reuse it.
        if (newSessionStartId == -1L) {
            newSessionStartId = _trackingHistoryRepository.newSessionFirstId
        }
        val trackingHistoryPastId = _trackingHistoryRepository.getTrackingHistoryPastId(newSessionStartId)
        val listResult = getListResult(trackingHistoryPastId)
        return ResultOrException(listResult)
    }


    override fun doAfterResultsBuilt(result: ResultOrException<TrackingHistoryListResult>) {

    }
}
