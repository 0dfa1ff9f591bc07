/*
 * Holds the given h_2 and a b0 obtained once from k0.a("common") at construction.
 */
package com.google.mlkit.common.internal.a;

import com.google.mlkit.common.b.h_2;

import e.a.a.b.e.e.b0;
import e.a.a.b.e.e.k0;

public final class a {

  private final h_2 a;
  private final b0 b;

  public a(h_2 component) {
    b0 logger = k0.a("common");
    this.a = component;
    this.b = logger;
  }

}
