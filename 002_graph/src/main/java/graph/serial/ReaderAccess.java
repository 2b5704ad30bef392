package graph.serial;

/**
 * Marks the constructors that only the graph reader may call.
 */
interface ReaderAccess {
}
