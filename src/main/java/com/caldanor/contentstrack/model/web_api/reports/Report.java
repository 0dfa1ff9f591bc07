/*
 * Describes a report with a label, a report string, a canSign flag and a tree of options. Options
 * group into sections, each section holds fields, and each field holds ControlData choices. Gson
 * fills the exposed fields, and every level is a Parcelable so the whole tree can cross Android
 * components. Each writeToParcel writes its values in the same order its Parcel constructor reads
 * them back. Nested arrays go out through writeTypedArray and come back through createTypedArray
 * with the child's CREATOR.
 */
package com.caldanor.contentstrack.model.web_api.reports;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Report implements Parcelable {

    /**
     * The fields are final and the only constructor reads a Parcel, so instances come only from
     * Gson or from unparcelling.
     */
    @Expose final public String label;
    @Expose final public boolean canSign;
    @Expose final public String report;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(label);
        out.writeString(report);
        // Writes the boolean as a single byte, 1 or 0, because Parcel reads it back with readByte
        // and treats any non-zero value as true.
        out.writeByte((byte) (this.canSign ? 1 : 0));
        // Options are written last, after the three scalars. A null array is written as a marker
        // that createTypedArray turns back into null.
        out.writeTypedArray(options, flags);
    }

    /**
     * Models one option section, with a label, a section string and the fields that can be set
     * inside it.
     */
    public static class Option implements Parcelable {

        @Expose final public String label;
        @Expose final public String section;
        @Expose final public SectionOption[] options;

        /**
         * Reads label, then section, then options, matching the order of writeToParcel below.
         */
        protected Option(Parcel in) {
            label = in.readString();
            section = in.readString();
            options = in.createTypedArray(SectionOption.CREATOR);
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(label);
            out.writeString(section);
            out.writeTypedArray(options, flags);
        }

        /**
         * Models a single field within a section, whose control string holds a kind such as the
         * four constants below. field, label and control are final. selected and controlData are
         * not final, so they can change after construction.
         */
        public static class SectionOption implements Parcelable {

            @Expose public final String field;

            @Expose public final String label;

            @Expose public final String control;

            public static final String CHECKBOX = "checkbox";
            public static final String COMBOBOX = "combobox";
            public static final String MULTI_COMBOBOX = "multi-combobox";
            public static final String TEXTFIELD = "textfield";

            @Expose public boolean selected;

            @Expose public ControlData[] controlData;

            /**
             * Follows writeToParcel: three strings, one selected byte, then the ControlData array.
             */
            protected SectionOption(Parcel in) {
                field = in.readString();
                label = in.readString();
                control = in.readString();
                selected = in.readByte() != 0;
                controlData = in.createTypedArray(ControlData.CREATOR);
            }

            public static final Creator<SectionOption> CREATOR = new Creator<SectionOption>() {
                @Override
                public SectionOption createFromParcel(Parcel in) {
                    return new SectionOption(in);
                }

                @Override
                public SectionOption[] newArray(int size) {
                    return new SectionOption[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeString(field);
                out.writeString(label);
                out.writeString(control);
                out.writeByte((byte) (selected ? 1 : 0));
                out.writeTypedArray(controlData, flags);
            }

            /**
             * Models one selectable value of a field, with main and secondary display texts, a
             * displayColor string and its own selected flag. All its fields are mutable.
             */
            public static class ControlData implements Parcelable {
                @Expose public String value;
                @Expose public String mainDisplayValue;
                @Expose public String secondaryDisplayValue;
                @Expose public String displayColor;
                @Expose public boolean selected;

                public ControlData() {}

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.value);
                    dest.writeString(this.mainDisplayValue);
                    dest.writeString(this.secondaryDisplayValue);
                    dest.writeString(this.displayColor);
                    dest.writeByte((byte) (this.selected ? 1 : 0));
                }

                /**
                 * Mirrors writeToParcel: four strings, then the selected byte.
                 */
                protected ControlData(Parcel in) {
                    this.value = in.readString();
                    this.mainDisplayValue = in.readString();
                    this.secondaryDisplayValue = in.readString();
                    this.displayColor = in.readString();
                    this.selected = in.readByte() != 0;
                }

                public static final Creator<ControlData> CREATOR = new Creator<ControlData>() {
                    @Override
                    public ControlData createFromParcel(Parcel source) {
                        return new ControlData(source);
                    }

                    @Override
                    public ControlData[] newArray(int size) {
                        return new ControlData[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }
    }

    /**
     * Reads label, report, the canSign byte and then options. Reading in any other order would
     * shift every later value.
     */
    protected Report(Parcel in) {
        label = in.readString();
        report = in.readString();
        canSign = in.readByte() != 0;
        options = in.createTypedArray(Option.CREATOR);
    }

    public static final Creator<Report> CREATOR = new Creator<Report>() {
        @Override
        public Report createFromParcel(Parcel in) {
            return new Report(in);
        }

        @Override
        public Report[] newArray(int size) {
            return new Report[size];
        }
    };

    /**
     * Declared after the nested types but parcelled last. It can come back null if it was null
     * when written.
     */
    @Expose public final Option[] options;
}
