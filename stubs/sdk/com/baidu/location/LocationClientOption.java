// Stand-in for the Baidu location SDK (no registry serves it): the options are accepted and ignored.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setProdName(String prodName) {
	}
}
