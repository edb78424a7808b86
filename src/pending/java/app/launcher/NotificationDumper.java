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

    public static NotificationDumper instance;
    // Shared slots; what they hold depends on the constructor that was used.
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public NotificationDumper(Context context, TaskExecutor taskExecutor) {
        Context applicationContext = context.getApplicationContext();
        this.first = new BatteryChargingTracker(applicationContext, taskExecutor);
        this.second = new BatteryNotLowTracker(applicationContext, taskExecutor);
        this.third = new NetworkStateTracker(applicationContext, taskExecutor);
        this.fourth = new StorageNotLowTracker(applicationContext, taskExecutor);
    }

    public NotificationDumper(CallbackResolver resolver, RequestState requestState,
            LocationCallbackStub2 callback, Resettable next) {
        this.first = resolver;
        this.second = requestState;
        this.third = callback;
        this.fourth = next;
    }

    public static synchronized NotificationDumper getInstance(Context context, TaskExecutor taskExecutor) {
        NotificationDumper notificationDumper;
        // Only the first call's arguments build the instance. Later calls return it unchanged.
        synchronized (NotificationDumper.class) {
            if (instance == null) {
                instance = new NotificationDumper(context, taskExecutor);
            }
            notificationDumper = instance;
        }
        return notificationDumper;
    }

    public void appendNotification(StringBuilder stringBuilder, StatusBarNotification statusBarNotification) {
        Notification notification = statusBarNotification.getNotification();
        if (notification != null) {
            Bundle bundle = notification.extras;
            // Null extras give a single line with no package name, flags or ranking.
            if (bundle == null) {
                stringBuilder.append("extras are null").append('\n');
                return;
            }

            stringBuilder.append(statusBarNotification.getPackageName());

            String string = bundle.getString(Notification.EXTRA_TITLE);
            if (!TextUtils.isEmpty(string)) {
                stringBuilder.append(" - ").append(string);
            }

            CharSequence charSequence = bundle.getCharSequence(Notification.EXTRA_TEXT);
            if (charSequence != null && charSequence.length() > 0) {
                stringBuilder.append(" - ").append(charSequence);
            }

            stringBuilder.append('\n');

            int app = notification.priority;
            stringBuilder.append("prio: ").append(app).append('\n');
            stringBuilder.append("has low priority: ").append(
                    app == Notification.PRIORITY_LOW || app == Notification.PRIORITY_MIN).append('\n');
            stringBuilder.append("cat: ").append(notification.category).append('\n');

            for (String str : CollectionsKt.sorted(bundle.keySet())) {
                stringBuilder.append(str).append(": ").append(Objects.toString(bundle.get(str))).append('\n');
            }

            app = notification.flags;
            if ((app & Notification.FLAG_SHOW_LIGHTS) != 0) {
                stringBuilder.append("show_lights").append('\n');
            }
            if ((app & Notification.FLAG_ONGOING_EVENT) != 0) {
                stringBuilder.append("ongoing_event").append('\n');
            }
            if ((app & Notification.FLAG_INSISTENT) != 0) {
                stringBuilder.append("insistent").append('\n');
            }
            if ((app & Notification.FLAG_ONLY_ALERT_ONCE) != 0) {
                stringBuilder.append("only_alert_once").append('\n');
            }
            if ((app & Notification.FLAG_AUTO_CANCEL) != 0) {
                stringBuilder.append("auto_cancel").append('\n');
            }
            if ((app & Notification.FLAG_NO_CLEAR) != 0) {
                stringBuilder.append("no_clear").append('\n');
            }
            if ((app & Notification.FLAG_FOREGROUND_SERVICE) != 0) {
                stringBuilder.append("foreground_service").append('\n');
            }
            if ((app & Notification.FLAG_HIGH_PRIORITY) != 0) {
                stringBuilder.append("high_priority").append('\n');
            }
            if ((app & Notification.FLAG_LOCAL_ONLY) != 0) {
                stringBuilder.append("local_only").append('\n');
            }
            if ((app & Notification.FLAG_GROUP_SUMMARY) != 0) {
                stringBuilder.append("group_summary").append('\n');
            }

            if (ApiLevels.isAtLeastApi26) {
                NotificationListener notificationListener = (NotificationListener) this.second;
                NotificationListenerService.Ranking ranking = (NotificationListenerService.Ranking) this.third;
                NotificationListener.InstanceHolder instanceHolder = NotificationListener.Companion;
                boolean okay = false;
                NotificationListenerService.RankingMap currentRanking = notificationListener.getCurrentRanking();
                Objects.requireNonNull(instanceHolder);
                if (currentRanking != null) {
                    // getRanking fills the one Ranking held in third and returns false for a key
                    // the map lacks. The same object is reused for every notification, so its
                    // fields are read only when this call succeeded.
                    okay = currentRanking.getRanking(statusBarNotification.getKey(), ranking);
                }
                if (okay) {
                    boolean con_noti = false;
                    stringBuilder.append("show: ").append(((NotificationListenerService.Ranking) this.third).canShowBadge()).append('\n');
                    stringBuilder.append("filter: ").append(((NotificationListenerService.Ranking) this.third).matchesInterruptionFilter()).append('\n');
                    stringBuilder.append("imp. expl.: ").append(((NotificationListenerService.Ranking) this.third).getImportanceExplanation()).append('\n');
                    app = ((NotificationListenerService.Ranking) this.third).getImportance();
                    stringBuilder.append("importance: ").append(app).append('\n');
                    StringBuilder append = stringBuilder.append("low importance: ");
                    // IMPORTANCE_MIN is 1, so NONE (0) and UNSPECIFIED (-1000) also count as low
                    // here.
                    if (app <= NotificationManager.IMPORTANCE_MIN)
                        con_noti = true;
                    append.append(con_noti).append('\n');
                    if (ApiLevels.isAtLeastApi28) {
                        app = ((NotificationListenerService.Ranking) this.third).getUserSentiment();
                        stringBuilder.append("sentiment: ");
                        if (app == NotificationListenerService.Ranking.USER_SENTIMENT_NEGATIVE) {
                            stringBuilder.append("negative").append('\n');
                        } else if (app == NotificationListenerService.Ranking.USER_SENTIMENT_NEUTRAL) {
                            stringBuilder.append("neutral").append('\n');
                        } else if (app == NotificationListenerService.Ranking.USER_SENTIMENT_POSITIVE) {
                            stringBuilder.append("positive").append('\n');
                        } else {
                            // An unknown sentiment is printed as its raw number.
                            stringBuilder.append(app).append('\n');
                        }
                    }
                }
            }

            stringBuilder.append('\n');
        }
    }

    public ScriptValue evaluateAll(com.google.android.gms.internal.measurement.bxpawa1BpGomqkLVayKB51MRVE statements) {
        // Returns the last result, or UNDEFINED when there are no statements.
        ScriptValue result = ScriptValue.UNDEFINED;
        Iterator<Integer> iterator = statements.hNVSzw7eez1();
        while (iterator.hasNext()) {
            int index = iterator.next().intValue();
            result = ((Evaluator) second).evaluate(this, statements.fZWXmvIGIST5oD2ZLTiHxQZvlo(index));
            // A control flow value ends the evaluation early.
            if (result instanceof ControlFlowValue) {
                break;
            }
        }
        return result;
    }

    public NotificationDumper createChild() {
        return new NotificationDumper(this, (Evaluator) second);
    }

    public ScriptValue evaluate(ScriptValue value) {
        return ((Evaluator) second).evaluate(this, value);
    }

    // Depth-first visit that appends the node after all of its dependencies.
    public void dfs(Object node, ArrayList result, HashSet visiting) {
        // A node already in result is done, so a shared dependency is added once. For A->[B,C] and
        // B->[C], the order is C, B, A.
        if (result.contains(node)) {
            return;
        }
        // visiting holds only the current path, so reaching a node on it again means a cycle, as
        // with A->B and B->A.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList edges = (ArrayList) ((ArrayMap) second).getOrDefault(node, null);
        // A node with no edge list, or a null one, is treated as a leaf.
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                dfs(edges.get(i), result, visiting);
            }
        }
        visiting.remove(node);
        result.add(node);
    }

    public void poolList(ArrayList list) {
        // Cleared before pooling so getEmptyList never hands out stale items.
        list.clear();
        ((Pools.SimplePool) first).release(list);
    }

    /**
     * Walks the parent chain through first and throws once the root has no binding.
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

    public void setLocal(String name, ScriptValue value) {
        // Names in fourth are locked, so writes to them are ignored. Only this scope's set is
        // checked.
        if (((Map) fourth).containsKey(name)) {
            return;
        }
        // A null value removes the binding instead of storing null.
        if (value == null) {
            ((Map) third).remove(name);
            return;
        }
        ((Map) third).put(name, value);
    }

    public ArrayList getEmptyList() {
        ArrayList list = (ArrayList) ((Pools.SimplePool) first).acquire();
        // An empty pool gives null, in which case a fresh list is made.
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
     * Uses the mode 6 layout, with first as the Evaluator. A value that is neither an expression
     * nor a statement is returned unevaluated.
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

    public void addNode(Object node) {
        // An existing key keeps its edge list; only an absent node gets a null entry.
        if (((ArrayMap) second).indexOfKey(node) < 0) {
            ((ArrayMap) second).put(node, null);
        }
    }

    public String dumpNotifications() {
        StatusBarNotification[] activeNotifications;
        try {
            // Any exception leaves an empty array, so the header still prints with a count of 0.
            activeNotifications = ((NotificationListener) this.second).getActiveNotifications();
        } catch (Exception ignored) {
            activeNotifications = new StatusBarNotification[0];
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(((Context) this.first).getString(R.string.dialog_notif_log_disclaimer)).append('\n');
        stringBuilder.append('\n');
        stringBuilder.append("Device: ").append(Build.PRODUCT).append('\n');
        stringBuilder.append("Manufacturer: ").append(Build.BRAND).append('\n');
        stringBuilder.append("Android version: ").append(Build.VERSION.SDK_INT).append('\n');
        stringBuilder.append("No. of visible notifications: ").append(activeNotifications.length).append('\n');
        stringBuilder.append('\n');
        for (StatusBarNotification statusBarNotification : activeNotifications) {
            // Null entries are skipped but still counted in the header count above.
            if (statusBarNotification != null) {
                appendNotification(stringBuilder, statusBarNotification);
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void reset() {
        CallbackResolver resolver = (CallbackResolver) this.first;
        RequestState requestState = (RequestState) this.second;
        LocationCallbackStub2 callback = (LocationCallbackStub2) this.third;
        Resettable next = (Resettable) this.fourth;
        // The flag is cleared before the callback is resolved. Then the chain continues, and a
        // null next ends it.
        requestState.context = false;
        resolver.resolve(callback);
        if (next != null) {
            next.reset();
        }

    }

    public void assign(String name, ScriptValue value) {
        // A name missing here but defined in an ancestor is written there, under that scope's own
        // lock and null rules. Otherwise it binds in this scope.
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

    public NotificationDumper(NotificationDumper parent, Evaluator evaluator) {
        third = new HashMap<>();
        fourth = new HashMap<>();
        this.first = parent;
        this.second = evaluator;
    }

    public NotificationDumper(Endpoint start, Endpoint end, Attribute startAttribute, Attribute endAttribute) {
        this.first = start;
        this.second = end;
        this.third = startAttribute;
        this.fourth = endAttribute;
    }

    public NotificationDumper(Context context, NotificationListener notificationListener) {
        this.first = context;
        this.second = notificationListener;
        third = new NotificationListenerService.Ranking();
        // Must stay after the three assignments above, since the dump reads first as the Context,
        // second as the listener and third as the ranking buffer.
        fourth = dumpNotifications();
    }

    /**
     * Only 2, 3 and 6 pick a special layout. Any other value gives the three pools and the array
     * of 32.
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
                // The root scope holds require and the counter. second is its child, so script
                // bindings shadow these without overwriting them.
                Evaluator evaluator = new Evaluator(7);
                this.first = evaluator;
                NotificationDumper rootScope = new NotificationDumper(null, evaluator);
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
        // Mode 2 is the layout used by dfs, addNode and poolList: a list pool in first and an edge
        // map in second.
        this.first = new Pools.SimplePool<>(10);
        second = new ArrayMap<>();
        third = new ArrayList<>();
        this.fourth = new HashSet<>();
    }

    public NotificationDumper(Throwable throwable, StackTraceTrimmingStrategy trimmer) {
        first = throwable.getLocalizedMessage();
        second = throwable.getClass().getName();
        third = trimmer.getTrimmedStackTrace(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        // Each cause is wrapped recursively, and the innermost one ends with a null fourth.
        fourth = cause != null ? new NotificationDumper(cause, trimmer) : null;
    }
}
