/*
 * Input filter that refuses any edit which would leave the field's text parsing as -1 and lets
 * every other edit through.
 */
package com.caldanor.contentstrack.controls;

import android.text.InputFilter;
import android.text.Spanned;

import java.text.NumberFormat;
import java.text.ParseException;

public class NegativeOneToBlankInputFilter implements InputFilter {

	private int parseInteger(String value) {
		// Unparseable text yields Integer.MAX_VALUE, which never equals -1, so such edits pass.
		int parsedValue = Integer.MAX_VALUE;
		try {
			NumberFormat numberFormat = NumberFormat.getInstance();
			parsedValue = numberFormat.parse(value).intValue();
		} catch (ParseException e) {
		}
		return parsedValue;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int destStart, int destEnd) {
		String originalText = dest.toString();
		// Rebuilds the text as it would read after the edit. Returning an empty string drops the
		// inserted characters, while null keeps them.
		String newFullText = originalText.substring(0, destStart)
				+ source.subSequence(start, end)
				+ originalText.substring(destEnd);
		int parsedValue = parseInteger(newFullText);
		if (parsedValue == -1) {
			return "";
		}
		return null;
	}
}
