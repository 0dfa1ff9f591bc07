/*
 * Holds integer ids 0 and 1 for the names _all and viewModel.
 */
package com.caldanor.contentstrack;

public class BR {
  public static final int _all = 0;
  public static final int viewModel = 1;
}
