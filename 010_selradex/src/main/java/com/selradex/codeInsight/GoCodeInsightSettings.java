/*
 * Holds the Go plug-in's application-level editing options as public fields that the platform
 * saves and restores. getState hands back the instance itself, so the stored form is this object's
 * own fields, and loadState copies each saved value back into them. The getter and setter pairs
 * read and write those same fields, so callers may use either.
 */
package com.selradex.codeInsight;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.util.ThreeState;

/** Application-wide editing options of the Go plug-in. */
@State(name = "GoCodeInsightSettings")
public final class GoCodeInsightSettings implements PersistentStateComponent<GoCodeInsightSettings> {
  /**
   * Boolean options; these initial values hold until a saved state is loaded.
   */
  public boolean SUGGEST_PARAMETER_NAMES = true;
  public boolean SHOW_AUTO_IMPORT_IN_COMPLETION_POPUP = true;
  public boolean INDENT_ON_ENTER_INSIDE_RAW_STRINGS = true;
  public boolean SHOW_LOCAL_DOCUMENTATION_IN_PARAMETER_INFO = false;
  public boolean DETECT_GO_PACKAGES_FROM_CLIPBOARD = true;
  public boolean ASK_FOR_CONFIRMATION_IN_PLAYGROUND = true;
  /**
   * Three-way choices start UNSURE, a state apart from YES and NO.
   */
  public ThreeState DIRECTORY_RENAME = ThreeState.UNSURE;
  public ThreeState PACKAGE_RENAME = ThreeState.UNSURE;
  public ThreeState TEST_RENAME = ThreeState.UNSURE;
  public ThreeState CONVERT_JSON_ON_PASTE = ThreeState.UNSURE;

  /**
   * The single application-wide instance, looked up from the application's services.
   */
  public static GoCodeInsightSettings getInstance() {
    return ApplicationManager.getApplication().getService(GoCodeInsightSettings.class);
  }

  /**
   * Returning this rather than a copy means the fields' values at save time are what gets written.
   */
  @Override
  public GoCodeInsightSettings getState() { return this; }

  /**
   * A field added to the class must be copied here as well, or its saved value is dropped when the
   * state loads.
   */
  @Override
  public void loadState(GoCodeInsightSettings state) {
    // Every field is overwritten from state, so an option absent from the saved form takes the
    // loaded object's value, not the current one.
    SUGGEST_PARAMETER_NAMES = state.SUGGEST_PARAMETER_NAMES;
    SHOW_AUTO_IMPORT_IN_COMPLETION_POPUP = state.SHOW_AUTO_IMPORT_IN_COMPLETION_POPUP;
    INDENT_ON_ENTER_INSIDE_RAW_STRINGS = state.INDENT_ON_ENTER_INSIDE_RAW_STRINGS;
    SHOW_LOCAL_DOCUMENTATION_IN_PARAMETER_INFO = state.SHOW_LOCAL_DOCUMENTATION_IN_PARAMETER_INFO;
    DETECT_GO_PACKAGES_FROM_CLIPBOARD = state.DETECT_GO_PACKAGES_FROM_CLIPBOARD;
    ASK_FOR_CONFIRMATION_IN_PLAYGROUND = state.ASK_FOR_CONFIRMATION_IN_PLAYGROUND;
    DIRECTORY_RENAME = state.DIRECTORY_RENAME;
    PACKAGE_RENAME = state.PACKAGE_RENAME;
    TEST_RENAME = state.TEST_RENAME;
    CONVERT_JSON_ON_PASTE = state.CONVERT_JSON_ON_PASTE;
  }

  /**
   * Bean-style accessors over the public fields; a setter changes the value that getState will
   * hand out next.
   */
  public boolean isSuggestParameterNames() { return SUGGEST_PARAMETER_NAMES; }
  public void setSuggestParameterNames(boolean value) { SUGGEST_PARAMETER_NAMES = value; }
  public boolean isShowAutoImportInCompletionPopup() { return SHOW_AUTO_IMPORT_IN_COMPLETION_POPUP; }
  public void setShowAutoImportInCompletionPopup(boolean value) { SHOW_AUTO_IMPORT_IN_COMPLETION_POPUP = value; }
  public boolean isIndentOnEnterInsideRawStrings() { return INDENT_ON_ENTER_INSIDE_RAW_STRINGS; }
  public void setIndentOnEnterInsideRawStrings(boolean value) { INDENT_ON_ENTER_INSIDE_RAW_STRINGS = value; }
  public boolean isShowLocalDocumentationInParameterInfo() { return SHOW_LOCAL_DOCUMENTATION_IN_PARAMETER_INFO; }
  public void setShowLocalDocumentationInParameterInfo(boolean value) { SHOW_LOCAL_DOCUMENTATION_IN_PARAMETER_INFO = value; }
  public boolean isDetectGoPackagesFromClipboard() { return DETECT_GO_PACKAGES_FROM_CLIPBOARD; }
  public void setDetectGoPackagesFromClipboard(boolean value) { DETECT_GO_PACKAGES_FROM_CLIPBOARD = value; }
  public boolean isAskForConfirmationInPlayground() { return ASK_FOR_CONFIRMATION_IN_PLAYGROUND; }
  public void setAskForConfirmationInPlayground(boolean value) { ASK_FOR_CONFIRMATION_IN_PLAYGROUND = value; }
  public ThreeState getDirectoryRename() { return DIRECTORY_RENAME; }
  public void setDirectoryRename(ThreeState value) { DIRECTORY_RENAME = value; }
  public ThreeState getPackageRename() { return PACKAGE_RENAME; }
  public void setPackageRename(ThreeState value) { PACKAGE_RENAME = value; }
  public ThreeState getTestRename() { return TEST_RENAME; }
  public void setTestRename(ThreeState value) { TEST_RENAME = value; }
  public ThreeState getConvertJsonOnPaste() { return CONVERT_JSON_ON_PASTE; }
  public void setConvertJsonOnPaste(ThreeState value) { CONVERT_JSON_ON_PASTE = value; }
}
