/*
 * Plain holder for four text values, each starting as an empty string rather than null and read or
 * replaced only through its getter and setter pair.
 */
package com.obnovia.srv.cntim.goods;

public class TextFieldsBean {
	private String text1 = "";
	private String text2 = "";
	private String text3 = "";
	private String text4 = "";

	public String getText1() {
		return text1;
	}
	public void setText1(String text1) {
		this.text1 = text1;
	}
	public String getText2() {
		return text2;
	}
	public void setText2(String text2) {
		this.text2 = text2;
	}
	public String getText3() {
		return text3;
	}
	public void setText3(String text3) {
		this.text3 = text3;
	}
	public String getText4() {
		return text4;
	}
	public void setText4(String text4) {
		this.text4 = text4;
	}
}
