/*
 * Holds one station row: ids, job code, description, box and item barcodes, and a colored
 * condition code string. It travels through bundles and intents as a Parcelable. The styled text
 * is flattened into its plain text plus a list of color spans, and rebuilt when read back.
 * writeToParcel and readFromParcel must keep the same field order.
 */
package com.caldanor.contentstrack.stations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.caldanor.contentstrack.model.ISimpleItem;

public class StationsListItem implements Parcelable, ISimpleItem {
    /**
     * Used by Parcel and Bundle to rebuild single rows and arrays of rows.
     */
    public static final Creator<StationsListItem> CREATOR = new Creator<StationsListItem>() {
        @Override
        public StationsListItem createFromParcel(Parcel in) {
            return new StationsListItem(in);
        }

        @Override
        public StationsListItem[] newArray(int size) {
            return new StationsListItem[size];
        }
    };
    private String _boxBarcode;
    /**
     * Styled text; only ForegroundColorSpan styling survives parceling.
     */
    private SpannableStringBuilder _conditionCodeString;
    private String _description;
    private String _id;
    private String _itemBarcode;
    private String _jobCode;
    private String _jobId;

    /**
     * Reads in exactly the write order: six strings, the text, a span count, then that many
     * triples of color, start and end.
     */
    private void readFromParcel(Parcel parcel){
        _id = parcel.readString();
        _jobId = parcel.readString();
        _jobCode = parcel.readString();
        _description = parcel.readString();
        _boxBarcode = parcel.readString();
        _itemBarcode = parcel.readString();

        String conditionCodeStr = parcel.readString();
        _conditionCodeString = new SpannableStringBuilder(conditionCodeStr);
        int spanCount = parcel.readInt();

        for(int i = 0; i < spanCount; i++){
            int color = parcel.readInt();
            int start = parcel.readInt();
            int end = parcel.readInt();
            // Every span is rebuilt as EXCLUSIVE_EXCLUSIVE, whatever flags it had when written.
            _conditionCodeString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public String getBoxBarcode() {
        return _boxBarcode;
    }

    public SpannableStringBuilder getConditionCodeString() {
        return _conditionCodeString;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    public String getId() {
        return _id;
    }

    @Override
    public String getItemBarcode() {
        return _itemBarcode;
    }

    public String getJobCode() {
        return _jobCode;
    }

    public String getJobId() {
        return _jobId;
    }

    public void setBoxBarcode(String boxBarcode) {
        _boxBarcode = boxBarcode;
    }

    public void setConditionCodeString(SpannableStringBuilder conditionCodeString) {
        _conditionCodeString = conditionCodeString;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setId(String id) {
        _id = id;
    }

    public void setItemBarcode(String itemBarcode) {
        _itemBarcode = itemBarcode;
    }

    public void setJobCode(String jobCode) {
        _jobCode = jobCode;
    }

    public void setJobId(String jobId) {
        _jobId = jobId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(_jobId);
        dest.writeString(_jobCode);
        dest.writeString(_description);
        dest.writeString(_boxBarcode);
        dest.writeString(_itemBarcode);

        String conditionCodeString  = _conditionCodeString.toString();
        dest.writeString(conditionCodeString);

        // For text holding two colored codes, this writes count 2 and then six ints. Span types
        // other than ForegroundColorSpan are not written.
        ForegroundColorSpan[] spans = _conditionCodeString.getSpans(0, _conditionCodeString.length(), ForegroundColorSpan.class);
        dest.writeInt(spans.length);
        for(ForegroundColorSpan span : spans){
            dest.writeInt(span.getForegroundColor());
            dest.writeInt(_conditionCodeString.getSpanStart(span));
            dest.writeInt(_conditionCodeString.getSpanEnd(span));
        }
    }

    /**
     * No-arg constructor used by the helper, which then fills the fields through setters.
     */
    public StationsListItem() {
    }

    private StationsListItem(Parcel in) {
        readFromParcel(in);
    }
}
