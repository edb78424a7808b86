// Stand-in for a library-internal class the code names; its task fails, as nothing here does the work.
package com.google.android.gms.tasks;

public final class bxpawa1BpGomqkLVayKB51MRVE {
    private bxpawa1BpGomqkLVayKB51MRVE() {
    }

    public static Task SWgAlAT0QP4UE5G4oKnyqvTth(Object value) {
        return Tasks.forException(new UnsupportedOperationException("Not available in this build"));
    }
}
