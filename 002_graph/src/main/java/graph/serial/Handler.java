package graph.serial;

/**
 * A node of the reader's handler tree.
 */
public interface Handler {
}
