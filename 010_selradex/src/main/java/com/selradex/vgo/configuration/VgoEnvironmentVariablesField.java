/*
 * Edits environment variables in one text field as semicolon-separated NAME=value pairs. The
 * field's text is the only state: setEnvs writes a map into it, getEnvs parses it back, and
 * addChangeListener forwards each edit.
 */
package com.selradex.vgo.configuration;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Environment variables edited as "NAME=value;NAME2=value2". */
public class VgoEnvironmentVariablesField extends JPanel {
  private final JTextField myField = new JTextField();

  public VgoEnvironmentVariablesField() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
  }

  /**
   * Drops entries with no '=' or a leading '=', trims names but not values, and keeps first-seen
   * order; a repeated name takes the last value, so "A=1;B;=x;A=2" gives {A=2}.
   */
  public Map<String, String> getEnvs() {
    Map<String, String> result = new LinkedHashMap<>();
    for (String entry : myField.getText().split(";")) {
      int eq = entry.indexOf('=');
      if (eq > 0) result.put(entry.substring(0, eq).trim(), entry.substring(eq + 1));
    }
    return result;
  }

  public void setEnvs(Map<String, String> envs) {
    StringBuilder text = new StringBuilder();
    for (Map.Entry<String, String> e : envs.entrySet()) {
      if (text.length() > 0) text.append(';');
      text.append(e.getKey()).append('=').append(e.getValue());
    }
    myField.setText(text.toString());
  }

  /**
   * Every document event reaches the listener as a ChangeEvent whose source is this panel,
   * including the events setEnvs causes through setText.
   */
  public void addChangeListener(ChangeListener listener) {
    myField.getDocument().addDocumentListener(new DocumentListener() {
      @Override public void insertUpdate(DocumentEvent e) { listener.stateChanged(new ChangeEvent(VgoEnvironmentVariablesField.this)); }
      @Override public void removeUpdate(DocumentEvent e) { listener.stateChanged(new ChangeEvent(VgoEnvironmentVariablesField.this)); }
      @Override public void changedUpdate(DocumentEvent e) { listener.stateChanged(new ChangeEvent(VgoEnvironmentVariablesField.this)); }
    });
  }
}
