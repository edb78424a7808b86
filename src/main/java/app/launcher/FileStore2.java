package app.launcher;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The directories crash data is kept in under one root: finished reports, open sessions and
 * native crash files.
 */
public final class FileStore2 {
    public final File rootDir;
    public final File reportsDir;
    public final File sessionsDir;
    public final File nativeDir;

    public FileStore2(File rootDir) {
        this.rootDir = rootDir;
        this.reportsDir = new File(rootDir, "reports");
        this.sessionsDir = new File(rootDir, "sessions");
        this.nativeDir = new File(rootDir, "native-reports");
    }

    /**
     * The files in dir that filter accepts; empty, never null, when dir is missing or unreadable.
     */
    public static List<File> listFiles(File dir, FilenameFilter filter) {
        File[] files = dir.listFiles(filter);
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }

    /** All the given lists joined into one, in order. */
    @SafeVarargs
    public static List<File> concat(List<File>... lists) {
        List<File> all = new ArrayList<>();
        for (List<File> list : lists) {
            all.addAll(list);
        }
        return all;
    }
}
