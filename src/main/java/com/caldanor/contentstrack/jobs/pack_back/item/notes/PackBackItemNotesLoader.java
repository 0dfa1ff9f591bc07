/*
 * Builds the notes of one pack-back item for the notes screen. The local note source is queried by
 * item id, and each stored record is converted to a PackBackItemNote transfer object. The list is
 * then copied into an array, which is returned wrapped in a ResultOrException. The before-clear
 * and after-build hooks are left empty.
 */
package com.caldanor.contentstrack.jobs.pack_back.item.notes;

import android.content.Context;

import com.caldanor.contentstrack.database.repository.converter.packback.PackBackItemNoteConverter;
import com.caldanor.contentstrack.loader.AbstractObjectOrExceptionLoader;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.web_api.IItemNote;
import com.caldanor.contentstrack.model.web_api.packback.PackBackItemNote;
import com.caldanor.contentstrack.repo.packback.IPackBackItemNoteLocalSource;

import java.util.List;

public class PackBackItemNotesLoader extends AbstractObjectOrExceptionLoader<IItemNote[]> {

    private final long _itemId;
    private final IPackBackItemNoteLocalSource _noteRepository;
    private final PackBackItemNoteConverter _noteConverter;

    public PackBackItemNotesLoader(Context context, long itemId, IPackBackItemNoteLocalSource source) {
        super(context);

        _itemId = itemId;
        _noteRepository = source;
        _noteConverter = new PackBackItemNoteConverter();
    }

    @Override
    protected void beforeResultCleared(ResultOrException<IItemNote[]> result) {

    }

    @Override
    protected void doAfterResultsBuilt(ResultOrException<IItemNote[]> result) {

    }

    @Override
    protected ResultOrException<IItemNote[]> buildResultOrException() {
        PackBackItemNote[] notes;

        List<PackBackItemNote> packBackNotes = _noteConverter.convertListToTransferObjectList(_noteRepository.getNotes(_itemId));

        // The array is sized to the list, so toArray fills it in place: two stored notes give a
        // two-element array, and none give an empty array, which the fragment shows as a count of
        // 0.
        notes = new PackBackItemNote[packBackNotes.size()];
        packBackNotes.toArray(notes);

        // A PackBackItemNote[] can be returned as IItemNote[] because Java arrays are covariant.
        return new ResultOrException<IItemNote[]>(notes);
    }
}
