// Stand-in for the IDE platform's scaled empty border: only the members the project calls.
package com.intellij.util.ui;

public class JBEmptyBorder extends javax.swing.border.EmptyBorder {
}
