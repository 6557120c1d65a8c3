package com.priverix.sportlinked;

import com.priverix.sportlinked.constants.Dtap;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.priverix.sportlinked.knzb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "knzb";
  public static final int VERSION_CODE = 2024010815;
  public static final String VERSION_NAME = "5.42.1";
  public static final Dtap DEFAULT_DTAP = Dtap.PRODUCTION;
  public static final boolean DEBUG_MODE = false;
  public static final boolean DTAP_SELECTABLE = false;
}
