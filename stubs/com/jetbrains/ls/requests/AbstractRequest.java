// Stand-in for the licensing-protocol library's request base: only the members the project calls.
package com.jetbrains.ls.requests;

public class AbstractRequest {
  protected long salt;
  protected String machineId;
  protected String productFamilyId;
  protected String productCode;
  protected String secondaryProductCode;
  protected String buildNumber;

  protected AbstractRequest() {
  }

  protected AbstractRequest(long salt, String machineId, String productFamilyId, String productCode,
                            String secondaryProductCode, String buildNumber) {
    this.salt = salt;
    this.machineId = machineId;
    this.productFamilyId = productFamilyId;
    this.productCode = productCode;
    this.secondaryProductCode = secondaryProductCode;
    this.buildNumber = buildNumber;
  }
}
