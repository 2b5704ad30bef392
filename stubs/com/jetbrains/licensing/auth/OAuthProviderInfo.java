// Stand-in for the licensing-protocol library's OAuth provider record: only the members the project calls.
package com.jetbrains.licensing.auth;

public class OAuthProviderInfo {
}
