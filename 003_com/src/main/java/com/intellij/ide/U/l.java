package com.intellij.ide.U;

/** A licence entity that listens to changes (only tested for and cast to). */
public class l extends k {
}
