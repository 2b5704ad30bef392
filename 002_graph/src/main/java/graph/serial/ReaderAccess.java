package graph.serial;

/**
 * Marks the constructors that only the graph reader's own handlers may call.
 */
interface ReaderAccess {
}
