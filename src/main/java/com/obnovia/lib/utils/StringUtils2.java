package com.obnovia.lib.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {

	/**
	 * 去掉头部0
	 * 
	 * @param str
	 * @return
	 */
	public static String trimLeadingZeros(String str) {
		if (!TextUtils.isEmpty(str)) {
			// "00120" becomes "120". An all-zero string such as "000" becomes "" rather than "0".
			// Null and "" are returned unchanged.
			while (str.startsWith("0")) {
				if (str.length() > 1) {
					str = str.substring(1);
				} else {
					str = "";
					break;
				}// end if
			}// end while
		}// end if
		return str;
	}

	/**
	 * 去掉尾部0
	 * 
	 * @param str
	 * @return
	 */
	public static String trimTrailingZeros(String str) {
		if (!TextUtils.isEmpty(str)) {
			// Strips zeros from the integer part too: "1.500" becomes "1.5", but "100" becomes "1"
			// and "0" becomes "".
			while (str.endsWith("0")) {
				if (str.length() > 1) {
					str = str.substring(0, str.length() - 1);
				} else {
					str = "";
					break;
				}// end if
			}// end while
		}// end if
		return str;
	}

	/**
	 * 格式化小数
	 * 
	 * @param value
	 * @param decimalNum
	 * @return
	 */
	public static String formatDouble(Double value, int decimalNum) {
		// new BigDecimal(double) keeps the exact binary value of the double. Rounding happens only
		// in DecimalFormat.
		String strValue = value == null ? "" : formatDecimal(new BigDecimal(value.doubleValue()), decimalNum);
		return strValue;
	}

	/**
	 * 格式化小数
	 * 
	 * @param value
	 * @param decimalNum
	 * @return
	 */
	public static String formatString(String value, int decimalNum) {
		// Non-numeric text makes new BigDecimal throw NumberFormatException. Only null or "" gives
		// "".
		String strValue = TextUtils.isEmpty(value) ? "" : formatDecimal(new BigDecimal(value), decimalNum);
		return strValue;
	}

	/**
	 * 格式化小数
	 * 
	 * @param value
	 * @param decimalNum
	 * @return
	 */
	public static String formatDecimal(BigDecimal value, int decimalNum) {
		if (value == null) {
			return "";
		}
		String decimalFormat = "";
		// With decimalNum 2 the pattern is "##0.##": at most two decimals, trailing zeros dropped,
		// at least one integer digit. So 3.10 gives "3.1" and 0.5 gives "0.5". A decimalNum of 0
		// or less gives "##0", with no fraction.
		if (decimalNum > 0) {
			decimalFormat += ".";
			for (int index = 0; index < decimalNum; index++) {
				decimalFormat += "#";
			}
		}
		DecimalFormat formater = new DecimalFormat("##0" + decimalFormat);
		String strValue = formater.format(value);
		return strValue;
	}

	/**
	 * 将数字转换成千分位 num "100000"
	 * 
	 * @param decimalNum
	 *            小数位数
	 * @return 格式化后的 100,000 num "100000.17"
	 * @return 格式化后的 100,000.17
	 * @return
	 */
	public static String formatThousands(String num, int decimalNum) {
		String result = "";
		if (num == null || num.length() < 1) {
			return result;
		}
		DecimalFormat formater = null;
		// Expects decimalNum >= 0. With 2 the pattern is "###,##0.00": "100000" gives "100,000.00"
		// and "100000.17" gives "100,000.17". With 0, "100000" gives "100,000".
		if (decimalNum == 0) {
			String pattern = "###,##0";
			formater = new DecimalFormat(pattern);
		} else {
			StringBuffer pattern = new StringBuffer();
			pattern.append("###,##0.");
			for (int i = 0; i < decimalNum; i++) {
				pattern.append("0");
				formater = new DecimalFormat(pattern.toString());
			}
		}
		result = formater.format(new BigDecimal(num));
		return result;
	}

	/**
	 * 给用户输入的单引号进行转义，组成正确的sql
	 * 
	 * @param str
	 * @return
	 */
	public static String escapeSingleQuotes(String str) {
		if (TextUtils.isEmpty(str))
			return "";

		// Doubles each single quote for a SQL string literal: O'Neil becomes O''Neil.
		return str.replaceAll("'", "''");
	}

	public static boolean isBlank(String str) {

		int strLen;

		if (str == null || "".equals(str) || (strLen = str.length()) == 0) {

			return true;

		}

		for (int i = 0; i < strLen; ++i) {

			char c = str.charAt(i);

			// Only space, tab, CR and LF count as blank. Any other whitespace, such as the
			// full-width space, counts as content.
			if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {

				continue;

			}

			return false;

		}

		return true;

	}

	public static boolean isEmpty(String str) {
		return (str == null || "".equals(str));
	}

	public static boolean isEmptyObject(Object str) {
		return (str == null || "".equals(str.toString()));
	}

	/**
	 * split str by match token, put splits to a string array
	 * 
	 * @param parentStr
	 * @param token
	 * @return
	 */
	public static String[] splitString(String parentStr, String token) {
		Vector<String> tempVector = new Vector<String>();
		// Plain substring matching, not a regex. Empty pieces are kept: "a,,b" split on "," gives
		// ["a", "", "b"]. With no match the result is one element holding the whole string. Token
		// must be non-empty.
		int start = parentStr.indexOf(token);
		while (start >= 0) {
			tempVector.addElement(parentStr.substring(0, start));
			parentStr = parentStr.substring(start + token.length());
			start = parentStr.indexOf(token);
		}
		tempVector.addElement(parentStr);
		String[] strArray = new String[tempVector.size()];
		if (tempVector.size() > 0) {
			for (int i = 0; i < tempVector.size(); ++i) {
				strArray[i] = tempVector.elementAt(i);
			}
		}
		return strArray;
	}

	/**
	 * Check if the string length exceeds the maxLen (Chinese character length is 2, English character length is 1)
	 * 
	 * @param value
	 *            The string value to be check
	 * @param maxLen
	 *            max length
	 * @return True if exceed, else return false
	 */
	public static boolean exceedsGbkLength(String value, int maxLen) {
		boolean result = false;
		if (null != value && value.length() != 0) {
			try {
				// GBK encodes ASCII as 1 byte and Chinese characters as 2, so "ab中" counts as 4.
				// If GBK is unsupported the result is false.
				if (value.getBytes("GBK").length > maxLen) {
					result = true;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * <p>
	 * 去掉指定字符串头尾的全角空格
	 * </p>
	 * 
	 * @param str
	 * @return string
	 */
	public static String trimIdeographicSpace(String str) {
		String result = "";
		if (!isEmpty(str)) {
			String trimStr = str.trim();
			// trim() removes only characters up to U+0020, so full-width spaces are stripped here.
			// Trimming again after each one also handles mixed runs.
			while (trimStr.startsWith("　")) {
				trimStr = trimStr.substring(1, trimStr.length()).trim();
			}
			while (trimStr.endsWith("　")) {
				trimStr = trimStr.substring(0, trimStr.length() - 1).trim();
			}
			result = trimStr;
		}
		return result;
	}

	/**
	 * 判断字符串是否全部是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isDigits(String str) {
		// "\\d*" also matches "", so an empty string returns true. A null argument throws.
		return str.matches("\\d*");
	}

	/**
	 * <p>
	 * 安全获取Int，不会抛出异常。
	 * </p>
	 * 
	 * @param str
	 * @return int
	 */
	public static int parseIntSafe(String str) {
		int value = 0;
		if (!isEmpty(str)) {
			try {
				// Returns 0 for null, empty, non-numeric or out-of-int-range text, so 0 cannot be
				// told apart from a real zero.
				value = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				LogUtil.logException(e);
			}
		}
		return value;
	}

	public static BigDecimal parseBigDecimalSafe(String str) {
		BigDecimal value = null;
		if (isEmpty(str)) {
			// Never returns null; empty or unparsable input gives zero.
			value = BigDecimal.valueOf(0);
		} else {
			try {
				value = new BigDecimal(str);
			} catch (NumberFormatException e) {
				LogUtil.logException(e);
				value = BigDecimal.valueOf(0);
			}
		}
		return value;
	}

	/**
	 * 判断是否为空，是则返回指定值
	 * 
	 * @param defInt
	 *            default integer value
	 * @param str
	 *            string
	 * @return int
	 */
	public static Integer parseIntOrDefault(int defInt, String str) {
		// Only null or "" falls back to defInt. Non-numeric text still throws
		// NumberFormatException.
		return isEmpty(str) ? defInt : Integer.parseInt(str);
	}

	public static boolean isPhoneNumber(String phoneNumber) {
		boolean isPhone = false;
		if (!isEmpty(phoneNumber)) {
			// Only checks for exactly 11 digits starting with 1.
			Pattern pattern = Pattern.compile("^(1)[0-9]{10}$");
			isPhone = pattern.matcher(phoneNumber).matches();
		}
		return isPhone;
	}

	/**
	 * <p>
	 * 验证电子邮件
	 * </p>
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		// 电子邮件
		String str = "^[a-zA-Z0-9][a-zA-Z0-9_-]*(\\.)?[a-zA-Z0-9]+@[a-z0-9_-]+(\\.[a-z0-9_-]+)+$";
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		// 邮箱为空验证
		if (TextUtils.isEmpty(email) == true) {
			return false;
		}

		// The domain accepts only lower-case letters, and the part before '@' allows at most one
		// dot.
		p = Pattern.compile(str);
		m = p.matcher(email);
		b = m.matches();
		if (b) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * <p>
	 * 将对象数组拼装成指定格式字符串
	 * 
	 * 与{@linkplain #joinList(ArrayList, char)}实现无本质差别，只是参数换成了String数组
	 * 
	 * </p>
	 * 
	 * @param array
	 *            目标对象数组
	 * @param token
	 *            分隔符
	 * @return
	 */
	public static String joinArray(String[] array, char token) {
		if (null == array || array.length == 0) {
			return "";
		}

		StringBuffer result = new StringBuffer();

		int length = array.length;
		// Every element but the last is followed by the token: {"a","b"} with ',' gives "a,b".
		for (int i = 0; i < length - 1; i++) {
			result.append(array[i]).append(token);
		}

		result.append(array[length - 1]);
		return result.toString();
	}

	/**
	 * <p>
	 * 将对象集合拼装成指定格式字符串
	 * </p>
	 * 
	 * @param items
	 *            目标对象数组 null 返回""
	 * @param token
	 *            分隔符 ,
	 * @return
	 */
	public static String joinList(ArrayList<String> items, char token) {
		if (null == items || items.size() == 0) {
			return "";
		}

		StringBuffer result = new StringBuffer();

		int length = items.size();
		for (int i = 0; i < length - 1; i++) {
			result.append(items.get(i)).append(token);
		}

		result.append(items.get(length - 1));
		return result.toString();
	}

	/**
	 * 返回URL的参数列表<br/>
	 * eg: 参数部分 aid=168&eid=1&eparams=、mdre<br/>
	 * return map:{"aid": "168","eid": "1","eparams":"、mdre"}
	 * 
	 * @param url
	 * @return
	 */
	public static Map<String, String> parseQueryParams(String url) {
		Map<String, String> map = new HashMap<String, String>();
		String urlParam = extractQuery(url);
		if (urlParam != null) {
			// Keys and values come back lower case, because extractQuery lower-cases the whole
			// URL. For "a=b=c" only "b" is kept. A key with no '=' maps to "". A repeated key
			// keeps its last value. Nothing is URL-decoded.
			String[] params = urlParam.split("[&]");
			for (String param : params) {
				String[] keyValue = param.split("[=]");
				if (keyValue.length > 1) {
					map.put(keyValue[0], keyValue[1]);
				} else {
					if (!"".equals(keyValue[0])) {
						map.put(keyValue[0], "");
					}
				}
			}
		}
		return map;
	}

	private static String extractQuery(String url) {
		url = url.trim().toLowerCase();
		// Only the text between the first and second '?' is used: "p?x=1?y=2" yields "x=1". A null
		// url throws.
		String[] array = url.split("[?]");
		if (url.length() > 1 && array.length > 1 && array[1] != null) {
			return array[1];
		}
		return null;
	}
}
