// Stand-in for the licensing-protocol library's obtain-ticket request: only the members the project calls.
package com.jetbrains.ls.requests;

public class ObtainTicketRequest extends AbstractRequest {
  private final int level;
  private final int depth;
  private final boolean grace;

  public ObtainTicketRequest(long salt, String machineId, int level, int depth, boolean grace, String productFamilyId,
                             String productCode, String secondaryProductCode, String buildNumber) {
    super(salt, machineId, productFamilyId, productCode, secondaryProductCode, buildNumber);
    this.level = level;
    this.depth = depth;
    this.grace = grace;
  }
}
