/*
 * Comparator with two modes chosen by the constructor int: 0 orders AppEntry2 items, and any other
 * value orders Files by a fixed-length name prefix.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class SortOrder implements Comparator {

    public final int disabled;

    public SortOrder(int a) {
        this.disabled = a;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch(this.disabled) {
            case 0:
                AppEntry2 aEntry = (AppEntry2) a;
                AppEntry2 bEntry = (AppEntry2) b;
                // A lower order comes first; for equal orders the disabled entry sorts first,
                // because b's flag is compared against a's, e.g. disabled a gives compare(0,1) =
                // -1.
                int diff = Intrinsics.compare(aEntry.getOrder(), bEntry.getOrder());
                if(diff == 0) {
                    diff = Intrinsics.compare(bEntry.disabled ? 1 : 0, aEntry.disabled ? 1 : 0);
                }
                return diff;

            default:
                // Compare files by the fixed-length prefix of their names
                File aFile = (File) a;
                File bFile = (File) b;
                Charset charset = FileNaming.CHARSET;
                // substring throws if a name is shorter than PREFIX_LENGTH, and names that share
                // the prefix compare equal.
                String aName = aFile.getName().substring(0, FileNaming.PREFIX_LENGTH);
                String bName = bFile.getName().substring(0, FileNaming.PREFIX_LENGTH);
                return aName.compareTo(bName);
        }
    }

    public static final SortOrder DIRECTORY_FIRST = new SortOrder(0);
    public static final SortOrder BY_NAME = new SortOrder(1);
}
