/*
 * NotificationDumper keeps four untyped slots whose meaning depends on the constructor used.
 * Depending on that constructor, an instance holds constraint trackers, a script scope (parent,
 * evaluator, variables, protected names), a dependency graph with list pooling, a link in a chain
 * of resettable requests, an endpoint/attribute pair, or a captured exception with its cause
 * chain. Each method casts the slots to the types its own variant stores. Calling it on an
 * instance built by another constructor fails with ClassCastException. The int constructor builds
 * several of these variants from a mode number.
 */
package app.launcher;

import kotlin.collections.CollectionsKt;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.trackers.StorageNotLowTracker;

import androidx.work.impl.constraints.trackers.NetworkStateTracker;

import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;

import androidx.work.impl.constraints.trackers.BatteryChargingTracker;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.SparseArray;

import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.solver.SolverVariable;
import androidx.core.util.Pools;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

public class NotificationDumper implements Resettable, ScriptContext {

    /**
     * Assigned only by getInstance, so it always holds the tracker variant.
     */
    public static NotificationDumper instance;
    // Shared slots; what they hold depends on the constructor that was used.
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * The trackers are built from the application context rather than the passed context, so they
     * are not bound to a shorter-lived context such as an activity.
     */
    public NotificationDumper(Context context, TaskExecutor taskExecutor) {
        Context applicationContext = context.getApplicationContext();
        this.first = new BatteryChargingTracker(applicationContext, taskExecutor);
        this.second = new BatteryNotLowTracker(applicationContext, taskExecutor);
        this.third = new NetworkStateTracker(applicationContext, taskExecutor);
        this.fourth = new StorageNotLowTracker(applicationContext, taskExecutor);
    }

    /**
     * Chain variant used by reset; next may be null to end the chain.
     */
    public NotificationDumper(CallbackResolver resolver, RequestState requestState,
            LocationCallbackStub2 callback, Resettable next) {
        this.first = resolver;
        this.second = requestState;
        this.third = callback;
        this.fourth = next;
    }

    /**
     * Lazy singleton: the first call creates the instance, and later calls return it and ignore
     * their arguments.
     */
    public static synchronized NotificationDumper getInstance(Context context, TaskExecutor taskExecutor) {
        NotificationDumper notificationDumper;
        synchronized (NotificationDumper.class) {
            if (instance == null) {
                instance = new NotificationDumper(context, taskExecutor);
            }
            notificationDumper = instance;
        }
        return notificationDumper;
    }

    /**
     * Scope variant only, since second must be an Evaluator. Each index from the iterator is
     * passed to fZWXmvIGIST5oD2ZLTiHxQZvlo and the returned value is evaluated in this scope. The
     * method returns the last result, or UNDEFINED when the iterator is empty.
     */
    public ScriptValue evaluateAll(com.google.android.gms.internal.measurement.bxpawa1BpGomqkLVayKB51MRVE statements) {
        ScriptValue result = ScriptValue.UNDEFINED;
        Iterator<Integer> iterator = statements.hNVSzw7eez1();
        while (iterator.hasNext()) {
            int index = iterator.next().intValue();
            result = ((Evaluator) second).evaluate(this, statements.fZWXmvIGIST5oD2ZLTiHxQZvlo(index));
            // A control flow value ends the evaluation early.
            if (result instanceof ControlFlowValue) {
                // The ControlFlowValue itself is returned, so the caller can see which control
                // flow stopped the loop.
                break;
            }
        }
        return result;
    }

    /**
     * The child shares this scope's evaluator but starts with its own empty variable and
     * protected-name maps.
     */
    public NotificationDumper createChild() {
        return new NotificationDumper(this, (Evaluator) second);
    }

    public ScriptValue evaluate(ScriptValue value) {
        return ((Evaluator) second).evaluate(this, value);
    }

    // Depth-first visit that appends the node after all of its dependencies.
    public void dfs(Object node, ArrayList result, HashSet visiting) {
        if (result.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        // Nodes with no entry, or with a null entry as added by addNode, have no dependencies.
        ArrayList edges = (ArrayList) ((ArrayMap) second).getOrDefault(node, null);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                dfs(edges.get(i), result, visiting);
            }
        }
        // Removing the node after its subtree lets a later, separate path reach it again without a
        // false cycle error.
        visiting.remove(node);
        result.add(node);
    }

    /**
     * Clearing first means lists handed out again by getEmptyList are empty. SimplePool.release
     * throws if this list is already in the pool.
     */
    public void poolList(ArrayList list) {
        list.clear();
        ((Pools.SimplePool) first).release(list);
    }

    /**
     * Searches this scope first, then each parent in turn, so the nearest definition shadows outer
     * ones. A name found nowhere raises IllegalArgumentException.
     */
    public ScriptValue lookup(String name) {
        if (((Map) third).containsKey(name)) {
            return (ScriptValue) ((Map) third).get(name);
        }
        NotificationDumper parent = (NotificationDumper) this.first;
        if (parent == null) {
            throw new IllegalArgumentException(String.format("%s is not defined", name));
        }
        return parent.lookup(name);
    }

    /**
     * Writes only to this scope and never to a parent. Names listed in fourth are ignored
     * silently, and a null value deletes the local binding.
     */
    public void setLocal(String name, ScriptValue value) {
        if (((Map) fourth).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map) third).remove(name);
            return;
        }
        ((Map) third).put(name, value);
    }

    /**
     * Returns a pooled list when one is available, otherwise a new one.
     */
    public ArrayList getEmptyList() {
        ArrayList list = (ArrayList) ((Pools.SimplePool) first).acquire();
        return list == null ? new ArrayList<>() : list;
    }

    public boolean has(String name) {
        if (((Map) third).containsKey(name)) {
            return true;
        }
        NotificationDumper parent = (NotificationDumper) this.first;
        if (parent != null) {
            return parent.has(name);
        }
        return false;
    }

    /**
     * Runtime variant: first is the Evaluator and third the root scope. Only ExpressionValue and
     * StatementValue results are evaluated; any other converted value is kept as is. The last
     * result is returned, or UNDEFINED when no statements are given.
     */
    public ScriptValue execute(NotificationDumper scope, ProtoStatement... statements) {
        ScriptValue result = ScriptValue.UNDEFINED;
        for (ProtoStatement statement : statements) {
            result = ProtoConverter.toValue(statement);
            ProtoConverter.requireScope((NotificationDumper) third);
            if (result instanceof ExpressionValue || result instanceof StatementValue) {
                result = ((Evaluator) first).evaluate(scope, result);
            }
        }
        return result;
    }

    /**
     * Only absent nodes are added, so existing edges are never overwritten with null.
     */
    public void addNode(Object node) {
        if (((ArrayMap) second).indexOfKey(node) < 0) {
            ((ArrayMap) second).put(node, null);
        }
    }

    @Override
    public void reset() {
        CallbackResolver resolver = (CallbackResolver) this.first;
        RequestState requestState = (RequestState) this.second;
        LocationCallbackStub2 callback = (LocationCallbackStub2) this.third;
        Resettable next = (Resettable) this.fourth;
        // The flag is cleared before the callback is resolved, and the next link is reset only
        // afterwards.
        requestState.context = false;
        resolver.resolve(callback);
        if (next != null) {
            next.reset();
        }

    }

    /**
     * When the name is not local, the nearest ancestor that has it gets the update. For example,
     * if the root holds x, a child's assign("x", v) changes the root. An unknown y is instead
     * created in the child itself.
     */
    public void assign(String name, ScriptValue value) {
        if (!((Map) third).containsKey(name)) {
            NotificationDumper parent = (NotificationDumper) this.first;
            if (parent != null && parent.has(name)) {
                ((NotificationDumper) this.first).assign(name, value);
                return;
            }
        }
        if (((Map) fourth).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map) third).remove(name);
            return;
        }
        ((Map) third).put(name, value);
    }

    /**
     * Scope variant: first is the parent (null for a root), second the evaluator, third the
     * variables, and fourth the protected names.
     */
    public NotificationDumper(NotificationDumper parent, Evaluator evaluator) {
        third = new HashMap<>();
        fourth = new HashMap<>();
        this.first = parent;
        this.second = evaluator;
    }

    /**
     * Plain holder of an endpoint pair and their attributes.
     */
    public NotificationDumper(Endpoint start, Endpoint end, Attribute startAttribute, Attribute endAttribute) {
        this.first = start;
        this.second = end;
        this.third = startAttribute;
        this.fourth = endAttribute;
    }

    /**
     * Mode 2 builds the graph variant, 3 a set of maps, and 6 the script runtime. Any other value
     * builds three pools of 256 and a 32-slot SolverVariable array.
     */
    public NotificationDumper(int mode) {
        if (mode != 2) {
            if (mode != 3) {
                if (mode != 6) {
                    this.first = new Pools.SimplePool<>(256);
                    second = new Pools.SimplePool<>(256);
                    third = new Pools.SimplePool<>(256);
                    this.fourth = new SolverVariable[32];
                    return;
                }
                Evaluator evaluator = new Evaluator(7);
                this.first = evaluator;
                NotificationDumper rootScope = new NotificationDumper(null, evaluator);
                // The root scope holds require and the counter. second is a child of it, so
                // definitions made there stay out of the root while lookups still reach require.
                third = rootScope;
                second = rootScope.createChild();
                ModuleRegistry registry = new ModuleRegistry(7);
                this.fourth = registry;
                ((NotificationDumper) third)
                        .assign("require", new RequireFunction(registry));
                ModuleRegistry moduleRegistry = (ModuleRegistry) this.fourth;
                Callable platformFactory = PlatformModule.FACTORY;
                ((Map) moduleRegistry.factories).put("internal.platform", platformFactory);
                ((NotificationDumper) third)
                        .assign("runtime.counter", new NumberValue(0.0));
                return;
            }
            this.first = new ArrayMap<>();
            second = new SparseArray<>();
            third = new LongSparseArray<>(10);
            this.fourth = new ArrayMap<>();
            return;
        }
        this.first = new Pools.SimplePool<>(10);
        second = new ArrayMap<>();
        third = new ArrayList<>();
        this.fourth = new HashSet<>();
    }

    /**
     * Snapshots the message, class name and trimmed stack. Each cause gets its own nested
     * instance, so a chain of three throwables yields three linked objects, and fourth is null on
     * the last one.
     */
    public NotificationDumper(Throwable throwable, StackTraceTrimmingStrategy trimmer) {
        first = throwable.getLocalizedMessage();
        second = throwable.getClass().getName();
        third = trimmer.getTrimmedStackTrace(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        fourth = cause != null ? new NotificationDumper(cause, trimmer) : null;
    }
}
