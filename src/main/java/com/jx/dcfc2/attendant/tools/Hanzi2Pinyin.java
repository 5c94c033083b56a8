/*
 * Converts a string to pinyin one character at a time with pinyin4j, using a lowercase, toneless
 * format, set up once in the constructor, that writes ü as v.
 */
package com.jx.dcfc2.attendant.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音(小写,不带声调),非汉字原样保留
 */
public class Hanzi2Pinyin {
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public Hanzi2Pinyin() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public String getStringPinYin(String str) {
		// Null input gives an empty string rather than an exception.
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String[] pinyin = null;
			try {
				// Characters that pinyin4j cannot map, such as digits or Latin letters, give null
				// and fall through to be appended unchanged.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyin == null || pinyin.length == 0) {
				sb.append(c);
			} else {
				// A character with several readings returns all of them, and only the first
				// reading is used.
				sb.append(pinyin[0]);
			}
		}
		return sb.toString();
	}
}
