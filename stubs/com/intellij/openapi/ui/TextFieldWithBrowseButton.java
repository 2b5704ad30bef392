// Stand-in for the IDE platform's TextFieldWithBrowseButton: a text field with a "..." button beside it.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends JPanel {
  private final JTextField myTextField;
  private final JButton myButton = new JButton("...");

  public TextFieldWithBrowseButton() {
    this(null, null);
  }

  /**
   * The parentDisposable argument is ignored in this stub, while the platform class registers
   * itself for disposal under it.
   */
  public TextFieldWithBrowseButton(JTextField field, Disposable parentDisposable) {
    super(new BorderLayout());
    myTextField = field != null ? field : new JTextField();
    add(myTextField, BorderLayout.CENTER);
    add(myButton, BorderLayout.EAST);
  }

  public JTextField getTextField() {
    return myTextField;
  }

  public JButton getButton() {
    return myButton;
  }

  public String getText() {
    return myTextField.getText();
  }

  public void setText(String text) {
    myTextField.setText(text);
  }

  public void addActionListener(ActionListener listener) {
    myButton.addActionListener(listener);
  }
}
