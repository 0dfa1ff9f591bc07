/*
 * Read-only panel for one attachment record, showing who created it, its display date and its
 * comments, or an empty-state message when there is none. init inflates the layout into this frame
 * and caches its views. loadImage fills or blanks them and stores the record, and the full-screen
 * button hands that record to the registered listener.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.web_api.IAttachmentRecord;
import com.caldanor.contentstrack.util.DateUtil;

public class ReadonlyImageDetails extends FrameLayout implements View.OnClickListener {

    private ScrollView _detailsContainer;
    private TextView _emptyView;
    private TextView _takenBy;
    private TextView _dateTaken;
    private TextView _comments;

    private IAttachmentRecord _currentImage;
    private IOnImageClickListener _imageClickListener;

    public ReadonlyImageDetails(Context context) {
        this(context, null);
    }

    public ReadonlyImageDetails(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadonlyImageDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly to this
     * FrameLayout, so the returned root is this view and findViewById searches the inflated
     * children.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.control_readonly_image_details, this);

        _detailsContainer = root.findViewById(R.id.readonly_image_details_container);
        _emptyView = root.findViewById(R.id.readonly_image_empty_message);
        _takenBy = root.findViewById(R.id.readonly_image_taken_by);
        _dateTaken = root.findViewById(R.id.readonly_image_date_taken);
        _comments = root.findViewById(R.id.readonly_image_comment);

        // Only the full-screen button is wired to onClick, with this view as its listener.
        Button fullScreenView = root.findViewById(R.id.readonly_image_full_screen);
        fullScreenView.setOnClickListener(this);
    }

    /**
     * Exactly one of the empty message and the details container is visible after each call.
     */
    private void toggleEmptyMessage(boolean isEmpty) {
        if (isEmpty) {
            _emptyView.setVisibility(View.VISIBLE);
            _detailsContainer.setVisibility(View.GONE);
        }
        else {
            _emptyView.setVisibility(View.GONE);
            _detailsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls back to the top first, so each record starts unscrolled; a null item shows the empty
     * message and blanks every field, so the previous record's text does not linger.
     */
    public void loadImage(IAttachmentRecord item) {
        _detailsContainer.smoothScrollTo(0, 0);
        if (item != null) {
            toggleEmptyMessage(false);

            _takenBy.setText(item.getCreatedBy());
            _dateTaken.setText(DateUtil.getDisplayDate(item.getDateCreated()));
            _comments.setText(item.getComments());
        }
        else {
            toggleEmptyMessage(true);

            _takenBy.setText("");
            _dateTaken.setText("");
            _comments.setText("");
        }

        // Stored even when null, so a click after clearing passes null to the listener.
        _currentImage = item;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, button clicks are ignored.
        if (_imageClickListener != null) {
            _imageClickListener.onImageClick(_currentImage);
        }
    }

    /**
     * This text appears whenever loadImage receives null.
     */
    public void setEmptyMessage(String message) {
        _emptyView.setText(message);
    }

    public void setImageClickListener(IOnImageClickListener imageClickListener) {
        _imageClickListener = imageClickListener;
    }

    public interface IOnImageClickListener {
        void onImageClick(IAttachmentRecord image);
    }
}
