package com.selradex.formatter.settings;

import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CustomCodeStyleSettings;

/** Go code style options. */
public class GoCodeStyleSettings extends CustomCodeStyleSettings {
  /** Run gofmt when code is reformatted (and so on save, with "Reformat code" on save). */
  public boolean RUN_GO_FMT_ON_REFORMAT = true;

  public GoCodeStyleSettings(CodeStyleSettings container) {
    super("GoCodeStyleSettings", container);
  }
}
