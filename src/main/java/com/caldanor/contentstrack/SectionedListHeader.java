/*
 * An immutable title-and-details pair, set once in the constructor and read through public final
 * fields.
 */
package com.caldanor.contentstrack;

public class SectionedListHeader {
	public final String Title;
	public final String Details;

	public SectionedListHeader(String title, String details) {
		Title = title;
		Details = details;
	}
}
