/*
 * Converts text to pinyin one char at a time through pinyin4j, dropping tone digits. Callers use
 * it through one eagerly created instance.
 */
package com.syritix.studentapp.component.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Turns Chinese characters into their pinyin (first reading, no tone mark); other characters are
 * kept as they are.
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * Example: "张三a" gives "zhangsana".
	 */
	public String getSelling(String chinese) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chinese.length(); i++) {
			char c = chinese.charAt(i);
			// pinyin4j returns null for chars that are not Chinese. Characters with several
			// readings give an array, and only the first entry is used.
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyins != null && pinyins.length > 0) {
				// the reading ends with its tone digit, e.g. "zhang1"
				buffer.append(pinyins[0].replaceAll("[0-9]", ""));
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
