package com.obnovia.xunxin.cnt;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
