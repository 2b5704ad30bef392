// Stand-in for the IDE platform's CustomizableIntentionAction: only the members the project calls.
package com.intellij.codeInsight.intention;

/** An intention that says how the menu shows it. */
public interface CustomizableIntentionAction extends IntentionAction {
  boolean isShowIcon();

  boolean isSelectable();

  boolean isShowSubmenu();

  String getTooltipText();
}
