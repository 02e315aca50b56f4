/*
 * Holds a tag's attribute and enclosed text; toString joins them with ":::" for display in a list,
 * ignoring tagStr and tagName.
 */
package com.cyneria.airportview;

public class Tag {
	private String tagAttribute; /* タグの属性 */
	
	String tagText; /* タグで挟まれた部分のテキスト */
	public Tag(String tagStr, String tagName, String tagAttribute, String tagText){
		this.tagAttribute = tagAttribute;
		this.tagText = tagText;
	}

	@Override
	public String toString() {
		/* リストに表示したいデータをreturnすればOK. */
		return new StringBuilder(String.valueOf(tagAttribute)).append(":::").append(tagText).toString();
	}	

	}
