// Stand-in for the IDE platform's message dialog builder: only the members the project calls.
package com.intellij.openapi.ui;

public class MessageDialogBuilder {
  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  public static final class YesNo {
    private final String title;
    private final String message;
    private String yesText = "Yes";

    private YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    private String noText = "No";

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    /** Asks the question; true when the yes button is pressed (never in a headless session). */
    public boolean ask(java.awt.Component parent) {
      if (java.awt.GraphicsEnvironment.isHeadless()) return false;
      Object[] options = {yesText, noText};
      return javax.swing.JOptionPane.showOptionDialog(parent, message, title, javax.swing.JOptionPane.YES_NO_OPTION,
        javax.swing.JOptionPane.QUESTION_MESSAGE, null, options, options[0]) == 0;
    }
  }

  /** A message dialog with its own buttons; show() gives the text of the button pressed (null when closed). */
  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = {"OK"};

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public String show(com.intellij.openapi.project.Project project, java.awt.Component parent) {
      if (java.awt.GraphicsEnvironment.isHeadless()) return null;
      int chosen = javax.swing.JOptionPane.showOptionDialog(parent, message, title, javax.swing.JOptionPane.DEFAULT_OPTION,
        javax.swing.JOptionPane.PLAIN_MESSAGE, null, buttons, buttons[buttons.length - 1]);
      return chosen < 0 ? null : buttons[chosen];
    }
  }
}
