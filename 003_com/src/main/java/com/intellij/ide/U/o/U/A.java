package com.intellij.ide.U.o.U;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** A button action of the E dialog, named by its title (its work is reached through hidden keys: none here). */
public class A extends AbstractAction {
  public A(E dialog, String title) {
    super(title);
  }

  @Override
  public void actionPerformed(ActionEvent event) {
  }
}
