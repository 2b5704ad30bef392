// Stand-in for the licensing-protocol library's release-ticket request: only the members the project calls.
package com.jetbrains.ls.requests;

public class ReleaseTicketRequest extends AbstractRequest {
  private final String ticketId;

  public ReleaseTicketRequest(long salt, String machineId, String ticketId, String productFamilyId, String productCode,
                              String secondaryProductCode, String buildNumber) {
    super(salt, machineId, productFamilyId, productCode, secondaryProductCode, buildNumber);
    this.ticketId = ticketId;
  }
}
