/*
 * Keeps the given h_2 options and exposes folder names built by formatting
 * "com.google.mlkit.%s.models" with "translate", "custom" and "base"; only d is package-private.
 */
package com.google.mlkit.common.b.n;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.i_2;
import com.google.mlkit.common.b.h_2;

public class b_2 {

  private static final i_2 a = new i_2("ModelFileHelper", "");
  @RecentlyNonNull
  public static final String b = String.format("com.google.mlkit.%s.models", "translate");
  @RecentlyNonNull
  public static final String c = String.format("com.google.mlkit.%s.models", "custom");
  static final String d = String.format("com.google.mlkit.%s.models", "base");
  private final h_2 e;

  public b_2(@RecentlyNonNull h_2 options) {

    this.e = options;
  }
}
