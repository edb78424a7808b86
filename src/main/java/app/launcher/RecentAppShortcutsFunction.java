/*
 * Suspend body that builds the suggestion list of recent apps and shortcuts. It reads recent item
 * ids from the inventory DAO. When the Sesame integration is active, it also adds inventory ids
 * matched to Sesame's recent apps and fetches Sesame's recent shortcuts. If nothing is found it
 * returns an empty list. Otherwise the list opens with the controller's resultsView, followed by
 * actions for apps not pinned to favorites and then shortcut actions.
 */
package app.launcher;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.content.ComponentName;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

import org.koin.java.KoinJavaComponent;

public final class RecentAppShortcutsFunction extends SuspendLambdaBase implements SuspendFunction<Object, Object, Object> {
    public final SearchSuggestController launcherContext;

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        // three days back
        long cutoffTime = System.currentTimeMillis() - ((long) 259200000);
        List recent = (this.launcherContext.owner.database.inventoryDao().getRecentIdsAfter(cutoffTime, 5));
        SesameIntegration sesame = KoinJavaComponent.get(SesameIntegration.class);
        Collection extraRecentIds;
        if (!sesame.isSesameActive()) {
            extraRecentIds = EmptyLists.EMPTY;
        } else {
            Iterable recentApps = SesameFrontend.getRecentApps(4);
            // Resolved once for the current process's user and passed to every package and class
            // lookup below.
            long accountId = this.launcherContext.owner.themeProvider.getUserId(Process.myUserHandle());
            ArrayList ids = new ArrayList();
            for (SesameShortcut recentApp : (Iterable<SesameShortcut>) recentApps) {
                String componentName = recentApp.componentName;
                // Entries with no component name, one that fails to unflatten, or no matching
                // inventory row are skipped.
                ComponentName name = componentName == null ? null : ComponentName.unflattenFromString(componentName);
                Integer entryId = name == null ? null
                        : this.launcherContext.owner.database.inventoryDao().getIdByPackageClassUser(name.getPackageName(), name.getClassName(), accountId);
                if (entryId != null) {
                    ids.add(entryId);
                }
            }
            extraRecentIds = ids;
        }

        // Shortcuts are fetched only while Sesame is active; otherwise an empty list is used.
        Collection shortcuts = sesame.isSesameActive() ? SesameFrontend.getRecentAppShortcuts(null, true, 3) : EmptyLists.EMPTY;
        boolean useApps = !recent.isEmpty() || !extraRecentIds.isEmpty();

        // With no app ids and no shortcuts, the returned list lacks even the resultsView header.
        if (!useApps && shortcuts.isEmpty()) {
            return new ArrayList(0);
        }

        List<DataItem> pinned = CollectionsKt.toList(this.launcherContext.owner.tree.favorites.entries);
        ArrayList list = new ArrayList();
        SearchSuggestController context = this.launcherContext;
        list.add(context.resultsView);
        // Index just after the header, used below to spot a shortcut added before any app action.
        int resultsOffset = list.size();
        if (useApps) {
            int rank = 0;
            Iterable<Integer> hiddenResultsView = CollectionsKt.plus(recent, extraRecentIds);
            ArrayList arrayList = new ArrayList();
            for (Object o2 : hiddenResultsView) {
                int nextRank = rank + 1;
                // Guards the int rank counter against overflow, as Kotlin's indexed iteration
                // does.
                if (rank < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                int entryId = ((Number) o2).intValue();
                AppEntry2 appEntry2 = (AppEntry2) context.owner.getRepository().resolveItem(new ItemKey(entryId, 0), true);
                BaseShortcutAction appShortcut = null;
                if (appEntry2 != null) {
                    // Apps already among the favorites entries are left out.
                    if (pinned.contains(appEntry2)) {
                        appEntry2 = null;
                    }

                    if (appEntry2 != null) {
                        // DAO ids come first in the concatenation, so a rank below recent.size
                        // marks them. Those get flag 4 and Sesame-sourced ones get 1; for example,
                        // 2 DAO ids and 3 Sesame ids give 4, 4, 1, 1, 1. rank also advances for
                        // skipped entries, so it stays aligned with position.
                        boolean isRecent = rank < recent.size();
                        appShortcut = new BaseShortcutAction(context.owner, appEntry2, isRecent ? 4 : 1);
                    }
                }

                if (appShortcut != null) arrayList.add(appShortcut);
                rank = nextRank;
            }

            list.addAll(arrayList);
        }
        Iterator iterator = shortcuts.iterator();
        while (iterator.hasNext()) {
            SesameShortcut sesameShortcut = (SesameShortcut) iterator.next();
            // Flag 2 goes only to the first shortcut that maps to an item while nothing but the
            // header is in the list; every other shortcut gets 1.
            int flags = list.size() == resultsOffset ? 2 : 1;
            SesameShortcutItem sesameShortcutItem = sesame.shortcutFor(sesameShortcut);
            if (sesameShortcutItem != null) {
                BaseShortcutAction action = new BaseShortcutAction(context.owner, sesameShortcutItem, flags);
                list.add(action);
            }
        }
        return list;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Each call builds a new instance that shares the controller but carries the caller's
        // continuation, then runs the body directly.
        return new RecentAppShortcutsFunction(this.launcherContext, continuation).invokeSuspend(Unit.INSTANCE);
    }

    public RecentAppShortcutsFunction(SearchSuggestController searchSuggestController, Continuation<? super RecentAppShortcutsFunction> continuation) {
        super(2, (Continuation) continuation);
        this.launcherContext = searchSuggestController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RecentAppShortcutsFunction(this.launcherContext, (Continuation) continuation);
    }
}
