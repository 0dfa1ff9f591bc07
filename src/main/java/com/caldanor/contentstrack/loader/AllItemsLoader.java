/*
 * Loads one task's items as a cursor, together with the section headers that group them; the
 * grouping depends on the sort order, which is room, status, container or item barcode.
 * buildResultOrException gets a repository from the factory and queries the item cursor through
 * it. It then fills a header array and a map from a group key to that header's index, and wraps
 * all four in an AllItemsLoaderResult. Room and container headers come from extra cursors that are
 * closed once read, while the item cursor stays open until beforeResultCleared closes it. Changing
 * the sort order triggers a reload; changing the search string or factory does not.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;
import android.database.Cursor;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.SectionedListHeader;
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.RoomLevel;
import com.caldanor.contentstrack.repo.packout.IItemLocalSource;

import java.util.HashMap;
import java.util.Map;

public class AllItemsLoader extends AbstractObjectOrExceptionLoader<AllItemsLoader.AllItemsLoaderResult> {

    private ItemDatabaseDAOFactory _factory;
    private String _searchString;
    /**
     * Starts as Room. A null value makes the next load return an exception instead of items.
     */
    private AllItemsSortOrder _sortOrder;
    private final Long _taskId;

    public AllItemsLoader(Context context, ItemDatabaseDAOFactory factory, long taskId) {
        super(context);
        _factory = factory;
        _sortOrder = AllItemsSortOrder.Room;
        _taskId = taskId;
    }

    /**
     * Builds one header per used container in cursor order, keyed by container barcode, then
     * appends a "no container" header keyed by null. The caller must size values to the container
     * count plus one. For three containers, the barcodes map to 0, 1 and 2, null maps to 3, and
     * values holds four headers. The containers cursor is closed here.
     */
    private void doContainerMapAndValues(final Cursor containers, final Map<String, Integer> containerMap, final SectionedListHeader[] values) {
        boolean hasData = containers.moveToFirst();
        int position = 0;
        if (hasData) {
            do {
                final String containerId = containers.getString(containers.getColumnIndex("container_barcode"));
                values[position] = new SectionedListHeader(containerId, null);
                containerMap.put(containerId, position);
                position++;
            } while (containers.moveToNext());
        }

        // Moves marker to "no container" position.
        containerMap.put(null, position);
        values[position] = new SectionedListHeader(getContext().getString(R.string.no_container), null);
        containers.close();
    }

    /**
     * Fills the single header slot with the "no item id" label only when the item cursor has rows;
     * with no rows, values[0] stays null. It then scans rows until one has a null item barcode,
     * and at that point maps the null key to header 0; if no barcode is null, the map stays empty.
     * The cursor is moved during the scan but not closed, because it is the same cursor returned
     * in the result.
     */
    private void doIdMapAndValues(final Cursor items, final Map<String, Integer> idMap, final SectionedListHeader[] values) {
        boolean hasData = items.moveToFirst();
        if (hasData) {
            values[0] = new SectionedListHeader(getContext().getResources().getString(R.string.no_item_id), null);
            do {
                final String itemId = items.getString(items.getColumnIndex("item_barcode"));
                if (itemId == null)
                    idMap.put(null, 0);
            } while (items.moveToNext() && idMap.isEmpty());

        }
    }

    /**
     * Builds one header per room in cursor order, titled with the room name and subtitled with its
     * level's label, and maps each room's _id string to its header index. The level column must
     * hold a valid RoomLevel ordinal, and room_levels needs an entry for each ordinal used, or the
     * array lookups throw. The rooms cursor is closed afterwards.
     */
    private void doRoomNamesMapAndValues(final Cursor rooms, final Map<String, Integer> roomNamesMap, final SectionedListHeader[] values) {
        boolean hasData = rooms.moveToFirst();
        int position = 0;
        if (hasData) {
            final String[] levelNames = getContext().getResources().getStringArray(R.array.room_levels);
            do {
                final RoomLevel value = RoomLevel.values()[rooms.getInt(rooms.getColumnIndex("level"))];
                final String roomName = rooms.getString(rooms.getColumnIndex("name"));
                final SectionedListHeader header = new SectionedListHeader(roomName, levelNames[value.ordinal()]);
                values[position] = header;
                roomNamesMap.put(rooms.getString(rooms.getColumnIndex("_id")), position);
                position++;
            } while (rooms.moveToNext());
        }
        rooms.close();
    }

    /**
     * Status groups are fixed: keys "0" to "3" map to header indexes 0 to 3, labelled clean,
     * replace, questionable and storage in that order. values must have room for four entries.
     */
    private void doStatusMapAndValues(final Map<String, Integer> statusMap, final SectionedListHeader[] values) {

        final Context context = getContext();
        statusMap.put("0", 0);
        statusMap.put("1", 1);
        statusMap.put("2", 2);
        statusMap.put("3", 3);
        values[0] = new SectionedListHeader(context.getString(R.string.clean), null);
        values[1] = new SectionedListHeader(context.getString(R.string.replace), null);
        values[2] = new SectionedListHeader(context.getString(R.string.questionable), null);
        values[3] = new SectionedListHeader(context.getString(R.string.storage), null);
    }

    @Override
    protected void beforeResultCleared(ResultOrException<AllItemsLoaderResult> result){

       // Only the item cursor is closed here, because the rooms and containers cursors were
       // already closed while their headers were built.
       if(result != null && result.hasResult()){
           AllItemsLoaderResult innerResult = result.getResult();
           if(innerResult != null) {
               Cursor cursor = innerResult.cursor;
               if (cursor != null && !cursor.isClosed()) {
                   cursor.close();
               }
           }
       }
    }

    @Override
    protected ResultOrException<AllItemsLoaderResult> buildResultOrException() {
        // Need to build the map of values.
        if (_sortOrder == null)
            return new ResultOrException<>(new Exception("No Sort Order"));
        HashMap<String, Integer> headerMap = new HashMap<>();
        Cursor items = null;
        // A new repository is created on each load from whatever factory is set at that time.
        IItemLocalSource itemLocalSource = getFactory().createItemRepositoryInstance(getContext());
        SectionedListHeader[] values = null;
        switch (_sortOrder) {
            case Status: {
                items = itemLocalSource.getAllItemsSortByStatus(_taskId, getSearchString());
                values = new SectionedListHeader[4];
                doStatusMapAndValues(headerMap, values);
                break;
            }
            case Container_ID: {
                // Two queries run here: one for the items and one for the container ids the task
                // uses. The container count sizes the header array, with one extra slot.
                items = itemLocalSource.getAllItemsSortByContainer(_taskId, getSearchString());
                Cursor containers = itemLocalSource.getUsedContainerIds(_taskId);
                values = new SectionedListHeader[containers.getCount() + 1];
                doContainerMapAndValues(containers, headerMap, values);
                break;
            }
            case Room: {
                items = itemLocalSource.getAllItemsSortByRoom(_taskId, getSearchString());

                // The headers come from the task's ordered rooms, one slot per room.
                Cursor rooms = itemLocalSource.getOrderedRooms(_taskId);
                values = new SectionedListHeader[rooms.getCount()];
                doRoomNamesMapAndValues(rooms, headerMap, values);

                break;
            }
            case Item_ID: {
                items = itemLocalSource.getAllItemsSortByBarcode(_taskId, getSearchString());

                // A single header covers items without a barcode, and the item cursor itself is
                // scanned to decide whether that header is keyed.
                values = new SectionedListHeader[1];
                doIdMapAndValues(items, headerMap, values);
            }
            default:
                break;
        }
        // Records the sort order that produced these headers and this map alongside them.
        return new ResultOrException<>(new AllItemsLoaderResult(_sortOrder, items, values, headerMap));
    }

    @Override
    protected void doAfterResultsBuilt(ResultOrException<AllItemsLoaderResult> result)
    {
        AllItemsLoaderResult innerResult = result.getResult();
        if(innerResult != null) {
            Cursor cursor = innerResult.cursor;
            if (cursor != null) {
                int trash = cursor.getCount();  // Forces the cursor to load its rows
            }
        }
    }

    public ItemDatabaseDAOFactory getFactory() {
        return _factory;
    }

    public String getSearchString() {
        return _searchString;
    }

    public void setFactory(ItemDatabaseDAOFactory factory) {
        _factory = factory;
    }

    /**
     * Does not request a reload, so the new text is used only by the next load started some other
     * way.
     */
    public void setSearchString(String searchString) {
        _searchString = searchString;
    }

    /**
     * Reloads only when the order actually changes, so setting the current order again does
     * nothing.
     */
    public void setSortOrder(AllItemsSortOrder sortOrder) {
        if (_sortOrder != sortOrder) {
            _sortOrder = sortOrder;
            onContentChanged();
        }
    }

    public enum AllItemsSortOrder {
        Room,
        Status,
        Container_ID,
        Item_ID
    }

    /**
     * Bundles what one load produced: the item cursor and the header array. It also holds a map
     * from a group key (a status digit, a container barcode or null, a room _id, or null for a
     * missing item barcode) to an index into headers, plus the sort order these belong to.
     */
    public class AllItemsLoaderResult {
        public final Cursor cursor;
        public final SectionedListHeader[] headers;
        public final Map<String, Integer> map;
        public final AllItemsSortOrder sortOrder;

        public AllItemsLoaderResult(final AllItemsSortOrder sortOrder, final Cursor cursor, final SectionedListHeader[] headers, final Map<String, Integer> map) {
            this.sortOrder = sortOrder;
            this.cursor = cursor;
            this.headers = headers;
            this.map = map;
        }
    }
}
