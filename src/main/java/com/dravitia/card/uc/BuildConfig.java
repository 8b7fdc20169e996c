package com.dravitia.card.uc;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
