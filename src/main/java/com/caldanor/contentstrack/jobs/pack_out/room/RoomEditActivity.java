/*
 * Hosts RoomDetailFragment and implements its callback. It reads the room, path helper and task id
 * from the launching intent, supplies a room repository, and returns the saved room as the
 * activity result. A null room puts the screen in add mode, and the home button cancels.
 */
package com.caldanor.contentstrack.jobs.pack_out.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.BaseUserSessionActivity;
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory;
import com.caldanor.contentstrack.model.Room;
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource;
import com.caldanor.contentstrack.util.FilePathUtil;

public class RoomEditActivity extends BaseUserSessionActivity
    implements RoomDetailFragment.IRoomEditCallback {

  /**
   * Filled from the launching intent in onCreate; the task id is -1 when its extra is missing.
   */
  private FilePathUtil _fpu;
  private Room _room;
  private long _taskId;

  @Override
  public FilePathUtil getFilePathUtil() {
    return _fpu;
  }

  @Override
  public Room getRoom() {
    return _room;
  }

  @Override
  public IRoomLocalSource getRoomRepository() {
    // Asks the factory for a new repository instance on each call.
    return RoomDatabaseDAOFactory.INSTANCE.createRoomRepositoryInstance(getApplicationContext());
  }

  @Override
  public long getTaskID() {
    return _taskId;
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_room_edit);
    Toolbar toolbar = findViewById(R.id.room_edit_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The up button shows a cancel icon, and onOptionsItemSelected treats it as cancel.
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_cancel);

    _room = getIntent().getParcelableExtra("RoomKey");
    _fpu = getIntent().getParcelableExtra("FilePathUtilIntentKey");
    _taskId = getIntent().getLongExtra("TaskIdKey", -1);

    if (null == _room) {
      setTitle(R.string.add_room);
    } else {
      setTitle(R.string.edit_room);
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean ret;
    // Home acts as cancel: the activity finishes with RESULT_CANCELED and no result data.
    if (item.getItemId() == android.R.id.home) {
      setResult(RESULT_CANCELED);
      finish();
      ret = true;
    } else {
      ret = super.onOptionsItemSelected(item);
    }
    return ret;
  }

  @Override
  public void saveRoom(final Room room, boolean hasEditedImages) {
    final Intent resultIntent = new Intent();
    // The room and the edited-images flag go back under fixed keys. A null room still returns
    // RESULT_OK, but with an empty intent.
    if (room != null) {
      resultIntent.putExtra("RoomKey", room);
      resultIntent.putExtra("RoomHasEditedImagesKey", hasEditedImages);
    }
    setResult(RESULT_OK, resultIntent);
    finish();
  }
}
