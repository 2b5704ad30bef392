package com.intellij.ide.consent2;

/** The kind of dialog an entry is shown in; its constants are reached only through hidden keys. */
public enum ActionContext {
}
