// Stand-in for the IDE platform's empty-state status text: the text an empty component shows.
package com.intellij.util.ui;

public class StatusText {
  private String text = "";

  public String getText() {
    return text;
  }
  public void setText(java.lang.String text) {
    this.text = text;
  }
}
