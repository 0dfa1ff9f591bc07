/*
 * Shows one station item in an editable form and keeps a working copy apart from the last loaded
 * or saved version. Item, category and selector data are requested by sending local broadcasts,
 * and the answers come back through the public load*Result methods. Text watchers, spinner
 * callbacks, the status group and the condition-code field write user edits into _editItem, and
 * after each edit it is compared with _origItem to report a dirty flag to the host's
 * IStationItemCallback. onSave validates the form and broadcasts a copy for saving, and onCancel
 * rebuilds the working copy from the original. Both items, the category and selector lists, and
 * the dirty and input-enabled flags are saved to the instance bundle and restored when the view is
 * recreated.
 */
package com.caldanor.contentstrack.stations.item.details;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.adapter.CatSelAdapter;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.barcode.BarcodeActivity;
import com.caldanor.contentstrack.conditionCodes.ConditionCodesAdapter;
import com.caldanor.contentstrack.conditionCodes.ConditionCodesField;
import com.caldanor.contentstrack.conditionCodes.ConditionCodesLoader;
import com.caldanor.contentstrack.controls.AgeEditText;
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.ItemStatus;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.web_api.Category;
import com.caldanor.contentstrack.model.web_api.ItemListObj;
import com.caldanor.contentstrack.model.web_api.SaveItemResponse;
import com.caldanor.contentstrack.model.web_api.Selector;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.stations.StationsNetworkResponseErrorHelper;
import com.caldanor.contentstrack.stations.item.IStationItemCallback;
import com.caldanor.contentstrack.stations.item.IStationItemTab;
import com.caldanor.contentstrack.util.CurrencyUtil;
import com.caldanor.contentstrack.util.MaxDecimalPlacesFilter;
import com.caldanor.contentstrack.util.NumericMaxFilter;
import com.caldanor.contentstrack.util.QuantityFormatter;
import com.caldanor.contentstrack.util.ReportedCostOnFocusChangeListener;
import com.caldanor.contentstrack.widget.ClearableEditText;
import com.caldanor.contentstrack.widget.ItemStatusRadioGroup;

import java.util.List;

import kotlin.Unit;

public class StationItemDetailsFragment extends Fragment implements IStationItemTab,
        View.OnClickListener, AdapterView.OnItemSelectedListener, ConditionCodesField.IListener {
    /**
     * Creates the condition-code loader and, when it finishes, hands the list to the
     * condition-code field's adapter.
     */
    private class ConditionCodesLoaderCallbacks implements LoaderManager.LoaderCallbacks<ResultOrException<List<ConditionCode>>> {

        @Override
        public Loader<ResultOrException<List<ConditionCode>>> onCreateLoader(int id, Bundle args) {
            // The loader reads from the database through the DAO factory and uses the host
            // activity as its context.
            return new ConditionCodesLoader(StationItemDetailsFragment.this.getActivity(), new ConditionCodeDatabaseDAOFactory());
        }

        @Override
        public void onLoaderReset(Loader<ResultOrException<List<ConditionCode>>> loader) {
        }

        @Override
        public void onLoadFinished(Loader<ResultOrException<List<ConditionCode>>> loader, ResultOrException<List<ConditionCode>> data) {
            // An error result or a null list changes nothing, and neither does an adapter that is
            // not set yet, so the field keeps whatever data it already had.
            if (data.hasResult() && data.getResult() != null) {
                ConditionCodesAdapter adapter = _conditionCodeSpinner.getAdapter();
                if (adapter != null) {
                    adapter.setData(data.getResult());
                }
            }
        }
    }

    /**
     * Each edit field gets one watcher that holds that field's view id. afterTextChanged uses the
     * id to pick which _editItem property receives the new text, then recomputes the dirty flag.
     */
    private class StationItemTextWatcher implements TextWatcher {
        private final int _viewId;

        StationItemTextWatcher(int viewId) {
            super();
            _viewId = viewId;
        }

        /**
         * Returns -1 for empty or unparsable text, so "2.5" gives 2.5f, while both "" and "abc"
         * give -1.
         */
        private float parseQuantity(String quantityText) {
            float result = -1;
            if (!TextUtils.isEmpty(quantityText)) {
                try {
                    result = Float.parseFloat(quantityText);
                } catch (NumberFormatException e) {
                    result = -1;
                }
            }
            return result;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text changes that arrive before an item has been loaded are dropped, because there
            // is no working copy to write into.
            if(_editItem != null) {
                switch (_viewId) {
                    case R.id.station_item_description: {
                        _editItem.Description = s.toString();
                        // The description error is cleared only once there is text. Emptying the
                        // field leaves any error that isValidForm has already shown.
                        if (!TextUtils.isEmpty(s)) {
                            resetErrors();
                        }
                        break;
                    }
                    case R.id.station_item_barcode: {
                        _editItem.ItemBarcode = s.toString();
                        break;
                    }
                    case R.id.station_item_box_barcode: {
                        _editItem.BoxBarcode = s.toString();
                        break;
                    }
                    case R.id.station_item_reported_cost: {
                        // Any negative parsed amount is clamped, so a value of -5.0 is stored as
                        // 0.
                        double parsedAmount = CurrencyUtil.INSTANCE.parseAmountToDouble(s.toString());
                        _editItem.ReportedCost = Math.max(0, parsedAmount);
                        break;
                    }
                    case R.id.station_item_brand: {
                        _editItem.Brand = s.toString();
                        break;
                    }
                    case R.id.station_item_model: {
                        _editItem.Model = s.toString();
                        break;
                    }
                    case R.id.station_item_quantity: {
                        // An empty quantity field stores -1, not 0.
                        _editItem.Quantity = parseQuantity(s.toString());
                        break;
                    }
                    case R.id.station_item_age:
                        // The value is read from the age control's own ageValue rather than from
                        // the raw text in s.
                        _editItem.Age = _ageEditText.ageValue();
                        break;
                }

                // The whole item is compared, not just this field. Typing a value back to what it
                // was clears the dirty flag again.
                boolean formIsDirty = !StationItemDetailHelper.areItemsEqual(_origItem, _editItem);
                updateFormIsDirty(formIsDirty);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Watchers for the same view are equal, so a fresh instance can be passed to removeTextChangedListener.
        @Override
        public boolean equals(Object rhs) {
            return super.equals(rhs) ||
                    rhs instanceof StationItemTextWatcher && ((StationItemTextWatcher)rhs)._viewId == _viewId;
        }
    }

    /**
     * The value sent as the barcodeType extra to the scanner, and compared against it in
     * onActivityResult to pick the box field.
     */
    private static final String BOX_BARCODE_TYPE = "boxBarcodeType";
    /**
     * Keys for the state bundle. onSaveInstanceState writes each one and onCreateView reads it
     * back.
     */
    private static final String CATEGORIES_KEY = "Categories";
    private static final String EDIT_ITEM_KEY = "EditItem";
    private static final String FORM_IS_DIRTY_KEY = "FormIsDirty";
    /**
     * Identifies the condition-code loader to the LoaderManager, so initLoader reuses an existing
     * loader with this id instead of creating a second one.
     */
    private static final int LOADER_ID = 123321;
    private static final String ITEM_BARCODE_TYPE = "itemBarcodeType";
    private static final String ORIG_ITEM_KEY = "OrigItem";
    private static final String PAGE_ONLINE_ITEM_DETAILS = "Online Item Details";
    private static final String SELECTORS_KEY = "Selectors";
    /**
     * Argument key set by newInstance. When true, it shows the copy-attachments box and also stops
     * showMessage from showing snackbars.
     */
    private static final String SHOW_COPY_KEY = "show_copy_key";
    /**
     * Request code for the scanner activity; onActivityResult ignores results with any other code.
     */
    private static final int STATION_ITEM_BARCODE_REQUEST = 22222;
    private static final String USER_INPUT_ENABLED_KEY = "user_input_enabled";

    private AgeEditText _ageEditText;
    private ClearableEditText _barcodeEditText;
    private View _barcodeScanButton;
    private ClearableEditText _boxBarcodeEditText;
    private View _boxBarcodeScanButton;
    private ClearableEditText _brandEditText;
    private View _catSelLayout;
    /**
     * Indexed by spinner position in onItemSelected, so it must hold the same array that was last
     * given to the category adapter.
     */
    private Category[] _categories;
    private Spinner _categorySpinner;
    private ConditionCodesField _conditionCodeSpinner;
    private CheckBox _copyAttachmentsBox;
    private ClearableEditText _descriptionEditText;
    private TextInputLayout _descriptionLayout;
    /**
     * The working copy that user edits change. It is always built with the ItemListObj copy
     * constructor, so edits do not touch _origItem.
     */
    private ItemListObj _editItem;
    /**
     * The value last reported to the host. updateFormIsDirty only calls back when this changes.
     */
    private boolean _formIsDirty;
    private ItemStatusRadioGroup _itemStatusRadioGroup;
    private TextView _locationTextView;
    private ClearableEditText _modelEditText;
    /**
     * The baseline from the last successful load or save. Dirtiness means _editItem differs from
     * it.
     */
    private ItemListObj _origItem;
    private ClearableEditText _quantityEditText;
    private ClearableEditText _reportedCostEditText;
    private TextView _roomTextView;
    private Spinner _selectorSpinner;
    /**
     * Indexed by spinner position like _categories, and filled from the same array as the selector
     * adapter.
     */
    private Selector[] _selectors;
    private IStationItemCallback _stationItemCallback;
    /**
     * Tracks the last setUserInputEnabled call so a recreated view can restore the same enabled
     * state.
     */
    private boolean _userInputEnabled;

    private void addViewListeners() {
        // The attach is posted to the current thread's looper, so it runs after the current call
        // returns. Text set in the same pass, as populateViews does in loadItem and onCancel, is
        // therefore not seen by the watchers and does not mark the form dirty.
        new Handler().post(this::addViewListenersNoDelay);
    }

    private void addViewListenersNoDelay() {
        _barcodeScanButton.setOnClickListener(this);
        _boxBarcodeScanButton.setOnClickListener(this);
        // The status group takes a Kotlin function type, so forwardItemStatus adapts it to
        // itemStatusChanged.
        _itemStatusRadioGroup.setOnStatusChangeListener(this::forwardItemStatus);
        _conditionCodeSpinner.setListener(this);
        // Each watcher is keyed by the view's id. removeViewListeners builds new instances with
        // the same ids and relies on StationItemTextWatcher.equals to match them.
        _barcodeEditText.addTextChangedListener(new StationItemTextWatcher(_barcodeEditText.getId()));
        _boxBarcodeEditText.addTextChangedListener(new StationItemTextWatcher(_boxBarcodeEditText.getId()));
        _descriptionEditText.addTextChangedListener(new StationItemTextWatcher(_descriptionEditText.getId()));
        _reportedCostEditText.addTextChangedListener(new StationItemTextWatcher(_reportedCostEditText.getId()));
        _brandEditText.addTextChangedListener(new StationItemTextWatcher(_brandEditText.getId()));
        _modelEditText.addTextChangedListener(new StationItemTextWatcher(_modelEditText.getId()));
        _quantityEditText.addTextChangedListener(new StationItemTextWatcher(_quantityEditText.getId()));
        _ageEditText.addTextChangedListener(new StationItemTextWatcher(_ageEditText.getId()));
    }

    private void flashCatSel() {
        // Animates the category/selector layout background between two packed colors. With a
        // repeat count of 1 in REVERSE mode it runs forward for 100 ms, then back for 100 ms, and
        // ends on the starting color.
        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(getContext().getColor(R.color.action_bar_text_color), getContext().getColor(R.color.black_semi_transparent));
        // ArgbEvaluator blends each color channel separately. Plain integer interpolation of
        // packed ARGB values would produce unrelated colors along the way.
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(this::setCatSelBackgroundColor);
        animator.setDuration(100);
        animator.start();
    }

    private void formatReportedCostIfNecessary() {
        // Clearing focus fires the ReportedCostOnFocusChangeListener set in getViews. The null
        // check covers calls made before the views have been looked up.
        if(_reportedCostEditText != null) {
            _reportedCostEditText.clearFocus();
        }
    }

    private void getCategories() {
        // Without an activity nothing is sent. Any reply is delivered through loadGetCatsResult,
        // not returned here.
        FragmentActivity context = getActivity();
        if (context != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.sendBroadcast(new Intent("station_item_get_cats_request"));
        }
    }

    private Category[] getCatsFromBundle(Bundle bundle) {
        // getParcelableArray returns a Parcelable[], so each element is cast one at a time.
        // Returns null when the key is absent.
        Category[] result = null;
        Parcelable[] cats = bundle.getParcelableArray(CATEGORIES_KEY);
        if(cats != null) {
            result = new Category[cats.length];
            for(int i = 0; i < cats.length; i++) {
                result[i] = (Category)cats[i];
            }
        }
        return result;
    }

    private void getItemListObj() {
        FragmentActivity context = getActivity();
        if(context != null) {
            // Input stays disabled until loadGetItemResult turns it back on, on both success and
            // failure.
            setUserInputEnabled(false);
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.sendBroadcast(new Intent("station_item_get_item_request"));
        }
    }

    private Snackbar getRetryItemSnackbar(NetworkResponse networkResponse, View.OnClickListener retryListener) {
        int messageId = StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(networkResponse);
        String message = getString(messageId);
        // Returns null when the fragment has no view, and every caller checks for that. The
        // snackbar is indefinite, so it stays until the retry action is tapped or it is dismissed.
        Snackbar snackbar = null;
        View view = getView();
        if(view != null) {
            snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.retry, retryListener);
        }
        return snackbar;
    }

    private void getSelectors(String catCode) {
        FragmentActivity context = getActivity();
        if(context != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("station_item_get_sels_request");
            // A null or empty category code is sent as "USR", the same default that setCategory
            // selects for a null code.
            if (TextUtils.isEmpty(catCode)) {
                catCode = "USR";
            }
            intent.putExtra("CatCode", catCode);
            lbm.sendBroadcast(intent);
        }
    }

    private Selector[] getSelsFromBundle(Bundle bundle) {
        // Converts element by element, the same way as getCatsFromBundle, and returns null when no
        // selectors were saved.
        Selector[] result = null;
        Parcelable[] selectors = bundle.getParcelableArray(SELECTORS_KEY);
        if(selectors != null) {
            result = new Selector[selectors.length];
            for(int i = 0; i < selectors.length; i++) {
                result[i] = (Selector)selectors[i];
            }
        }
        return result;
    }

    /**
     * Looks up every view and installs the input filters. This must run before any other method
     * touches the view fields.
     */
    private void getViews(View view) {
        _itemStatusRadioGroup = view.findViewById(R.id.station_item_status);
        _descriptionEditText = view.findViewById(R.id.station_item_description);
        _barcodeEditText = view.findViewById(R.id.station_item_barcode);
        _barcodeScanButton = view.findViewById(R.id.station_item_barcode_scan);
        _boxBarcodeEditText = view.findViewById(R.id.station_item_box_barcode);
        _boxBarcodeScanButton = view.findViewById(R.id.station_item_box_barcode_scan);
        _conditionCodeSpinner = view.findViewById(R.id.station_item_condition_codes);
        _locationTextView = view.findViewById(R.id.station_item_location);
        _roomTextView = view.findViewById(R.id.station_item_room);
        _reportedCostEditText = view.findViewById(R.id.station_item_reported_cost);
        // Reported cost is capped at 999999999999.99 and at 15 characters by the two filters.
        _reportedCostEditText.setFilters(new InputFilter[]{new NumericMaxFilter(999999999999.99), new InputFilter.LengthFilter(15)});
        _reportedCostEditText.setOnFocusChangeListener(new ReportedCostOnFocusChangeListener());
        _brandEditText = view.findViewById(R.id.station_item_brand);
        _modelEditText = view.findViewById(R.id.station_item_model);
        _quantityEditText = view.findViewById(R.id.station_item_quantity);
        _ageEditText = view.findViewById(R.id.station_item_age);
        _categorySpinner = view.findViewById(R.id.station_item_category);
        _selectorSpinner = view.findViewById(R.id.station_item_selector);
        _descriptionLayout = view.findViewById(R.id.station_item_description_layout);
        _copyAttachmentsBox = view.findViewById(R.id.station_item_copy_attachments);
        // Arguments are always set by newInstance. The box is only ever made visible here;
        // otherwise it keeps the visibility given in the layout.
        boolean shouldShowCopyBox = getArguments().getBoolean(SHOW_COPY_KEY, false);
        if (shouldShowCopyBox) {
            _copyAttachmentsBox.setVisibility(View.VISIBLE);
        }
        // Quantity allows at most two decimal places and 10 characters.
        _quantityEditText.setFilters(new InputFilter[]{new MaxDecimalPlacesFilter(2), new InputFilter.LengthFilter(10)});
        _catSelLayout = view.findViewById(R.id.station_item_cat_sel_layout);
    }

    private void handleGetCategoriesError(NetworkResponse networkResponse) {
        // The retry action sends the categories request again.
        Snackbar snackbar = getRetryItemSnackbar(networkResponse, this::retryGetCategories);
        if(snackbar != null) {
            snackbar.show();
        }
    }

    private void handleGetItemError(NetworkResponse networkResponse) {
        // The retry action sends the item request again, which disables input until the reply
        // arrives.
        Snackbar snackbar = getRetryItemSnackbar(networkResponse, this::retryGetItem);
        if (snackbar != null) {
            snackbar.show();
        }
    }

    private void handleGetSelectorsError(NetworkResponse networkResponse) {
        // The retry action asks again for selectors of the working copy's current category.
        Snackbar snackbar = getRetryItemSnackbar(networkResponse, this::retryGetSelectors);
        if (snackbar != null) {
            snackbar.show();
        }
    }

    /**
     * Save failures get a long snackbar that wraps the network error text in the item_not_saved
     * message, with no retry action.
     */
    private void handleSaveItemError(NetworkResponse networkResponse) {
        int errorStringId = StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(networkResponse);
        String errorString = getString(errorStringId);
        String message = getString(R.string.item_not_saved, errorString);
        View view = getView();
        if(view != null){
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    private boolean isValidForm() {
        // Validates the trimmed description: blank text such as "   " gets the required-field
        // error, and 501 trimmed characters get the length error. Errors set here are cleared only
        // by the description watcher.
        final String trimmedDescription = _editItem.Description.trim();
        boolean returnValue = false;
        if (TextUtils.isEmpty(trimmedDescription)) {
            _descriptionLayout.setError(this.getString(R.string.required_field));
        } else if (trimmedDescription.length() > 500) {
            _descriptionLayout.setError(this.getString(R.string.description_not_exceed_500_chars));
        } else {
            returnValue = true;
        }
        // This runs whether or not the description passed. When the helper reports a change, the
        // field is set to "0", and the still-attached quantity watcher writes 0 back into
        // _editItem.
        if (StationItemDetailHelper.setQuantityIfNeeded(_editItem)) {
            _quantityEditText.setText("0");
        }
        return returnValue;
    }

    private void itemSavedSuccessfully(ItemListObj saveResponse) {
        // A null item changes nothing, so the form stays dirty and no message is shown.
        if (saveResponse != null) {
            StationItemDetailHelper.setUsrMiscIfNeeded(saveResponse);
            SpannableStringBuilder savedConditionCodeText = null;
            if (_conditionCodeSpinner != null && _conditionCodeSpinner.getAdapter() != null) {
                // The display text for the selected condition codes is read from the adapter and
                // sent to the host along with the saved item.
                savedConditionCodeText = _conditionCodeSpinner.getAdapter().getSelectedCodesForDisplay();
            }
            _stationItemCallback.updateStationItem(saveResponse, savedConditionCodeText);
            // The saved item becomes the new baseline and a fresh working copy is made from it, so
            // the form is clean again.
            _origItem = saveResponse;
            _editItem = new ItemListObj(saveResponse);
            updateFormIsDirty(false);
            showMessage(R.string.changes_saved);
        }
    }

    /**
     * Adapts itemStatusChanged to the Kotlin function type the status group expects.
     */
    private Unit forwardItemStatus(ItemStatus status) {
        this.itemStatusChanged(status);
        return null;
    }

    private void setCatSelBackgroundColor(ValueAnimator animator) {
        // ArgbEvaluator produces Integer colors, so the animated value can be unboxed straight
        // into a background color.
        _catSelLayout.setBackgroundColor((Integer)animator.getAnimatedValue());
    }

    private void retryGetCategories(View view) {
        this.getCategories();
    }

    private void retryGetItem(View view) {
        this.getItemListObj();
    }

    private void retryGetSelectors(View view) {
        this.getSelectors(_editItem.Cat);
    }

    /**
     * Reattached through a posted runnable after setCategory's programmatic setSelection.
     */
    private void enableCategorySpinnerListener() {
        _categorySpinner.setOnItemSelectedListener(this);
    }

    /**
     * Reattached through a posted runnable after setSelector's programmatic setSelection.
     */
    private void enableSelectorSpinnerListener() {
        _selectorSpinner.setOnItemSelectedListener(this);
    }

    private void loadItem(ItemListObj item) {
        // Sets both the baseline and the working copy, fills the views while the watchers are
        // detached, then schedules the watchers. Categories are fetched only when none are cached.
        // setCategories then chains on to the selector request.
        StationItemDetailHelper.setUsrMiscIfNeeded(item);
        _origItem = item;
        _editItem = new ItemListObj(item);
        this.populateViews();
        addViewListeners();
        if(this._categories == null) {
            this.getCategories();
        }
    }

    public static StationItemDetailsFragment newInstance(boolean showCopy) {
        // The showCopy flag is stored in the arguments, so it is still there when the fragment is
        // recreated.
        StationItemDetailsFragment fragment = new StationItemDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_COPY_KEY, showCopy);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void populateViews() {
        // Nothing happens until an item exists. The condition-code adapter must already be set,
        // which onViewCreated does before any path that calls this.
        if(_editItem != null) {
            _itemStatusRadioGroup.setStatus(_editItem.Status);
            _descriptionEditText.setText(_editItem.Description);
            _barcodeEditText.setText(_editItem.ItemBarcode);
            _boxBarcodeEditText.setText(_editItem.BoxBarcode);
            _conditionCodeSpinner.getAdapter().setSelectedGuids(_editItem.ConditionCodeGuids);
            String locationName = _editItem.ContainerName;
            // An item with no container name shows the customer_site text instead.
            if(locationName == null) {
                locationName = this.getString(R.string.customer_site);
            }
            _locationTextView.setText(locationName);
            _roomTextView.setText(_editItem.Room);
            // A cost of 0 is shown as an empty field, not as a formatted zero.
            _reportedCostEditText.setText(_editItem.ReportedCost == 0 ? "" : CurrencyUtil.INSTANCE.formatToAmount(_editItem.ReportedCost));
            _brandEditText.setText(_editItem.Brand);
            _modelEditText.setText(_editItem.Model);
            _quantityEditText.setText(QuantityFormatter.format(_editItem.Quantity));
            _ageEditText.setAge(_editItem.Age);
        }
    }

    private void removeViewListeners() {
        _barcodeScanButton.setOnClickListener(null);
        _boxBarcodeScanButton.setOnClickListener(null);
        _conditionCodeSpinner.setListener(null);
        // Each new watcher equals the one added for the same view id, so removing it detaches the
        // original instance.
        _barcodeEditText.removeTextChangedListener(new StationItemTextWatcher(_barcodeEditText.getId()));
        _boxBarcodeEditText.removeTextChangedListener(new StationItemTextWatcher(_boxBarcodeEditText.getId()));
        _descriptionEditText.removeTextChangedListener(new StationItemTextWatcher(_descriptionEditText.getId()));
        _reportedCostEditText.removeTextChangedListener(new StationItemTextWatcher(_reportedCostEditText.getId()));
        _brandEditText.removeTextChangedListener(new StationItemTextWatcher(_brandEditText.getId()));
        _modelEditText.removeTextChangedListener(new StationItemTextWatcher(_modelEditText.getId()));
        _quantityEditText.removeTextChangedListener(new StationItemTextWatcher(_quantityEditText.getId()));
        _ageEditText.removeTextChangedListener(new StationItemTextWatcher(_ageEditText.getId()));
    }

    private void resetErrors() {
        // Clears only the description error, the only error isValidForm sets.
        _descriptionLayout.setError(null);
    }

    private void saveItem() {
        FragmentActivity context = getActivity();
        if(context != null) {
            // Input is disabled and the host is told saving has started. loadSaveItemResult
            // reverses both.
            setUserInputEnabled(false);
            updateSavingStatus(true);
            // The helpers clear category, selector or id fields only on the clone that is sent.
            // _editItem and the dirty comparison are left unchanged.
            ItemListObj clone = new ItemListObj(_editItem);
            StationItemDetailHelper.clearCatSelIfNeeded(clone);
            StationItemDetailHelper.clearItemIdBoxIdIfNeeded(clone);
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            Intent saveRequestIntent = new Intent("station_item_save_item_request");
            saveRequestIntent.putExtra("ItemListObj", clone);
            // Whether attachments are copied comes from the checkbox state when the save is sent.
            saveRequestIntent.putExtra("IncludeCloneAttachments", shouldCopyAttachments());
            lbm.sendBroadcast(saveRequestIntent);
        }
    }

    private void setCategories(Category[] categories) {
        // Needs a loaded item. The selector request goes out first, then the spinner is filled and
        // the item's category is selected.
        if(categories != null && _editItem != null) {
            getSelectors(_editItem.Cat);
            updateCategorySpinner(categories);
            setCategory(_editItem.Cat);
        }
    }

    private void setCategory(String catCode) {
        // The listener is removed so the programmatic setSelection below is not taken as a user
        // choice that would clear the selector.
        _categorySpinner.setOnItemSelectedListener(null);

        if(_categories != null && _categorySpinner.getAdapter() != null) {
            // A null code selects the "USR" entry. If no category has a matching code, the spinner
            // keeps its current selection.
            if (catCode == null) {
                catCode = "USR";
            }
            for (int i = 0, n = _categories.length; i < n; i++) {
                if (TextUtils.equals(catCode, _categories[i].getCode())) {
                    _categorySpinner.setSelection(i, false);
                    break;
                }
            }
        }

        // Posted so the listener comes back only after the selection change has been handled.
        new Handler().post(this::enableCategorySpinnerListener);
    }

    private void setScanResult(String barcode, boolean isBox) {
        EditText barcodeTextView = isBox ? _boxBarcodeEditText : _barcodeEditText;
        // Clearing and then appending fires the field's watcher twice and leaves the cursor after
        // the scanned text.
        barcodeTextView.requestFocus();
        barcodeTextView.setText("");
        barcodeTextView.append(barcode);
    }

    private void setSelector(String selector) {
        // Detached for the same reason as in setCategory.
        _selectorSpinner.setOnItemSelectedListener(null);

        if(_selectors != null && _selectorSpinner.getAdapter() != null) {
            // A null selector selects the "MISC" entry. An unknown selector leaves the current
            // selection.
            if (selector == null) {
                selector = "MISC";
            }
            for (int i = 0, n = _selectors.length; i < n; i++) {
                if (TextUtils.equals(selector, _selectors[i].getSelector())) {
                    _selectorSpinner.setSelection(i, false);
                    break;
                }
            }
        }

        new Handler().post(this::enableSelectorSpinnerListener);
    }

    private void setSelectors(Selector[] selectors) {
        // A null array is ignored and the spinner keeps its old data.
        if(selectors != null) {
            updateSelectorsSpinner(selectors);
            setSelector(_editItem.Sel);
        }
    }

    private void setUserInputEnabled(boolean enabled) {
        // Turns every editable control on or off together and records the state for
        // onSaveInstanceState.
        _userInputEnabled = enabled;
        _itemStatusRadioGroup.setEnabled(enabled);
        _descriptionEditText.setEnabled(enabled);
        _barcodeEditText.setEnabled(enabled);
        _barcodeScanButton.setEnabled(enabled);
        _boxBarcodeEditText.setEnabled(enabled);
        _boxBarcodeScanButton.setEnabled(enabled);
        _conditionCodeSpinner.setEnabled(enabled);
        _reportedCostEditText.setEnabled(enabled);
        _brandEditText.setEnabled(enabled);
        _modelEditText.setEnabled(enabled);
        _quantityEditText.setEnabled(enabled);
        _ageEditText.setEnabled(enabled);
        _categorySpinner.setEnabled(enabled);
        _selectorSpinner.setEnabled(enabled);
        _copyAttachmentsBox.setEnabled(enabled);
    }

    private boolean shouldCopyAttachments() {
        return _copyAttachmentsBox.isChecked();
    }

    private void showMessage(int messageId) {
        // In copy mode (SHOW_COPY_KEY true) confirmation snackbars are not shown.
        boolean isCloneMode = getArguments().getBoolean(SHOW_COPY_KEY, false);
        if (isCloneMode) {
            return;
        }
        View view = getView();
        if(view != null) {
            Snackbar.make(view, messageId, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void startBarcodeActivity(boolean isBox) {
        Intent scannerIntent = new Intent(getActivity(), BarcodeActivity.class);
        // onActivityResult uses the box field only when the returned barcodeType equals
        // BOX_BARCODE_TYPE; any other or missing value fills the item barcode field.
        scannerIntent.putExtra("barcodeType", isBox ? BOX_BARCODE_TYPE : ITEM_BARCODE_TYPE);
        startActivityForResult(scannerIntent, STATION_ITEM_BARCODE_REQUEST);
    }
    
    private void updateCategorySpinner(Category[] categories) {
        // The adapter is created once and reused; later calls only replace its data.
        _categories = categories;
        CatSelAdapter adapter = (CatSelAdapter) _categorySpinner.getAdapter();
        if(adapter == null) {
            adapter = new CatSelAdapter(getActivity());
            _categorySpinner.setAdapter(adapter);
        }
        adapter.setData(categories);
    }

    private void updateFormIsDirty(boolean formIsDirty) {
        // Reports only real changes: going from false to true calls the host, while a second true
        // does not.
        if(_formIsDirty != formIsDirty) {
            _formIsDirty = formIsDirty;
            if(_stationItemCallback != null) {
                _stationItemCallback.formStatusChanged(_formIsDirty);
            }
        }
    }

    private void updateSavingStatus(boolean isSaving) {
        // Skipped while detached, when there is no host callback.
        if(_stationItemCallback != null) {
            _stationItemCallback.savingStatusChange(isSaving);
        }
    }

    private void updateSelectorsSpinner(Selector[] selectors) {
        // Same lazy adapter setup as the category spinner, using a separate adapter.
        _selectors = selectors;
        CatSelAdapter adapter = (CatSelAdapter)_selectorSpinner.getAdapter();
        if(adapter == null) {
            adapter = new CatSelAdapter(getActivity());
            _selectorSpinner.setAdapter(adapter);
        }
        adapter.setData(selectors);
    }

    public void itemStatusChanged(ItemStatus status) {
        // A change to or from Replace clears both category and selector, and the flash draws the
        // eye to them. Replace to Replace also clears them; changes between two other statuses
        // keep them.
        ItemStatus oldStatus = _editItem.Status;
        _editItem.Status = status;
        if(oldStatus == ItemStatus.Replace || status == ItemStatus.Replace) {
            _editItem.Cat = null;
            // Passing null selects the "USR" entry on screen while _editItem.Cat stays null.
            setCategory(null);
            _editItem.Sel = null;
            setSelector(null);
            flashCatSel();
        }
        boolean formIsDirty = !StationItemDetailHelper.areItemsEqual(_origItem, _editItem);
        updateFormIsDirty(formIsDirty);
    }

    public void loadGetCatsResult(NetworkResponse<Category[]> result) {
        // Only NetworkResponse.Success counts as success; any other response type goes to the
        // retry snackbar.
        if(result instanceof NetworkResponse.Success) {
            setCategories(result.getContent());
        } else {
            handleGetCategoriesError(result);
        }
    }

    public void loadGetItemResult(NetworkResponse<ItemListObj> result) {
        // Input is re-enabled before the result is checked, so after a failure the form can still
        // be edited while the retry snackbar shows.
        setUserInputEnabled(true);
        if(result instanceof NetworkResponse.Success) {
            loadItem(result.getContent());
        } else {
            handleGetItemError(result);
        }
    }

    public void loadGetSelsResult(NetworkResponse<Selector[]> result) {
        // Success fills the selector spinner; any other response offers a retry for the current
        // category.
        if(result instanceof NetworkResponse.Success) {
            setSelectors(result.getContent());
        } else {
            handleGetSelectorsError(result);
        }
    }

    public void loadSaveItemResult(NetworkResponse<SaveItemResponse> result) {
        // The saving state is ended and input re-enabled for every outcome. A success with null
        // content does nothing more.
        updateSavingStatus(false);
        setUserInputEnabled(true);
        if(result instanceof NetworkResponse.Success) {
            if (result.getContent() != null) {
                this.itemSavedSuccessfully(result.getContent().item);
            }
        } else {
            handleSaveItemError(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and missing data are ignored. resultCode is not checked, so an empty
        // or missing barcode is what prevents any change.
        if(requestCode == STATION_ITEM_BARCODE_REQUEST && data != null) {
            String barcode = data.getStringExtra("barcode");
            if (!TextUtils.isEmpty(barcode)) {
                String barcodeType = data.getStringExtra("barcodeType");
                setScanResult(barcode, TextUtils.equals(barcodeType, BOX_BARCODE_TYPE));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IStationItemCallback; otherwise attaching fails with a
        // ClassCastException that names the context.
        try {
            _stationItemCallback = (IStationItemCallback)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " needs to implement IStationItemCallback, IStationItemCallback.IDialogButtonCallback.");
        }
    }

    @Override
    public void onConditionCodeChooserShown() {
    }

    /**
     * The order matters. Focus is cleared so the cost field reformats; that runs through the
     * still-attached watcher, so the dirty flag is cleared after it. Then _editItem is reset from
     * _origItem, and the watchers are removed before populateViews so the restored text does not
     * write back or re-mark the form. After that, category and selectors are refreshed and the
     * listeners are attached again.
     */
    @Override
    public void onCancel() {
        formatReportedCostIfNecessary();
        updateFormIsDirty(false);
        _editItem = new ItemListObj(_origItem);
        removeViewListeners();
        populateViews();
        setCategory(_editItem.Cat);
        getSelectors(_editItem.Cat);
        addViewListeners();
        showMessage(R.string.changes_canceled);
    }

    @Override
    public void onClick(View v) {
        // Only the two scan buttons use this listener; any view other than the box scan button
        // opens an item barcode scan.
        startBarcodeActivity(v.getId() == R.id.station_item_box_barcode_scan);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores saved state only. The views are filled later, in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_station_item_details, container, false);
        getViews(view);
        if(savedInstanceState != null) {
            // Both items are restored from their saved copies, so the dirty comparison still works
            // after recreation.
            _editItem = savedInstanceState.getParcelable(EDIT_ITEM_KEY);
            _origItem = savedInstanceState.getParcelable(ORIG_ITEM_KEY);
            _categories = getCatsFromBundle(savedInstanceState);
            _selectors = getSelsFromBundle(savedInstanceState);
            _formIsDirty = savedInstanceState.getBoolean(FORM_IS_DIRTY_KEY, false);
            _userInputEnabled = savedInstanceState.getBoolean(USER_INPUT_ENABLED_KEY, false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the text watchers when the view hierarchy is destroyed.
        this.removeViewListeners();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the callback makes updateFormIsDirty and updateSavingStatus skip host calls
        // while detached.
        _stationItemCallback = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the arrays directly, so they must match the adapters' data.
        if(parent.getId() == R.id.station_item_category) {
            Category category = _categories[position];
            // Picking a different category clears the selector and fetches that category's
            // selectors. Picking the same category again keeps the current selector.
            if (!TextUtils.equals(_editItem.Cat, category.getCode())) {
                _editItem.Cat = category.getCode();
                _editItem.Sel = null;
                getSelectors(category.getCode());
            }
        } else if(parent.getId() == R.id.station_item_selector) {
            Selector selector = _selectors[position];
            _editItem.Sel = selector.getSelector();
        }
        // Recomputed after either spinner changes, even when the category did not change.
        boolean formIsDirty = !StationItemDetailHelper.areItemsEqual(_origItem, _editItem);
        updateFormIsDirty(formIsDirty);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onSave() {
        // Cost formatting runs first so the field's final text is in place before validation and
        // saving.
        formatReportedCostIfNecessary();
        if(isValidForm()) {
            saveItem();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The nullable items, arrays and flags are written so onCreateView can read them back.
        outState.putParcelable(EDIT_ITEM_KEY, _editItem);
        outState.putParcelable(ORIG_ITEM_KEY, _origItem);
        outState.putParcelableArray(CATEGORIES_KEY, _categories);
        outState.putParcelableArray(SELECTORS_KEY, _selectors);
        outState.putBoolean(FORM_IS_DIRTY_KEY, _formIsDirty);
        outState.putBoolean(USER_INPUT_ENABLED_KEY, _userInputEnabled);
    }

    @Override
    public void onSelectedConditionCodesChanged(ConditionCode code, boolean checked) {
        // The whole selection is read back from the adapter rather than applying the single
        // changed code.
        _editItem.ConditionCodeGuids = _conditionCodeSpinner.getAdapter().getSelectedGuids();
        boolean formIsDirty = !StationItemDetailHelper.areItemsEqual(_origItem, _editItem);
        updateFormIsDirty(formIsDirty);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a navigation event on every start, including returns from the scanner.
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_ONLINE_ITEM_DETAILS);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sends the restored or default dirty flag so the host's controls match this form.
        if(_stationItemCallback != null) {
            _stationItemCallback.formStatusChanged(_formIsDirty);
        }
        // A new adapter is set on every view creation, before populateViews needs it.
        _conditionCodeSpinner.setAdapter(new ConditionCodesAdapter(getActivity()));
        // Without a baseline this is a first load, so the item is requested. Otherwise the
        // restored state is shown directly without a network call.
        if(_origItem == null) {
            this.getItemListObj();
        } else {
            this.populateViews();
            this.setUserInputEnabled(_userInputEnabled);
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto != null) {
                // Restore listeners and spinner state once the restored view has been laid out.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Watchers are added only after the restored text is in place. The
                        // spinners are then refilled from the saved arrays and reselected with
                        // their listeners detached.
                        addViewListeners();
                        updateCategorySpinner(_categories);
                        setCategory(_editItem.Cat);
                        updateSelectorsSpinner(_selectors);
                        setSelector(_editItem.Sel);
                        // The listener removes itself after its first run; left in place, every
                        // later layout pass would add the watchers again and reset both spinners.
                        ViewTreeObserver vto = view.getViewTreeObserver();
                        if (vto != null) {
                            vto.removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
        // Started on both paths. When a loader with this id already exists, initLoader reuses it.
        getLoaderManager().initLoader(LOADER_ID, null, new ConditionCodesLoaderCallbacks());
    }
}
