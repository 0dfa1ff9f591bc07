/*
 * Shows the notes of one pack-back item. A loader reads the notes for the item id passed through
 * newInstance, and the list view receives them. Tapping a row shows that note in a read-only note
 * field, together with the total note count. The fragment itself is the list's selection listener.
 * The note on display is kept in _currentNote, which is saved to and restored from the instance
 * state as a Parcelable so it survives recreation. Callers must use newInstance, because only that
 * puts the item id into the arguments bundle that onCreateLoader reads.
 */
package com.caldanor.contentstrack.jobs.pack_back.item.notes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.controls.ItemNoteField;
import com.caldanor.contentstrack.controls.ItemNotesListView;
import com.caldanor.contentstrack.controls.SelectListView;
import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.web_api.IItemNote;

public class PackBackItemNotesFragment extends Fragment implements SelectListView.ISingleItemSelectedListener {
    /**
     * Identifies the notes loader within this fragment's LoaderManager; calling initLoader again
     * with the same id reconnects to the existing loader instead of starting a new one.
     */
    private final static int LOADER_ID = 778;

    private static final String CURRENT_NOTE_KEY = "PackBackItemNote_CurrentNote";
    private static final String ITEM_ID_KEY = "item_id";
    private static final String PAGE_PACK_BACK_ITEM_NOTES = "Pack Back Item Notes";

    /**
     * The note shown in the field, or null when nothing is selected; it is written only by
     * loadNote and by the restore in onCreateView.
     */
    private IItemNote _currentNote;
    private ItemNoteField _itemNoteField;
    private ItemNotesListView _notesListView;

    private class LoadNotesCallbacks implements LoaderManager.LoaderCallbacks<ResultOrException<IItemNote[]>> {
        @Override
        public Loader<ResultOrException<IItemNote[]>> onCreateLoader(int id, Bundle bundle) {
            Context context = getActivity().getApplicationContext();
            // The bundle is the fragment arguments set in newInstance; Bundle.getLong yields 0 if
            // the key is absent.
            long itemId = bundle.getLong(ITEM_ID_KEY);

            PackBackRepositoryFactory factory = new PackBackRepositoryFactory(context);
            return new PackBackItemNotesLoader(context, itemId, factory.createPackBackItemNoteRepository());
        }

        @Override
        public void onLoadFinished(Loader<ResultOrException<IItemNote[]>> loader, ResultOrException<IItemNote[]> resultOrException) {
            // A result that carries an exception is dropped, so the list and the count keep
            // whatever they showed before.
            if (resultOrException.hasResult()) {
                loadNotes(resultOrException.getResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<ResultOrException<IItemNote[]>> loader) {

        }
    }

    private void findViews(View view) {
        _itemNoteField = view.findViewById(R.id.pack_back_item_note_field);
        // Editing is switched off because the field only displays notes here.
        _itemNoteField.setReadonly(true);

        _notesListView = view.findViewById(R.id.pack_back_item_note_list);
        // Routes selection events back to this fragment's allItemsDeselected and itemSelected.
        _notesListView.setSingleItemSelectedListener(this);
    }

    private void loadNote(IItemNote note) {
        _itemNoteField.setNote(note);

        _currentNote = note;
    }

    private void loadNotes(IItemNote[] notes) {
        _notesListView.onNotesChanged(notes);

        // A null array counts as zero notes: a null or empty result shows a count of 0, while
        // three notes show 3.
        int noteCount = (notes == null) ? 0 : notes.length;
        _itemNoteField.setNoteCount(noteCount);
    }

    public static PackBackItemNotesFragment newInstance(long itemId){
        PackBackItemNotesFragment fragment = new PackBackItemNotesFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(ITEM_ID_KEY, itemId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void allItemsDeselected() {
        // Clearing the selection blanks the field and forgets the current note, so the next
        // onSaveInstanceState stores null.
        loadNote(null);
    }

    @Override
    public boolean beforeItemSelected(int position) {
        // Every position is accepted without any check.
        return true;
    }

    @Override
    public void itemSelected(int position) {
        // The item at the tapped position is cast to IItemNote; the list is filled only by
        // loadNotes, with IItemNote arrays.
        IItemNote note = (IItemNote)_notesListView.getItemAtPosition(position);
        loadNote(note);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader starts here, after onCreateView has run, so onLoadFinished can use
        // _notesListView and _itemNoteField without null checks.
        getLoaderManager().initLoader(LOADER_ID,
                getArguments(),
                new PackBackItemNotesFragment.LoadNotesCallbacks());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pack_back_item_notes, container, false);

        findViews(view);

        if (savedInstanceState != null) {
            // On recreation the note shown before is restored before the loader delivers, so the
            // field shows it straight away.
            _currentNote = savedInstanceState.getParcelable(CURRENT_NOTE_KEY);
        }

        _itemNoteField.setNote(_currentNote);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the displayed note is kept, because the loader rebuilds the notes list.
        outState.putParcelable(CURRENT_NOTE_KEY, _currentNote);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This is logged on every start, so returning to the screen counts as a new navigation.
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_PACK_BACK_ITEM_NOTES);
    }
}
