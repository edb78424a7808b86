/*
 * Runs one of several deferred actions chosen by kind, with target, argument and callback holding
 * that action's inputs under differing types. Kind 0 hands a string and a list to a delegate. Kind
 * 1 ends a pending image animation, and kind 2 starts a load. The remaining kind runs a session
 * request over the owner's item lists and reports a LoadResult. Each constructor stores the kind,
 * which selects the casts that run() applies.
 */
package app.launcher;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object callback;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RequestHolder target = (RequestHolder) this.target;
                String argument = (String) this.argument;
                List callback = (List) this.callback;
                target.delegate
                        .deliver(argument, callback);
                return;
            }
            case 1: {
                ViewHolderTarget target = (ViewHolderTarget) this.target;
                Ref.IntRef argument = (Ref.IntRef) this.argument;
                ImageView callback = (ImageView) this.callback;
                target.animationPending = false;
                // Only an IntRef holding 1 resets the view's scale and restores the default
                // drawable; other values just clear the pending flag.
                if (argument.element == 1) {
                    callback.setScaleX(1.0f);
                    callback.setImageDrawable(target.defaultDrawable);
                }
                return;
            }
            case 2: {
                FileLoaderTarget target = (FileLoaderTarget) this.target;
                String argument = (String) this.argument;
                ConfigContainer callback = (ConfigContainer) this.callback;
                Pattern pattern = TextPatterns.DEFAULT;
                target.load(argument, callback);
                return;
            }
            // Any kind other than 0, 1 or 2 lands here; the constructor taking a TaskOwner uses 3.
            default: {
                TaskOwner target = (TaskOwner) this.target;
                Executor argument = (Executor) this.argument;
                TaskResults.Listener callback =
                        (TaskResults.Listener) this.callback;
                // When the session is shared, both list slots point at the primary list for the
                // request.
                boolean flag = target.session.shared;
                if (flag) {
                    target.secondaryItems = target.primaryItems;
                }
                LoadResult result = new LoadResult();
                List<String> items = target.primaryItems;
                // A non-null list held by both slots is wrapped in a synchronized list unless it
                // is already an instance of the synchronizedCollection wrapper class. That class
                // is found once, by wrapping a placeholder collection, and cached in AppGlobals.
                // The same wrapper then fills both result slots, so the request sees one guarded
                // list.
                if (items != null && items == target.secondaryItems) {
                    if (AppGlobals.synchronizedCollectionClass == null) {
                        if (PlaceholderCollection.instance == null) {
                            PlaceholderCollection.instance =
                                    new PlaceholderCollection();
                        }
                        AppGlobals.synchronizedCollectionClass = Collections
                                .synchronizedCollection(
                                        PlaceholderCollection.instance)
                                .getClass();
                    }
                    if (!AppGlobals.synchronizedCollectionClass
                                 .isInstance(items)) {
                        result.primary =
                                Collections.synchronizedList(target.primaryItems);
                        result.secondary = result.primary;
                    } else {
                        result.primary = target.primaryItems;
                        result.secondary = target.secondaryItems;
                    }
                } else {
                    result.primary = target.primaryItems;
                    result.secondary = target.secondaryItems;
                }
                // list stays null when flag is set, so a shared session ends with result.secondary
                // null on every path.
                List<String> list = null;
                l1 : {
                    LoadResult outcome;
                    l2 : {
                        l3 : {
                            l4 : {
                                // Every exit closes target and resets result's lists to target's
                                // own lists, dropping any synchronized wrapper. On success result
                                // itself is reported. An AbortException replaces it with ABORTED,
                                // any other IOException with FAILED, and any other throwable is
                                // rethrown after the same cleanup.
                                try {
                                    try {
                                        target.session.perform(
                                                new TaskRequest(
                                                        target.source, result));
                                    } catch (IOException e) {
                                        if (e instanceof AbortException) {
                                            outcome = LoadResult.ABORTED;
                                            break l3;
                                        }
                                        Context context = AppGlobals.context;
                                        outcome = LoadResult.FAILED;
                                        break l4;
                                    }
                                } catch (Throwable e) {
                                    target.close();
                                    result.primary = target.primaryItems;
                                    result.secondary =
                                            !flag ? target.secondaryItems : list;
                                    throw e;
                                }
                                target.close();
                                result.primary = target.primaryItems;
                                result.secondary =
                                        !flag ? target.secondaryItems : list;
                                break l1;
                            }
                            target.close();
                            result.primary = target.primaryItems;
                            if (flag) {
                                break l2;
                            }
                            list = target.secondaryItems;
                            break l2;
                        }
                        target.close();
                        result.primary = target.primaryItems;
                        if (!flag) {
                            list = target.secondaryItems;
                        }
                    }
                    result.secondary = list;
                    // Example: a shared session whose request throws an AbortException closes
                    // target, resets primary, leaves secondary null, and reports the ABORTED
                    // constant rather than the request's result object.
                    result = outcome;
                }
                // With no listener nothing is reported. With no executor the listener runs on this
                // thread; otherwise a ResultDispatch posts it to the executor.
                if (callback != null) {
                    if (argument == null) {
                        callback.onResult(result);
                        return;
                    } else {
                        argument.execute(new ResultDispatch(result, callback));
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    public DeferredTask(ViewHolderTarget target, Ref.IntRef argument, ImageView callback) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }

    public DeferredTask(TaskOwner target, Executor argument,
            TaskResults.Listener callback) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }

    public DeferredTask(FileLoaderTarget target, String argument, ConfigContainer callback) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }
}
