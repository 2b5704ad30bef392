package com.intellij.ide.consent2;

import java.text.MessageFormat;

public class Bundle {
  /** The message under {@code messageKey}; no message file ships for it, so the key is the pattern, filled with {@code params}. */
  public static String message(long key, String messageKey, Object[] params) {
    return params.length == 0 ? messageKey : MessageFormat.format(messageKey, params);
  }
}
