package com.obnovia.lib.http.request;

import java.util.List;

/**
 * Callback of a batch upload: the addresses come back in the order of the paths given.
 */
public interface ListCallback {
	void onProgress(String path, long current, long total);

	void onSuccess(List<String> urls);

	void onFailure(List<String> urls, String err);
}
