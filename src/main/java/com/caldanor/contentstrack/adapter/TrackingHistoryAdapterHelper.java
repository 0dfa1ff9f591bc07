/*
 * Binds one tracking history entry into a row view, choosing text and background color by the
 * entry's status. bindView first stores the row's container and text views in fields and then
 * calls one status-specific method that fills them. Those fields are shared state, so the lookup
 * has to come before the status method and the helper binds one view at a time. Item rows also get
 * condition codes drawn as colored text, and Error rows turn known server error keys into
 * localized messages.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.TrackingHistory;
import com.caldanor.contentstrack.model.TrackingStatus;

public class TrackingHistoryAdapterHelper {

    private final Context context;

    /**
     * Views of the row currently being bound, looked up again by getTextViews on every bindView
     * call.
     */
    private LinearLayout _viewsContainer;
    private TextView _idTextView;
    private TextView _descriptionTextView;
    /**
     * Looked up only for Item entries, and read only by bindItemView.
     */
    private TextView _conditionCodesTextView;

    public TrackingHistoryAdapterHelper(Context context) {
        this.context = context;
    }

    private void bindErrorView(TrackingHistory item) {
        _viewsContainer.setBackgroundColor(context.getColor(R.color.danger));
        _idTextView.setText(getId(item));
        _descriptionTextView.setText(serverErrorToErrorString(
                item.getDescription(),
                context.getString(R.string.error)
        ));
    }

    private void bindItemView(TrackingHistory item) {
        _viewsContainer.setBackgroundColor(context.getColor(android.R.color.white));
        _idTextView.setText(getId(item));
        _descriptionTextView.setText(item.getDescription());
        _conditionCodesTextView.setText(getSelectedCodesText(item.getConditionCodes()));
    }

    private void bindMobileContainerView(TrackingHistory item) {
        _viewsContainer.setBackgroundColor(context.getColor(android.R.color.white));
        _idTextView.setText(getId(item));
        // The entry's description fills the format_has_moved string.
        _descriptionTextView.setText(
                String.format(context.getString(R.string.format_has_moved),
                        item.getDescription())
        );
    }

    private void bindNotFoundView(TrackingHistory item) {
        _idTextView.setText(getId(item));

        // Offline entries show pending_upload on white, and all others show not_found on the
        // warning color.
        if (item.getOffline()) {
            _viewsContainer.setBackgroundColor(context.getColor(android.R.color.white));
            _descriptionTextView.setText(R.string.pending_upload);
        } else {
            _viewsContainer.setBackgroundColor(context.getColor(R.color.warning));
            _descriptionTextView.setText(R.string.not_found);
        }
    }

    /**
     * Prefers the box id in brackets, so box 12 becomes [12], then falls back to the item id;
     * returns null when both are empty.
     */
    private String getId(TrackingHistory item) {
        String id = null;

        if (!TextUtils.isEmpty(item.getBoxId()))
            id = "[" + item.getBoxId() + "]";
        else if (!TextUtils.isEmpty(item.getItemId()))
            id = item.getItemId();

        return id;
    }

    // Codes come as "text:hexColor" pairs separated by commas
    private CharSequence getSelectedCodesText(String itemCodes) {
        // Each code's text gets a foreground span in its color, and that span also covers the
        // separator after it. For example, A:FF0000,B:00FF00 yields A, B with span [0,3) colored
        // #FF0000 and span [3,4) colored #00FF00.
        SpannableStringBuilder text = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(itemCodes)) {
            String[] codes = itemCodes.split(",");
            int length = codes.length;
            int startPos = 0;

            for (int i = 0; i < length; i++) {
                String codeInfo = codes[i];
                int endPos;

                // An empty entry adds no text and leaves startPos where it was.
                if (TextUtils.isEmpty(codeInfo))
                    continue;

                String[] code = codeInfo.split(":");
                if (code == null)
                    continue;

                String codeText = code[0];
                text.append(codeText);
                endPos = startPos + codeText.length();

                // Only entries before the last element of the split array get a trailing
                // separator.
                if (i < (length - 1)) {
                    text.append(", ");
                    endPos += 2;
                }

                // The hex part after the colon is given the # prefix that Color.parseColor
                // expects, as in RRGGBB or AARRGGBB.
                int codeColor = Color.parseColor("#" + code[1]);
                text.setSpan(new ForegroundColorSpan(codeColor), startPos, endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                startPos = endPos;
            }
        }

        return text;
    }

    private void getTextViews(View view, TrackingHistory item) {
        _viewsContainer = view.findViewById(R.id.tracking_view_container);
        _idTextView = view.findViewById(R.id.tracking_id);
        _descriptionTextView = view.findViewById(R.id.tracking_description);

        if (item.getStatus() == TrackingStatus.Item)
            _conditionCodesTextView = view.findViewById(R.id.tracking_condition_codes);
    }

    /**
     * Maps known server error keys to localized strings; any other value, including null, yields
     * defaultError.
     */
    @NonNull
    private String serverErrorToErrorString(String serverError, String defaultError) {
        String errorString = defaultError;

        if (TextUtils.equals(serverError, "BadContainerId"))
            errorString = context.getString(R.string.bad_container_id);
        else if (TextUtils.equals(serverError, "BarcodeNotReferenced"))
            errorString = context.getString(R.string.barcode_not_referenced);
        else if (TextUtils.equals(serverError, "CantMoveContainer"))
            errorString = context.getString(R.string.cant_move_container);
        else if (TextUtils.equals(serverError, "NoItemsToMove"))
            errorString = context.getString(R.string.no_items_to_move);
        else if (TextUtils.equals(serverError, "NotFoundAddedToMobile"))
            errorString = context.getString(R.string.not_found_added_to_mobile);

        return errorString;
    }

    /**
     * Does nothing for a null item; otherwise the status picks one of the four bind methods, and a
     * status not listed in the switch leaves the views as they were.
     */
    public void bindView(View view, TrackingHistory item) {
        if (item != null) {
            getTextViews(view, item);

            switch (item.getStatus()) {
                case Item:
                    bindItemView(item);
                    break;

                case MobileContainer:
                    bindMobileContainerView(item);
                    break;

                case NotFound:
                    bindNotFoundView(item);
                    break;

                case Error:
                    bindErrorView(item);
            }
        }
    }
}
