// Stand-in for the IDE platform's consent options store: only the members the project calls.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The data-sharing consents this host knows (none are shipped with it), held in memory. */
public class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private final List<Consent> consents = new ArrayList<>();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  /** The consents passing the filter, and whether any of them still needs the user's confirmation. */
  public synchronized Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    List<Consent> result = new ArrayList<>();
    for (Consent consent : consents) {
      if (filter.test(consent)) result.add(consent);
    }
    return new Pair<>(result, !result.isEmpty());
  }

  /** Selects the EAP feedback consent. */
  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> "eap".equals(consent.getId());
  }
}
