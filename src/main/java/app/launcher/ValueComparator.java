package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import android.view.textclassifier.TextLinks;

import java.util.Comparator;

/**
 * Orders items by value in descending order, because the arguments are compared in swapped order.
 */
public final class ValueComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Float.compare(score((TextLinks.TextLink) obj2), score((TextLinks.TextLink) obj));
    }

    // The confidence of a link's first entity; a link without entities scores 0.
    private static float score(TextLinks.TextLink link) {
        return link.getEntityCount() > 0 ? link.getConfidenceScore(link.getEntity(0)) : 0f;
    }
}
