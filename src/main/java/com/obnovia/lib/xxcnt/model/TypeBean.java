/*
 * Plain holder of a type tag, a name and a code.
 */
package com.obnovia.lib.xxcnt.model;

public class TypeBean {
	public String type = "TypeBean";
	public String name = "";
	public String code = "";
}
