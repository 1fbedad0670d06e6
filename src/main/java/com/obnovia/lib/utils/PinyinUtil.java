/*
 * Converts Chinese text with pinyin4j into lowercase toneless pinyin, initials or per-character
 * first letters. It also maps letters to phone keypad digits and hex-encodes strings. toPinyin is
 * the core: getPinyinOrSelf calls it once on the whole word, and getPinyinInitials calls it per
 * character, keeping the first letter of each result.
 */
package com.obnovia.lib.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinUtil {
	public static final String EMPTY = "";

	/** 返回一个合法的拼音 */
	public static String getPinyinOrSelf(String word) {
		if (TextUtils.isEmpty(word)) {
			word = EMPTY;
		}
		String result = EMPTY;
		// Null and empty input both come back as an empty string without calling toPinyin.
		if (!EMPTY.equals(word)) {
			result = toPinyin(word);
		} else {
			result = word;
		}
		return result;
	}

	public static String toPinyin(String str) {
		char[] c = str.toCharArray();
		String[] strs = new String[c.length];
		// 转单个字符
		HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
		pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		String spell = EMPTY;
		int len = c.length;
		try {
			for (int position = 0; position < len; position++) {
				// Only characters from U+4E00 to U+9FA5 are looked up, and the first reading is
				// used. A null lookup adds nothing, and an exception ends the loop, returning what
				// was built so far.
				if (Character.toString(c[position]).matches("[\\u4E00-\\u9FA5]+")) {
					// 如果字符是中文,则将中文转为汉语拼音
					strs = PinyinHelper.toHanyuPinyinStringArray(c[position], pinyinFormat);
					if (strs != null) {
						spell += strs[0];// 取拼音的第一种读音
					}
				} else {
					// 如果字符不是中文,则不转换
					spell += Character.toString(c[position]);
				}
			}
		} catch (Exception e) {
		}
		return spell;
	}

	/** 获取姓名的首字母 */
	public static String getPinyinInitials(String word) {
		if (!TextUtils.isEmpty(word)) {
			StringBuilder spell = new StringBuilder(EMPTY);
			for (int position = 0; position < word.length(); position++) {
				String pinyin = toPinyin(word.substring(position, position + 1));
				if (!EMPTY.equals(pinyin)) {
					// Keeps the first letter of each character's pinyin. A space passes through as
					// a space, and only outer spaces are trimmed.
					pinyin = pinyin.toLowerCase().substring(0, 1);
					spell.append(pinyin);
				}
			}
			if (spell != null) {
				String result = spell.toString().trim();
				return result;
			}
		}
		return EMPTY;
	}

	/** 汉字转换位汉语拼音首字母，英文字符不变 */
	public static String getPinyinFirstLetters(String chines) {
		String pinyinName = EMPTY;
		for (int position = 0; position < chines.length(); position++) {
			char nameChar = chines.charAt(position);
			// Uses pinyin4j's default format but keeps only the first character of the first
			// reading. Characters without a reading, such as A, are copied unchanged.
			String[] pyArr = PinyinHelper.toHanyuPinyinStringArray(nameChar);
			if (pyArr != null) {
				pinyinName += pyArr[0].charAt(0);
			} else {
				pinyinName += nameChar;
			}
		}
		return pinyinName;
	}

	public static String toT9Digits(String arg0) {
		String result = EMPTY;
		for (int position = 0; position < arg0.length(); position++) {
			// Characters other than lowercase letters and digits, such as capitals or spaces, add
			// nothing, so "abc1" gives "2221".
			result += digitForLetter(arg0.charAt(position));
		}
		return result;
	}

	private static String digitForLetter(char arg0) {
		String digit = EMPTY;
		switch (arg0) {
		case '2':
		case 'a':
		case 'b':
		case 'c':
			digit = "2";
			break;
		case '3':
		case 'd':
		case 'e':
		case 'f':
			digit = "3";
			break;
		case '4':
		case 'g':
		case 'h':
		case 'i':
			digit = "4";
			break;
		case '5':
		case 'j':
		case 'k':
		case 'l':
			digit = "5";
			break;
		case '6':
		case 'm':
		case 'n':
		case 'o':
			digit = "6";
			break;
		case '7':
		case 'p':
		case 'q':
		case 'r':
		case 's':
			digit = "7";
			break;
		case '8':
		case 't':
		case 'u':
		case 'v':
			digit = "8";
			break;
		case '9':
		case 'w':
		case 'x':
		case 'y':
		case 'z':
			digit = "9";
			break;
		case '0':
			digit = "0";
			break;
		case '1':
			digit = "1";
			break;
		default:
			break;
		}
		return digit;
	}
	
	/**     
	* 将字符串编码成16进制数字,适用于所有字符（包括中文）     
	*/    
	static public String toHex(String str) {       
	        StringBuffer hex = new StringBuffer();    
	        // Bytes come from the platform default charset, each written as two lowercase hex
	        // digits; for example, "A" gives "41".
	        byte[] bs = str.getBytes();       
	        for (int i = 0; i < bs.length; i++) {       
	            hex.append(String.format("%02x", bs[i] & 0xff));       
	        }       
	        return hex.toString();       
	}
	
	public static void main(String[] args) {
	}
}
