package app.launcher;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's shared empty list. */
public final class EmptyLists {
    public static final List EMPTY = CollectionsKt.emptyList();
}
