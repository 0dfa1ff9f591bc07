/*
 * Runs the item query of one pack-back task and turns the returned cursor into a sectioned list.
 * buildResultOrException walks the cursor once and asks a header builder chosen by sort order
 * whether each row opens a new section. It records two maps between cursor positions and section
 * numbers, then adds the condition codes. The result holds the open cursor, and
 * beforeResultCleared closes it when the loader drops that result.
 */
package com.caldanor.contentstrack.jobs.pack_back.inventory;

import android.content.Context;
import android.database.Cursor;

import com.caldanor.contentstrack.SectionedListHeader;
import com.caldanor.contentstrack.database.entities.ConditionCodeEntity;
import com.caldanor.contentstrack.database.repository.converter.ConditionCodeConverter;
import com.caldanor.contentstrack.database.repository.packback.PackBackItemSortOrder;
import com.caldanor.contentstrack.loader.AbstractObjectOrExceptionLoader;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource;
import com.caldanor.contentstrack.repo.packback.IPackBackItemLocalSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the items of a pack-back task in the chosen sort order, together with the section headers
 * for that order and all condition codes.
 */
public class PackBackItemListLoader extends AbstractObjectOrExceptionLoader<PackBackItemListLoader.PackBackItemListResult>
{
    /**
     * Sources for the item cursor and the condition codes; both are queried on every
     * buildResultOrException call.
     */
    private final IPackBackItemLocalSource _itemRepository;
    private final IConditionCodeLocalSource _conditionCodeRepository;
    /**
     * Task, order and search are final, so a different task, order or search term needs a new
     * loader.
     */
    private final long _taskId;
    private final PackBackItemSortOrder _sortOrder;
    private final String _searchTerm;

    /**
     * The item cursor with its section layout: the headers, the section of every cursor position
     * and the first position of every section.
     */
    public static class PackBackItemListResult
    {
        private final Cursor _cursor;
        private final SectionedListHeader[] _sections;
        /**
         * Maps each cursor position to its section index; sectionToFirstPosition maps each section
         * index back to the position of its first row.
         */
        private final Map<Integer, Integer> _positionToSectionMap;
        private final Map<Integer, Integer> _sectionToFirstPositionMap;
        private final List<ConditionCode> _conditionCodes;

        /**
         * Only the loader builds it, and the maps and array are stored as passed, with no copy.
         */
        PackBackItemListResult(final Cursor cursor,
                               final SectionedListHeader[] sections,
                               final Map<Integer, Integer> positionToSectionMap,
                               final Map<Integer, Integer> sectionToFirstPositionMap,
                               final List<ConditionCode> conditionCodes)
        {
            _cursor = cursor;
            _sections = sections;
            _positionToSectionMap = positionToSectionMap;
            _sectionToFirstPositionMap = sectionToFirstPositionMap;
            _conditionCodes = conditionCodes;
        }

        public Cursor getCursor()
        {
            return _cursor;
        }

        public SectionedListHeader[] getSections()
        {
            return _sections;
        }

        public Map<Integer, Integer> getPositionToSectionMap()
        {
            return _positionToSectionMap;
        }

        public Map<Integer, Integer> getSectionToFirstPositionMap()
        {
            return _sectionToFirstPositionMap;
        }

        public List<ConditionCode> getConditionCodes()
        {
            return _conditionCodes;
        }
    }

    public PackBackItemListLoader(final Context context,
                                  final IPackBackItemLocalSource itemRepository,
                                  final IConditionCodeLocalSource conditionCodeRepository,
                                  final long taskId,
                                  final PackBackItemSortOrder sortOrder,
                                  final String searchTerm)
    {
        super(context);
        _itemRepository = itemRepository;
        _conditionCodeRepository = conditionCodeRepository;
        _taskId = taskId;
        _sortOrder = sortOrder;
        // A null search term is replaced, so getFilteredItems never receives null.
        _searchTerm = searchTerm != null ? searchTerm : "";
    }

    /**
     * Room and any sort order without its own case share the Room builder.
     */
    private ISectionHeaderArrayBuilder createHeaderBuilder()
    {
        final Context context = getContext();
        switch (_sortOrder)
        {
            case Status:
                return new PackBackItemSectionHeaderFactory.StatusSectionHeaderArrayBuilder(context);
            case BoxId:
                return new PackBackItemSectionHeaderFactory.BoxIdSectionHeaderArrayBuilder(context);
            case Returned:
                return new PackBackItemSectionHeaderFactory.ReturnedSectionHeaderArrayBuilder(context);
            case Room:
            default:
                return new PackBackItemSectionHeaderFactory.RoomSectionHeaderArrayBuilder(context);
        }
    }

    /**
     * Null from the repository or from the converter becomes an empty list, so the result's
     * condition codes are never null.
     */
    private List<ConditionCode> getConditionCodes()
    {
        final List<ConditionCodeEntity> entities = _conditionCodeRepository.getAllConditionCodes();
        final List<ConditionCode> conditionCodes = entities != null
                ? new ConditionCodeConverter().convertListToTransferObjectList(entities)
                : null;
        return conditionCodes != null ? conditionCodes : new ArrayList<>();
    }

    @Override
    protected ResultOrException<PackBackItemListResult> buildResultOrException()
    {
        final Cursor cursor = _itemRepository.getFilteredItems(_taskId, _sortOrder, _searchTerm);
        final ISectionHeaderArrayBuilder headerBuilder = createHeaderBuilder();
        final Map<Integer, Integer> positionToSection = new HashMap<>();
        final Map<Integer, Integer> sectionToFirstPosition = new HashMap<>();

        if (cursor != null)
        {
            // Starts at -1 so the first row that opens a header becomes section 0; rows read
            // before any header are mapped to -1.
            int section = -1;
            // Puts the cursor before the first row so the loop visits every row wherever the
            // cursor stood; after the loop it stands past the last row.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext())
            {
                final int position = cursor.getPosition();
                // Example: five rows where addHeader reports true for rows 0 and 3 give
                // positionToSection {0:0, 1:0, 2:0, 3:1, 4:1} and sectionToFirstPosition {0:0,
                // 1:3}.
                if (headerBuilder.addHeader(cursor))
                {
                    section++;
                    sectionToFirstPosition.put(section, position);
                }
                positionToSection.put(position, section);
            }
        }

        // With a null cursor both maps are empty and the headers come from a builder that saw no
        // rows.
        return new ResultOrException<>(new PackBackItemListResult(cursor,
                                                                  headerBuilder.getHeaders(),
                                                                  positionToSection,
                                                                  sectionToFirstPosition,
                                                                  getConditionCodes()));
    }

    /**
     * A result holding an exception has no cursor to close; the isClosed check skips a cursor that
     * is already closed.
     */
    @Override
    protected void beforeResultCleared(final ResultOrException<PackBackItemListResult> result)
    {
        if (result != null && result.hasResult())
        {
            final Cursor cursor = result.getResult().getCursor();
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
    }

    @Override
    protected void doAfterResultsBuilt(final ResultOrException<PackBackItemListResult> result)
    {
        // The section layout is built in buildResultOrException, which has already read every row.
    }
}
