/*
 * Implements the consent model by holding six strings, each fixed at construction, with no
 * accessors of its own.
 */
package com.intellij.ide.remote;

import com.intellij.ide.consent2.ConsentModel;

/** The consent descriptor made from a token's claims (AccessToken.parse). */
public class TokenConsentModel implements ConsentModel {
  private final String subject;
  private final String token;
  private final String third;
  private final String fourth;
  private final String second;
  private final String fifth;

  /**
   * Arguments bind by position to the fields of the same name, so the field called second receives
   * the fifth argument and the field called fifth receives the sixth. Callers must pass them in
   * this order.
   */
  public TokenConsentModel(String subject, String token, String third, String fourth, String second, String fifth) {
    this.subject = subject;
    this.token = token;
    this.third = third;
    this.fourth = fourth;
    this.second = second;
    this.fifth = fifth;
  }
}
