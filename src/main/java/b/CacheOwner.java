package b;

import java.io.File;

/** Owns the folder the network cache is written to. */
public interface CacheOwner {
    /** The folder of the network cache, created when missing. */
    File getNetworkCacheDir();
}
