package com.jetbrains.keyagreement;

public class AgreementState {
  public static int[] flags() {
    throw new UnsupportedOperationException();
  }
}
