// Stand-in for the embedded browser's CefLoadHandler: only the members the project calls.
package org.cef.handler;

/** Hears of page loads; [ErrorCode] names why a load failed. */
public interface CefLoadHandler {
  enum ErrorCode {
    ERR_NONE(0),
    ERR_FAILED(-2),
    ERR_ABORTED(-3),
    ERR_FILE_NOT_FOUND(-6),
    ERR_TIMED_OUT(-7),
    ERR_CONNECTION_REFUSED(-102);

    private final int code;

    ErrorCode(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    /** The error with this code; ERR_FAILED for a code not listed. */
    public static ErrorCode findByCode(int code) {
      for (ErrorCode value : values()) {
        if (value.code == code) return value;
      }
      return ERR_FAILED;
    }
  }
}
