package com.intellij.ide.U.g;

/** A released licence entity (only tested for and cast to). */
public class as extends com.intellij.ide.U.k {
}
