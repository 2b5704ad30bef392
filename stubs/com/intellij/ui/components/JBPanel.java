// Stand-in for the IDE platform's panel: only the members the project calls.
package com.intellij.ui.components;

public class JBPanel<T extends JBPanel> extends javax.swing.JPanel {
}
