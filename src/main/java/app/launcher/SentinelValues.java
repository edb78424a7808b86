/*
 * Holds two shared marker instances labelled NULL and DONE.
 */
package app.launcher;

public final class SentinelValues {

   public static final QueueMarker NULL_MARKER = new QueueMarker("NULL");
   public static final QueueMarker DONE_MARKER = new QueueMarker("DONE");

}
