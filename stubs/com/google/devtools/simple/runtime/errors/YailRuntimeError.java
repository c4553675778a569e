/*
 * Stand-in for the component runtime's YailRuntimeError: an error that the runtime raises, with a
 * message and an error type that the alert shows as its title.
 */
package com.google.devtools.simple.runtime.errors;

public class YailRuntimeError extends RuntimeException {
  private final String errorType;

  public YailRuntimeError(String message, String errorType) {
    super(message);
    this.errorType = errorType;
  }

  public String getErrorType() {
    return errorType;
  }
}
