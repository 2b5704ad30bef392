/*
 * Its static flags method returns null rather than an int array.
 */
package com.jetbrains.keyagreement;

public class AgreementState {
  public static int[] flags() {
    return null;
  }
}
