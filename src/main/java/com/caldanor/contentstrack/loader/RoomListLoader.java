/*
 * Loads a task's rooms as a cursor, paired with an array of per-level item counts indexed by level
 * value. setTaskId and setRoomRepositoryFactory must both be called before a useful load: with the
 * task id still -1 the load returns an exception, and with no factory it returns a pair of two
 * nulls. The repository is created fresh from the factory on each load, and the counts are read
 * before the rooms cursor is opened. That cursor is closed when the result is cleared and touched
 * for its count after it is built.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.caldanor.contentstrack.database.data.LevelItemCount;
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.RoomLevel;
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource;

import java.util.List;

public class RoomListLoader extends AbstractObjectOrExceptionLoader<Pair<LevelItemCount[], Cursor>> {

    private RoomDatabaseDAOFactory _roomRepositoryFactory;
    /**
     * -1 means unset; it blocks loading and suppresses reloads in setTaskId.
     */
    private long _taskId = -1L;

    public RoomListLoader(final Context context) {
        super(context);
    }

    /**
     * Places each count at the index equal to its level value in an array with one slot per
     * RoomLevel, so levels without a count stay null. With three levels and counts for levels 0
     * and 2, the array is [count0, null, count2]. A level value outside that range throws.
     */
    private LevelItemCount[] getHeaders(final IRoomLocalSource roomRepository) {
        List<LevelItemCount> counts = roomRepository.getLevelsItemCounts(_taskId);

        // This will put all the items in the index according its level value.
        LevelItemCount[] returnCounts = new LevelItemCount[RoomLevel.values().length];
        for (LevelItemCount count :
                counts) {
            returnCounts[count.getLevelValue()] = count;
        }

        return returnCounts;
    }

    @Override
    protected void beforeResultCleared(ResultOrException<Pair<LevelItemCount[], Cursor>> result){
        if(result != null && result.hasResult()){
            Pair<LevelItemCount[], Cursor> innerResult = result.getResult();
            if(innerResult != null) {
                Cursor cursor = innerResult.second;
                if( cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    protected ResultOrException<Pair<LevelItemCount[], Cursor>> buildResultOrException() {
        if (_taskId == -1L)
            return new ResultOrException<>(new Exception("Task ID was not set"));
        final RoomDatabaseDAOFactory factory = getRoomRepositoryFactory();
        Cursor cursor = null;
        LevelItemCount[] headers = null;
        // Without a factory no query runs, and both parts of the pair are null.
        if (factory != null) {
            final IRoomLocalSource roomRepository = factory.createInstance(getContext());
            headers = getHeaders(roomRepository);
            cursor = roomRepository.getRooms(_taskId);
        }
        return new ResultOrException<>(new Pair<>(headers, cursor));
    }

    @Override
    protected void doAfterResultsBuilt(ResultOrException<Pair<LevelItemCount[], Cursor>> result)
    {
        Pair<LevelItemCount[], Cursor> innerResult = result.getResult();
        if(innerResult != null) {
            Cursor cursor = innerResult.second;
            if (cursor != null) {
                int trash = cursor.getCount();  // Forces the cursor to load its rows
            }
        }
    }

    public RoomDatabaseDAOFactory getRoomRepositoryFactory() {
        return _roomRepositoryFactory;
    }

    public void setRoomRepositoryFactory(final RoomDatabaseDAOFactory factory) {
        _roomRepositoryFactory = factory;
    }

    /**
     * Stores the id every time, but requests a reload only for a real id, so setting -1 does not
     * reload.
     */
    public void setTaskId(final long taskId) {
        _taskId = taskId;
        if (_taskId != -1L)
            onContentChanged();
    }
}
