/*
 * Builds display text from a placeholder in which attribute names sit between pairs of '#'
 * characters. setDescriptionPlaceholder splits the placeholder into attribute parts and plain
 * parts and sorts them back into text order. replaceAttribute then fills attribute values, and
 * buildDescription joins every non-empty value with single spaces, falling back to the default
 * text. Attributes with no value are left out of the result.
 */
package com.caldanor.contentstrack.util;

import java.util.ArrayList;

public class DescriptionBuilder {
    private ArrayList<DescriptionPart> _descriptionParts;
    private String _defaultText;

    private String _description;

    /**
     * Parts whose trimmed text is empty are dropped. Attribute parts start with a null value,
     * while plain parts use their own text as the value.
     */
    private void addDescriptionPart(int startIndex, int endIndex, boolean isAttribute) {
        String desc = _description.substring(startIndex, endIndex).trim();
        if (StringUtil.isNotNullOrEmpty(desc)) {
            String value;
            if (isAttribute) {
                value = null;
            } else {
                value = desc;
            }

            DescriptionPart descriptionPart = new DescriptionPart(desc, value, startIndex, isAttribute);
            _descriptionParts.add(descriptionPart);
        }
    }

    /**
     * Each '#' alternately opens and closes an attribute. For "Chair #color# wood", the only part
     * found is "color", starting at index 7; text after an unmatched '#' is not taken as an
     * attribute.
     */
    private void findAttributes() {
        int startIndex = -1;

        for (int ii = 0; ii < _description.length(); ++ii) {
            char c = _description.charAt(ii);

            if (c == '#') {
                if (startIndex == -1) {
                    startIndex = ii + 1;
                } else {
                    addDescriptionPart(startIndex, ii, true);
                    startIndex = -1;
                }
            }
        }
    }

    /**
     * Collects the text outside '#' pairs. For "Chair #color# wood", index 0 opens a part, the '#'
     * at 6 closes "Chair", and the '#' at 12 opens a part at 13 that runs to the end as "wood". A
     * plain part opens only at index 0 or right after a closing '#'.
     */
    private void findNonAttributes() {
        int startIndex = -1;

        // Toggles on every '#', so the closing '#' of an attribute starts the next non-attribute part.
        boolean wasPound = false;

        for (int ii = 0; ii < _description.length(); ++ii) {
            char c = _description.charAt(ii);

            if (c == '#') {
                if (startIndex != -1) {
                    addDescriptionPart(startIndex, ii, false);
                    startIndex = -1;
                }

                if (wasPound) {
                    startIndex = ii + 1;
                    wasPound = false;
                } else {
                    wasPound = true;
                }
            } else {
                if (ii == 0) {
                    startIndex = 0;
                }
            }
        }

        if (startIndex != -1) {
            addDescriptionPart(startIndex, _description.length(), false);
        }
    }

    /**
     * setDescriptionPlaceholder must run first, since it creates _descriptionParts. For "Chair
     * #color# wood" the result is "Chair wood" until replaceAttribute("color", "red") turns it
     * into "Chair red wood".
     */
    public String buildDescription() {
        StringBuilder descriptionBuilder = new StringBuilder();

        for (DescriptionPart descriptionPart : _descriptionParts) {
            if (StringUtil.isNotNullOrEmpty(descriptionPart.Value)) {
                descriptionBuilder.append(descriptionPart.Value);
                descriptionBuilder.append(" ");
            }
        }

        if (descriptionBuilder.length() > 0) {
            // Drops the trailing space left after the last value.
            descriptionBuilder.delete(descriptionBuilder.length() - 1, descriptionBuilder.length());
        }

        String description = descriptionBuilder.toString();
        // When only whitespace remains, the default text is returned, which is null if
        // setDefaultText was never called.
        if (StringUtil.isNullOrEmpty(description.trim())) {
            description = _defaultText;
        }

        return description;
    }

    /**
     * Matches against the trimmed attribute name and sets every part with that name; before a
     * placeholder is set, it does nothing.
     */
    public void replaceAttribute(String attribute, String value) {
        if (_descriptionParts != null) {
            for (DescriptionPart part : _descriptionParts) {
                if (part.IsAttribute && part.Desc.equals(attribute)) {
                    part.Value = value;
                }
            }
        }
    }

    public void setDefaultText(String defaultText) {
        _defaultText = defaultText;
    }

    public void setDescriptionPlaceholder(String description) {
        _description = description != null ? description : "";
        _descriptionParts = new ArrayList<>();

        findAttributes();
        findNonAttributes();

        // Sorting by start index merges the two lists back into the placeholder's order.
        _descriptionParts.sort((descriptionPart, otherPart) -> Integer.compare(descriptionPart.StartIndex,  otherPart.StartIndex));
    }

    private class DescriptionPart {
        public final String Desc;
        public String Value;
        public final int StartIndex;
        public final boolean IsAttribute;

        public DescriptionPart(String desc, String value, int startIndex, boolean isAttribute) {
            Desc = desc;
            Value = value;
            StartIndex = startIndex;
            IsAttribute = isAttribute;
        }
    }
}
