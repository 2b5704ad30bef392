/*
 * An unchecked exception that adds no members to RuntimeException's default state.
 */
package com.intellij.ide.remote;

public class SessionException extends RuntimeException {
}
