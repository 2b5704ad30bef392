// Stand-in for the IDE platform's account info service: only the members the project calls.
package com.intellij.ui;

import com.intellij.util.messages.Topic;

import java.time.Instant;
import java.util.List;

/**
 * The platform interface also declares methods, such as getUserData for the signed-in account's
 * data; this stub declares none and keeps only the nested data types, enums and listener.
 */
public interface JBAccountInfoService {
  final class JBAData {
    public final String id;
    public final String loginName;
    public final String email;
    public final String presentableName;

    public JBAData(String id, String loginName, String email, String presentableName) {
      this.id = id;
      this.loginName = loginName;
      this.email = email;
      this.presentableName = presentableName;
    }
  }

  enum LicenseKind { TRIAL, FREE, STANDARD }

  enum LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  enum LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  final class JbaLicense {
    public final String licenseId;
    public final String productCode;
    public final LicenseKind licenseKind;
    public final LicenseeType licenseeType;
    public final LicensePack licensePack;
    public final String licensedTo;
    public final Instant expiresOn;

    public JbaLicense(String licenseId, String productCode, LicenseKind licenseKind, LicenseeType licenseeType,
                      LicensePack licensePack, String licensedTo, Instant expiresOn) {
      this.licenseId = licenseId;
      this.productCode = productCode;
      this.licenseKind = licenseKind;
      this.licenseeType = licenseeType;
      this.licensePack = licensePack;
      this.licensedTo = licensedTo;
      this.expiresOn = expiresOn;
    }
  }

  interface LicenseListResult {
    final class LicenseList implements LicenseListResult {
      public final List<JbaLicense> licenses;

      public LicenseList(List<JbaLicense> licenses) {
        this.licenses = licenses;
      }
    }
  }

  final class JbaOAuthProvider {
    public final String id;
    public final String name;
    public final String iconUrl;
    public final String authUrl;

    public JbaOAuthProvider(String id, String name, String iconUrl, String authUrl) {
      this.id = id;
      this.name = name;
      this.iconUrl = iconUrl;
      this.authUrl = authUrl;
    }
  }

  final class JbaServiceConfiguration {
    public final String accountUrl;
    public final String settingsUrl;
    public final String clientId;
    public final List<JbaOAuthProvider> oauthProviders;

    public JbaServiceConfiguration(String accountUrl, String settingsUrl, String clientId,
                                   List<JbaOAuthProvider> oauthProviders) {
      this.accountUrl = accountUrl;
      this.settingsUrl = settingsUrl;
      this.clientId = clientId;
      this.oauthProviders = oauthProviders;
    }
  }

  interface AuthStateListener {
    Topic<AuthStateListener> TOPIC = new Topic<>("JBA auth state", AuthStateListener.class);

    void authStateChanged(JBAData data);
  }
}
