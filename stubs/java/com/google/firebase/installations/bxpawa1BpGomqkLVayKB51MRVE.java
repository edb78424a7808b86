// Stand-in for a library-internal class the code names; it holds the token string it is given.
package com.google.firebase.installations;

public final class bxpawa1BpGomqkLVayKB51MRVE {
    private final String token;

    public bxpawa1BpGomqkLVayKB51MRVE(String token) {
        this.token = token;
    }

    public String pfZGEIGKnZ88SgUun() {
        return token;
    }
}
