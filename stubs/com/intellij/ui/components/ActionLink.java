// Stand-in for the IDE platform's action link: only the members the project calls.
package com.intellij.ui.components;

public class ActionLink extends javax.swing.JButton {
  public ActionLink(String text, java.awt.event.ActionListener action) {
    super(text);
    addActionListener(action);
  }
}
