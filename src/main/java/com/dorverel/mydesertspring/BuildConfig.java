package com.dorverel.mydesertspring;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
