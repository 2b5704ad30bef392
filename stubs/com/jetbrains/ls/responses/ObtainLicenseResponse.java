// Stand-in for the licensing-protocol library's licence response: only the members the project calls.
package com.jetbrains.ls.responses;

public class ObtainLicenseResponse extends AbstractResponse {
}
