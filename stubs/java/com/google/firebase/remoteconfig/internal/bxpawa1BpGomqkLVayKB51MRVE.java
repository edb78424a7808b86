// Stand-in for a library-internal class the code names; it holds only the members the code uses.
package com.google.firebase.remoteconfig.internal;

public final class bxpawa1BpGomqkLVayKB51MRVE {
    public static int[] PMUggnjtddy478PFwB1I3v5x9BpIC = new int[0];

    private bxpawa1BpGomqkLVayKB51MRVE() {
    }

    public static class bxpawa1BpGomqkLVayKB51MRVE_2 {
    }
}
