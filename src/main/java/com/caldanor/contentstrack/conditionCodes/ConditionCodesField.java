/*
 * A form field that shows the chosen condition codes as text and, when tapped, opens a dialog that
 * lists the codes from a ConditionCodesAdapter, each with a checkbox. Tapping a row flips that
 * code's selection flag and notifies the adapter. The ChangeObserver registered in setAdapter then
 * rebuilds the display text, so the adapter holds the selection state the field reads. A small
 * caption above the text is shown while at least one code is selected. Whether the dialog is open
 * is saved with the view state and restored after the next layout. Taps do nothing until
 * setAdapter has been given an adapter.
 */
package com.caldanor.contentstrack.conditionCodes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.util.ViewUtil;

import timber.log.Timber;

public class ConditionCodesField extends LinearLayout {
    /**
     * Length of each caption animation, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 150L;

    private ConditionCodesAdapter _adapter;
    private ChangeObserver _changeObserver;
    private IListener _listener;
    /**
     * Non-null while a chooser dialog exists. DismissListener resets it, and onSaveInstanceState
     * uses it to decide whether the dropdown is recorded as open.
     */
    private AlertDialog _popupWindow;
    private TextView _selectedConditionCodes;
    /**
     * Floating caption showing the same string the field uses as its placeholder when nothing is
     * selected.
     */
    private final TextView _label;
    /**
     * Stays null in the layout editor, where the interpolator resource is not loaded.
     */
    private Interpolator _interpolator;

    public interface IListener {
        void onSelectedConditionCodesChanged(
            ConditionCode conditionCode,
            boolean isSelected);

        void onConditionCodeChooserShown();
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            handleTap();
        }
    }

    /**
     * Clearing the reference lets the next tap, or a restore, build a fresh dialog instead of
     * reusing a dismissed one.
     */
    private class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            _popupWindow = null;
        }
    }

    /**
     * Any adapter change, including the one PopupClickListener triggers, re-renders the summary
     * text and caption visibility.
     */
    private class ChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshDisplayText();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            refreshDisplayText();
        }
    }

    private class PopupClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(
            AdapterView<?> adapterView,
            View view,
            int position,
            long l)
        {
            // The checkbox is updated directly so the tapped row reflects the change at once,
            // before the adapter redraws its rows.
            CheckBox cb = view.findViewById(R.id.condition_code_code);
            SelectableConditionCode cc = (SelectableConditionCode) _adapter.getItem(position);

            if (null != cc) {
                boolean isSelected = !cc.getIsSelected();
                cb.setChecked(isSelected);
                cc.setIsSelected(isSelected);

                // Notifying the adapter reaches ChangeObserver, which rebuilds the summary text
                // behind the dialog while it stays open.
                _adapter.notifyDataSetChanged();
                if (_listener != null) {
                    _listener.onSelectedConditionCodesChanged(cc.getConditionCode(), isSelected);
                }
            }
        }
    }

    /**
     * Adds a single flag, whether the chooser was open, to the state LinearLayout already saves.
     */
    static class SavedState extends BaseSavedState {
        boolean showDropdown;

        @Override public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Stored as one byte, 1 for open and 0 for closed; the Parcel constructor reads it
            // back in the same order, after the superclass state.
            out.writeByte((byte)(showDropdown ? 1 : 0));
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            showDropdown = in.readByte() != 0;
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.Creator<SavedState>() {
                @Override public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }

                @Override public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };
    }

    public ConditionCodesField(Context context) {
        this(context, null);
    }

    @SuppressLint("InlinedApi")
    public ConditionCodesField(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        _label = new TextView(context);
        int padding = ViewUtil.dipsToPix(4, getResources().getDisplayMetrics());
        _label.setPadding(padding, padding, padding, padding);
        _label.setVisibility(View.INVISIBLE);
        _label.setText(getResources().getString(R.string.condition));
        _label.setTextSize(12);
        // With the pivot at the top-left corner, the scale animations grow and shrink the caption
        // from that corner rather than from its centre.
        ViewCompat.setPivotX(_label, 0);
        ViewCompat.setPivotY(_label, 0);
        addView(_label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LayoutInflater inflator = LayoutInflater.from(getContext());
        // The inflated children are added after the caption, so in this vertical layout the
        // caption sits above the summary text.
        inflator.inflate(R.layout.condition_codes_field, this);
        _selectedConditionCodes = findViewById(R.id.selected_condition_codes);
        _selectedConditionCodes.setOnClickListener(new ClickListener());

        if (!isInEditMode()) {
            _interpolator = AnimationUtils.loadInterpolator(context,
                android.R.interpolator.fast_out_slow_in);
        }
    }

    public ConditionCodesAdapter getAdapter() {
        return _adapter;
    }

    /**
     * Builds a new dialog on each call and reads _adapter directly, so it needs an adapter to have
     * been set.
     */
    private AlertDialog getPopup() {
        Context context = getContext();
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout popupLayout = (LinearLayout) inflater.inflate(
            R.layout.popup_condition_codes,
            (ViewGroup)findViewById(R.id.popup_cc_container));

        ListView listView = popupLayout.findViewById(R.id.condition_codes_list);
        listView.setAdapter(_adapter);
        listView.setOnItemClickListener(new PopupClickListener());

        int numCodesToShow = getResources().getInteger(R.integer.num_condition_codes_to_show);
        // The list height is capped only when there are more codes than the configured number. For
        // example, a limit of 5 and a measured row height of 48px give a 240px list that scrolls.
        if (_adapter.getCount() > numCodesToShow) {
            View item = _adapter.getView(0, null, listView);
            // Passing 0 for both specs measures the first row unconstrained, which gives its
            // natural height.
            item.measure(0, 0);
            LinearLayout.LayoutParams listParams =
                new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int)(numCodesToShow * item.getMeasuredHeight()));
            listView.setLayoutParams(listParams);
        }

        return new AlertDialog.Builder(context, R.style.AppConCodeDialogTheme)
            .setView(popupLayout)
            .setOnDismissListener(new DismissListener())
            .create();
    }

    private void handleTap() {
        if (_adapter == null) {
            Timber.w("no adapter");
            return;
        }

        // A second tap while the dialog is showing would otherwise stack another dialog on top.
        if (_popupWindow != null && _popupWindow.isShowing()) {
            return;
        }

        // An empty adapter has nothing to choose from, so no dialog is opened.
        if (_adapter.getCount() == 0) {
            return;
        }

        _popupWindow = getPopup();
        _popupWindow.show();

        if (_listener != null) {
            _listener.onConditionCodeChooserShown();
        }
    }

    private void hideLabel(boolean animate) {
        if (animate) {
            // Ratio of the summary text size to the caption size. For example, 48px over 36px
            // gives about 1.33, so the caption grows to match the field text as it slides down by
            // its own height.
            final float startLabelScale = _selectedConditionCodes.getTextSize() / _label.getTextSize();
            ViewCompat.setScaleX(_label, 1f);
            ViewCompat.setScaleY(_label, 1f);
            ViewCompat.setTranslationY(_label, 0f);

            ViewCompat.animate(_label)
                .translationY(_label.getHeight())
                .setDuration(ANIMATION_DURATION)
                .scaleX(startLabelScale)
                .scaleY(startLabelScale)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    public void onAnimationEnd(View view) {
                        // Hidden only once the animation ends, so the caption stays visible while
                        // it moves.
                        _label.setVisibility(View.INVISIBLE);
                    }
                })
                .setInterpolator(_interpolator)
                .start();
        } else {
            _label.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing here keeps a showing dialog from outliving the window this view was attached
        // to.
        if (_popupWindow != null && _popupWindow.isShowing()) {
            _popupWindow.dismiss();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Repeats the constructor's lookup and click binding once this view's XML children have
        // finished inflating.
        _selectedConditionCodes = findViewById(R.id.selected_condition_codes);
        _selectedConditionCodes.setOnClickListener(new ClickListener());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to be the SavedState produced by onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        if (savedState.showDropdown) {
            // have to do this one shot on the next layout, when we're done
            // being created by the view hierarchy activity
            ViewTreeObserver vto = getViewTreeObserver();
            if (vto != null) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Skips creating a dialog if one already exists by the time layout runs.
                        // Unlike handleTap, this path does not notify the listener.
                        if (_popupWindow == null) {
                            _popupWindow = getPopup();
                            _popupWindow.show();
                        }

                        ViewTreeObserver vto = getViewTreeObserver();
                        if (vto != null) {
                            // Removing itself makes the reopen run on the first global layout
                            // only.
                            vto.removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // A dialog that exists but is not showing is saved as closed.
        ss.showDropdown = (_popupWindow != null && _popupWindow.isShowing());
        return ss;
    }

    private void refreshDisplayText() {
        // Selections are shown only when there is an adapter with at least one selected code.
        // Otherwise the placeholder string is shown and the caption hidden, since the text already
        // carries that string.
        if (_adapter != null && _adapter.getSelectedCount() > 0) {
            _selectedConditionCodes.setText(_adapter.getSelectedCodesForDisplay());

            if (!isEnabled()) {
                // Decompose the text to clear the SpannableText
                String s = _selectedConditionCodes.getText().toString();
                _selectedConditionCodes.setText(s);
            }

            showLabel(false);
        } else {
            String http = getResources().getString(R.string.condition);
            _selectedConditionCodes.setText(http);
            hideLabel(false);
        }
    }

    public void setAdapter(ConditionCodesAdapter adapter) {
        // The observer is removed from the old adapter before the swap, so changes on that adapter
        // no longer redraw this field.
        if (_adapter != null) {
            _adapter.unregisterDataSetObserver(_changeObserver);
        }
        _adapter = adapter;

        if (_adapter != null) {
            _changeObserver = new ChangeObserver();
            _adapter.registerDataSetObserver(_changeObserver);
        }

        // Refreshing immediately shows the new adapter's current selections, or the placeholder
        // when the adapter is null.
        refreshDisplayText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Removing the click listener while disabled stops taps from opening the chooser. The
        // refresh re-renders the text, plain when disabled.
        _selectedConditionCodes.setOnClickListener(enabled ? new ClickListener() : null);

        refreshDisplayText();
    }

    public void setListener(IListener listener) {
        _listener = listener;
    }

    private void showLabel(boolean animate) {
        if (animate) {
            _label.setVisibility(View.VISIBLE);
            // The caption starts one height lower and scaled up to the field text size, then
            // animates back to its resting place at normal size.
            ViewCompat.setTranslationY(_label, _label.getHeight());

            final float startLabelScale =
                _selectedConditionCodes.getTextSize() / _label.getTextSize();

            ViewCompat.setScaleX(_label, startLabelScale);
            ViewCompat.setScaleY(_label, startLabelScale);

            ViewCompat.animate(_label)
                .translationY(0)
                .scaleY(1)
                .scaleX(1)
                .setDuration(ANIMATION_DURATION)
                .setListener(null)
                .setInterpolator(_interpolator)
                .start();
        } else {
            _label.setVisibility(View.VISIBLE);
        }
    }
}
