package com.intellij.ide.remote.proxy;

import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

/** The model behind a consent/survey dialog: keyed values to subscribe to and the survey actions. */
public interface DialogContext {
  KeyHolder<Runnable> BACK_ACTION = new KeyHolder<>();
  KeyHolder<Entry> SELECTED_ENTRY = new KeyHolder<>();

  <T> Subscription subscribe(KeyHolder<T> key, Consumer<T> listener, long seed);

  void doEditConsentSettings(long seed);

  CompletionStage<Void> requestSurvey();

  CompletionStage<Void> closeSurvey();

  CompletionStage<Void> scheduleSurvey();

  void openSurveyLink(long seed);
}
