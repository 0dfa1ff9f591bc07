/*
 * Spinner of price list categories that loads its items through a LoaderManager and remembers the
 * selected category code across reloads. initLoader must run before anything is selected, because
 * it creates the adapter and the helper that selectCat uses. A successful load selects the stored
 * code again, while a failure or a loader reset empties the list. Empty or null codes are stored
 * as USR.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldanor.contentstrack.adapter.CatSelAdapter;
import com.caldanor.contentstrack.loader.PricelistCategorySpinnerLoader;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.web_api.Category;
import com.caldanor.contentstrack.model.web_api.ICatSel;
import com.caldanor.contentstrack.repo.plclean.IPriceListCategoryRepository;

public class PricelistCategorySpinner extends SelectedItemSpinner {
	
	private CatSelAdapter _adapter;
	private String _selectedCat;
	
	private PricelistSpinnerHelper _spinnerHelper;
	
	public PricelistCategorySpinner(Context context) {
		this(context, null);
	}
	
	public PricelistCategorySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void setSelectedCat(String cat) {
		_selectedCat = TextUtils.isEmpty(cat) ? "USR" : cat;
	}
	
	/**
	 * These loader callbacks connect the category repository to the spinner's own adapter and its
	 * stored selected code.
	 */
	private class CategoryLoaderCallback implements LoaderManager.LoaderCallbacks<ResultOrException<Category[]>> {
		
		private final IPriceListCategoryRepository _categoryRepository;
		
		public CategoryLoaderCallback(IPriceListCategoryRepository categoryRepository) {
			_categoryRepository = categoryRepository;
		}
		
		@Override
		public Loader<ResultOrException<Category[]>> onCreateLoader(int i, Bundle bundle) {
			return new PricelistCategorySpinnerLoader(getContext(), _categoryRepository);
		}
		
		@Override
		public void onLoaderReset(Loader<ResultOrException<Category[]>> loader) {
			_adapter.setData(new Category[]{});
		}
		
		@Override
		public void onLoadFinished(
				Loader<ResultOrException<Category[]>> loader,
				ResultOrException<Category[]> data) {
			// Reapplying the stored code after setData lets a selection made before the load
			// completed take effect once the items exist.
			if (data.hasResult()) {
				Category[] result = data.getResult();
				_adapter.setData(result);
				selectCat(_selectedCat);
			} else {
				_adapter.setData(new Category[]{});
			}
		}
	}
	
	public String getCategory() {
		return _selectedCat;
	}
	
	/**
	 * Returns null when the adapter has no item at that position.
	 */
	public String getCategory(int position) {
		final ICatSel item = _adapter.getItem(position);
		return item != null ? item.getCode() : null;
	}
	
	public void initLoader(ILoaderManagerProvider managerProvider,
			int id,
			IPriceListCategoryRepository catRepository) {
		final LoaderManager loaderManager = managerProvider.getLoaderManager();
		_adapter = new CatSelAdapter(getContext());
		_spinnerHelper = new PricelistSpinnerHelper(this, _adapter);
		loaderManager.initLoader(id, null, new CategoryLoaderCallback(catRepository));
		setAdapter(_adapter);
	}
	
	public void selectCat(String code) {
		setSelectedCat(code);
		// The helper built in initLoader does the item lookup and the selection.
		_spinnerHelper.selectItem(_selectedCat);
	}
	
	/**
	 * Keeps the stored code in step with selection by position; INVALID_POSITION leaves the last
	 * stored code unchanged.
	 */
	@Override
	public void setSelection(int position) {
		super.setSelection(position);
		if (position != AdapterView.INVALID_POSITION) {
			setSelectedCat(_adapter.getItem(position).getCode());
		}
	}
}
