package com.obnovia.lib.view.images;

import java.io.Serializable;

/**
 * One photo of the photo viewer: a web address or a local file, and its caption.
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url = "";
	private String path = "";
	private String caption = "";

	public String getUrl() {
		return url;
	}

	public void setNetUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setLocalPath(String path) {
		this.path = path;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}
