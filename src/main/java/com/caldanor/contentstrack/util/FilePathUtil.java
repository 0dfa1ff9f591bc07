/*
 * Builds file-system paths for task, room and item attachments, upload folders and HTML templates
 * under app-private directories obtained from the Context. The current task, room and item IDs are
 * held as state, with -1 meaning unset. The setters fill them, and the path getters nest task,
 * room and item folders beneath the data directory, falling back to the temp directory whenever an
 * ID the path needs is unset. The object is Parcelable: it writes the three IDs and then the four
 * directory Files, and readFromParcel must read them in that same order.
 */
package com.caldanor.contentstrack.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldanor.contentstrack.ModelType;

import java.io.File;

public class FilePathUtil implements Parcelable {
    private static final String DATA_DIR = "data";
    @Deprecated
    private static final String TEMP_DIR_NAME = "temp";
    private static final String UPLOAD_DIR = "upload";
    private static final String TEMPLATES_DIR = "templates";

    private static final String TASK_PREFIX = "task";
    private static final String ROOM_PREFIX = "room";
    private static final String ITEM_PREFIX = "item";

    // Our data is saved in data/taskXX/roomXX/itemXX
    private long _taskID;
    private long _roomID;
    private long _itemID;

    private File _dataDir;
    @Deprecated
    private File _tempDir;
    private File _uploadDir;
    private File _templateDir;

    public FilePathUtil(Context context) {
        // Context.getDir creates each directory when it does not exist yet, and MODE_PRIVATE keeps
        // it in the app's private storage.
        _dataDir = context.getDir(DATA_DIR, context.MODE_PRIVATE);
        _tempDir = context.getDir(TEMP_DIR_NAME, context.MODE_PRIVATE);
        _uploadDir = context.getDir(UPLOAD_DIR, context.MODE_PRIVATE);
        _templateDir = context.getDir(TEMPLATES_DIR, context.MODE_PRIVATE);

        // -1 marks an ID as unset, and both the path getters and the create methods test for it.
        _taskID = _roomID = _itemID = -1;
    }

    /**
     * Restores all state from the parcel alone, so no Context is needed.
     */
    public FilePathUtil(Parcel in) {
        this.readFromParcel(in);
    }

    /**
     * Returns the text from the last '.' onward, dot included: "photo.jpg" gives ".jpg",
     * "a.tar.gz" gives ".gz", and a name with no dot gives an empty string.
     */
    public static String getFileExtension(String fileName) {
        String extension = "";

        int i = fileName.lastIndexOf('.');
        if (i > -1) {
            extension = fileName.substring(i);
        }

        return extension;
    }

    /**
     * Cuts at the last '.', so "a.tar.gz" gives "a.tar"; a name with no dot comes back unchanged.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        String fileNameNoExtension = fileName;

        int i = fileName.lastIndexOf('.');
        if (i > -1) {
            fileNameNoExtension = fileName.substring(0, i);
        }

        return fileNameNoExtension;
    }

    private String getItemDirectoryName(long itemID) {
        // We don't need the dataDirectory here.
        // We can use the rooms' directory name.
        return ITEM_PREFIX + itemID + "/";
    }

    private String getRoomDirectoryName(long roomID) {
        // We don't need the dataDirectory here.
        // We can use the tasks' directory name.
        return ROOM_PREFIX + roomID + "/";
    }

    /**
     * Returns an absolute path with a trailing slash, so room and item names can be appended
     * directly.
     */
    private String getTaskDirectoryName(long taskID) {
        // This is where the task's data and rooms live.
        return _dataDir.getAbsolutePath() + "/" + TASK_PREFIX + taskID + "/";
    }

    private String getUploadDirectoryName(long taskID) {
        // This is the task's upload directory.
        return _uploadDir.getAbsolutePath() + "/" + TASK_PREFIX + taskID + "/";
    }

    /**
     * Returns the result of File.mkdirs, which is false when the item ID is unset, when the
     * directory already exists, or when creation fails. If the task or room ID is unset while the
     * item ID is set, the temp directory is used instead.
     */
    public boolean createItemAttachmentDirectory() {
        boolean dirCreated = false;

        if (this.getItemID() != -1) {
            dirCreated = makeDirectories(new File(getItemDirectory()));
        }

        return dirCreated;
    }

    /**
     * Follows the same return rules as createItemAttachmentDirectory, applied to the room folder.
     */
    public boolean createRoomAttachmentDirectory() {
        boolean dirCreated = false;

        if (this.getRoomID() != -1) {
            dirCreated = makeDirectories(new File(getRoomDirectory()));
        }

        return dirCreated;
    }

    public boolean createTaskAttachmentDirectory() {
        boolean dirCreated = false;

        if (this.getTaskID() != -1) {
            dirCreated = makeDirectories(new File(getTaskDirectory()));
        }

        return dirCreated;
    }

    public boolean createUploadDirectory() {
        boolean dirCreated = false;

        if (this.getTaskID() != -1) {
            // Creates the task-specific upload folder, not the upload root that getUploadDirectory
            // returns.
            dirCreated = makeDirectories(new File(getUploadDirectoryName(this.getTaskID())));
        }

        return dirCreated;
    }

    /**
     * Any unset ID on the way yields the temp directory, as in the getters this calls.
     */
    public String directoryFromModelType(ModelType modelType) {
        String pathName;

        switch (modelType) {
            case Task:
                pathName = getTaskDirectory();
                break;
            case Room:
                pathName = getRoomDirectory();
                break;
            case Item:
                pathName = getItemDirectory();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + modelType);
        }

        return pathName;
    }

    public String getDataDirectory() {
        return _dataDir.getAbsolutePath();
    }

    public String getItemAttachmentFilePath(String attachmentName) {
        return getItemDirectory() + attachmentName;
    }

    /**
     * Example: task 5, room 2 and item 9 give <data>/task5/room2/item9/. With an item ID of -1,
     * the whole path falls back to the temp directory rather than to the room folder.
     */
    public String getItemDirectory() {
        // This returns the itemID with a subdirectory for the task and room's ID.
        String pathName;

        long taskID = this.getTaskID();
        long roomID = this.getRoomID();
        long itemID = this.getItemID();

        if (taskID == -1 || roomID == -1 || itemID == -1) {
            pathName = getTempDirectoryName();
        } else {
            pathName = getTaskDirectoryName(taskID) + getRoomDirectoryName(roomID) + getItemDirectoryName(itemID);
        }

        return pathName;
    }

    public long getItemID() {
        return _itemID;
    }

    public String getRoomAttachmentFilePath(String attachmentName) {
        return getRoomDirectory() + attachmentName;
    }

    public String getRoomDirectory() {
        // This returns the roomID with a subdirectory for the task's ID.
        String pathName;

        long taskID = this.getTaskID();
        long roomID = this.getRoomID();

        if (taskID == -1 || roomID == -1) {
            pathName = getTempDirectoryName();
        } else {
            pathName = getTaskDirectoryName(taskID) + getRoomDirectoryName(roomID);
        }

        return pathName;
    }

    public long getRoomID() {
        return _roomID;
    }

    public String getTaskAttachmentFilePath(String attachmentName) {
        String filePath;

        filePath = getTaskDirectory() + attachmentName;

        return filePath;
    }

    public String getTaskDirectory() {
        // This returns the task's directory
        String pathName;

        long taskID = this.getTaskID();
        if (taskID == -1) {
            pathName = getTempDirectoryName();
        } else {
            pathName = getTaskDirectoryName(taskID);
        }

        return pathName;
    }

    public long getTaskID() {
        return _taskID;
    }

    @Deprecated
    public String getTempDirectoryName() {
        return _tempDir.getAbsolutePath() + "/";
    }

    public String getTemplateDirectory() {

        return _templateDir.getAbsolutePath() + "/";

    }

    public String getTemplateFilePath(String serverId) {
        return getTemplateDirectory() + serverId + ".html";
    }

    public String getUploadDirectory() {
        // This is a little different, it returns a complete path without a trailing slash.

        return _uploadDir.getAbsolutePath();
    }

    /**
     * A null directory returns false without touching the file system.
     */
    protected boolean makeDirectories(File directory) {
        boolean attachmentDirectoryCreated = false;

        if (directory != null) {
            attachmentDirectoryCreated = directory.mkdirs();
        }

        return attachmentDirectoryCreated;
    }

    /**
     * Returns the raw ID boxed as a Long, which is -1 when that ID is unset.
     */
    public Long modelIdFromModelType(ModelType modelType) {
        long modelID;

        switch (modelType) {
            case Task:
                modelID = getTaskID();
                break;
            case Room:
                modelID = getRoomID();
                break;
            case Item:
                modelID = getItemID();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + modelType);
        }

        return modelID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order: three longs (task, room,
     * item), then four serialized Files (data, temp, upload, template).
     */
    public void readFromParcel(Parcel in) {
        _taskID = in.readLong();
        _roomID = in.readLong();
        _itemID = in.readLong();

        _dataDir = (File) in.readSerializable();
        _tempDir = (File) in.readSerializable();
        _uploadDir = (File) in.readSerializable();
        _templateDir = (File) in.readSerializable();
    }

    public void setItemID(long itemID) {
        _itemID = itemID;
    }

    public void setRoomID(long roomID) {
        _roomID = roomID;
    }

    public void setTaskID(long taskID) {
        _taskID = taskID;
    }

    /**
     * Declared with the raw Creator type; each instance is built through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public FilePathUtil createFromParcel(Parcel in) {
            return new FilePathUtil(in);
        }

        @Override
        public FilePathUtil[] newArray(int i) {
            return new FilePathUtil[i];
        }
    };

    /**
     * This order is the layout that readFromParcel mirrors; changing one without the other shifts
     * every field.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(_taskID);
        dest.writeLong(_roomID);
        dest.writeLong(_itemID);

        dest.writeSerializable(_dataDir);
        dest.writeSerializable(_tempDir);
        dest.writeSerializable(_uploadDir);
        dest.writeSerializable(_templateDir);
    }
}
