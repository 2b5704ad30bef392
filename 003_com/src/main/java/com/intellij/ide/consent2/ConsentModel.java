package com.intellij.ide.consent2;

/** The consent descriptor a token carries (AccessToken.parse/toDescriptor). */
public interface ConsentModel {
}
