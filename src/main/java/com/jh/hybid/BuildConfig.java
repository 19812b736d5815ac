package com.jh.hybid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "flower.puzzle.sort.bloom.blossom";
  public static final String BUILD_TYPE = "release";
}
