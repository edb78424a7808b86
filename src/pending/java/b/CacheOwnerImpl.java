package b;

import android.content.Context;

import java.io.File;

/** The network cache's owner for an app: the folder lies in the context's cache folder. */
public final class CacheOwnerImpl implements CacheOwner {
    public final Context context;

    public CacheOwnerImpl(Context context) {
        this.context = context;
    }

    @Override
    public File getNetworkCacheDir() {
        return new ContextModuleFactory(this).getNetworkCacheDir();
    }
}
