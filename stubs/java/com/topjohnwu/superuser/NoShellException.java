// Stand-in for libsu's NoShellException (com.topjohnwu.superuser), which no served package
// provides: what a shell request ends in when no shell can be had. There is no root shell here,
// so every shell request that the code makes takes this path.
package com.topjohnwu.superuser;

public class NoShellException extends RuntimeException {
    public NoShellException(String message) {
        super(message);
    }
}
