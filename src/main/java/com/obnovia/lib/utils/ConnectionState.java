package com.obnovia.lib.utils;

/**
 * State of the IM connection.
 */
public enum ConnectionState {
	OFFLINE, CONNECTING, ONLINE
}
