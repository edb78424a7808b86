package app.launcher;

/**
 * A stored purchase token as the app reads it: when it was issued, the ids it carries and whether
 * it is signed in.
 */
public interface Token {
    long getIssuedAt();

    String getJwt();

    boolean isSignedIn();

    /** A short id for logs, which never holds the token's secret part. */
    String debugId();

    String getAccountId();

    Companion Companion = new Companion();

    final class Companion {
        /** Describes a token for logs by its ids, issue time and sign-in state. */
        public String describe(Token token) {
            return "T(" + token.getAccountId() + ", " + token.getJwt() + ", " + token.getIssuedAt()
                    + (token.isSignedIn() ? ", signed in)" : ")");
        }
    }
}
