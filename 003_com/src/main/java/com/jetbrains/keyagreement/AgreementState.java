package com.jetbrains.keyagreement;

public class AgreementState {
}
