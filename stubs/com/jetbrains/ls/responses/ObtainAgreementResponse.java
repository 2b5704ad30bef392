// Stand-in for the licensing-protocol library's agreement response: only the members the project calls.
package com.jetbrains.ls.responses;

public class ObtainAgreementResponse extends com.jetbrains.ls.responses.AbstractResponse {
}
