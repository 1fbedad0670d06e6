/*
 * Serializable holder of a type tag, a count and message text.
 */
package com.obnovia.lib.xxcnt.model;

import java.io.Serializable;

public class StoreListBean implements Serializable {
	public String type = "StoreListBean";
	public int count = 0;
	public String message = "";
}
