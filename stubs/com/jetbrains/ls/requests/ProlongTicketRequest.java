// Stand-in for the licensing-protocol library's prolong-ticket request: only the members the project calls.
package com.jetbrains.ls.requests;

public class ProlongTicketRequest extends AbstractRequest {
  private final String ticketId;

  public ProlongTicketRequest(long salt, String ticketId, String machineId, String productFamilyId, String productCode,
                              String secondaryProductCode, String buildNumber) {
    super(salt, machineId, productFamilyId, productCode, secondaryProductCode, buildNumber);
    this.ticketId = ticketId;
  }
}
