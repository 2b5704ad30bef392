package com.intellij.ide.remote;

/**
 * An unchecked exception that adds no members to RuntimeException's default state.
 */
public class StopParsing extends RuntimeException {
}
