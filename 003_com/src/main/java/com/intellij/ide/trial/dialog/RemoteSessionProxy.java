package com.intellij.ide.trial.dialog;

public class RemoteSessionProxy {
}
