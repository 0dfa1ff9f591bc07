/*
 * Builds the details page data for one item. It reads the item by id from the item source and
 * converts it to a transfer object, then reads every condition code and converts that list. Both
 * are returned together, wrapped in a ResultOrException. The two hooks around the result do no
 * work.
 */
package com.caldanor.contentstrack.jobs.pack_back.item.details;

import android.content.Context;

import com.caldanor.contentstrack.database.entities.ConditionCodeEntity;
import com.caldanor.contentstrack.database.repository.converter.ConditionCodeConverter;
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackItemConverter;
import com.caldanor.contentstrack.loader.AbstractObjectOrExceptionLoader;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource;
import com.caldanor.contentstrack.repo.packback.IPackBackItemLocalSource;

import java.util.ArrayList;
import java.util.List;

public class PackBackItemDetailsLoader extends AbstractObjectOrExceptionLoader<PackBackItemDetailsData>
{
    private final long _itemId;
    private final IPackBackItemLocalSource _itemRepository;
    private final PackBackItemConverter _itemConverter;
    private final IConditionCodeLocalSource _conditionCodeRepository;

    public PackBackItemDetailsLoader(final Context context,
                                     final long itemId,
                                     final IPackBackItemLocalSource itemRepository,
                                     final IConditionCodeLocalSource conditionCodeRepository)
    {
        super(context);

        _itemId = itemId;
        _itemRepository = itemRepository;
        // One item converter is made per loader and reused on every build.
        _itemConverter = new PackBackItemConverter();
        _conditionCodeRepository = conditionCodeRepository;
    }

    @Override
    protected void beforeResultCleared(final ResultOrException<PackBackItemDetailsData> data)
    {
        // nothing to do
    }

    @Override
    protected ResultOrException<PackBackItemDetailsData> buildResultOrException()
    {
        final PackBackItemDetailsData data = new PackBackItemDetailsData();
        data.item = _itemConverter.convertToTransferObject(_itemRepository.getItem(_itemId));

        final List<ConditionCodeEntity> conditionCodeEntities = _conditionCodeRepository.getAllConditionCodes();
        // A null entity list skips conversion. A null from either step is replaced with an empty
        // list below, so conditionCodes is never null in the result.
        final List<ConditionCode> conditionCodes = conditionCodeEntities != null
                ? new ConditionCodeConverter().convertListToTransferObjectList(conditionCodeEntities)
                : null;
        data.conditionCodes = conditionCodes == null ? new ArrayList<>() : conditionCodes;

        // Wrapped as a successful result; this method builds no error result itself.
        return new ResultOrException<>(data);
    }

    @Override
    protected void doAfterResultsBuilt(final ResultOrException<PackBackItemDetailsData> data)
    {
        // nothing to do
    }
}
