/*
 * Base for a settings screen built on a shared ActionScope. The constructor copies the context,
 * preferences and remote-config dispatcher out of that scope and registers the screen as a
 * preference-change listener, so each instance needs a later unregister call to detach itself and,
 * recursively, every child from getChildren. Subclasses supply a key and build a PreferenceScreen
 * for a host activity; the default change callback, refreshState and child list do nothing.
 * requestRefresh and dismiss close the host by posting the shared FinishAction, which is given a
 * weak reference to a host activity and either finishes it or backs out of it.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.settings.SettingsActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public abstract class BaseScreen2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ActionScope component;
    public final Context context;
    public final SharedPreferences prefs;
    public final String prefsKey;
    public final Preferences2 dispatcher;

    public BaseScreen2(ActionScope component, String prefsKey) {
        this.component = component;
        this.prefsKey = prefsKey;
        this.context = component.context;
        this.prefs = component.preferences;
        this.dispatcher = component.remoteConfig;
        // Registering here means the preferences keep notifying this screen until unregister runs;
        // subclasses react by overriding onSharedPreferenceChanged.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public abstract String getKey();

    public void unregister() {
        this.prefs.unregisterOnSharedPreferenceChangeListener(this);
        // Children are detached after this screen, each recursing into its own children; with the
        // default empty child list only this screen detaches.
        Iterator<BaseScreen2> iterator = this.getChildren().iterator();
        while (iterator.hasNext()) {
            iterator.next().unregister();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    public abstract PreferenceScreen buildScreen(HostActivity activity, PreferenceScreen.ScreenBuilder preferenceScreenBuilder);

    public List<BaseScreen2> getChildren() {
        return EmptyLists.EMPTY;
    }

    // Marks the event as pending and posts the action that closes the hosting screen.
    public final void requestRefresh() {
        HomeActivityController homeActivityController = this.component.homeActivityController;
        FinishAction action = FinishAction.instance;
        SingleLiveEvent event = homeActivityController.getReferenceCache();
        event.pending.set(true);
        event.postValue(action);
    }

    public SettingsScreen createChild(RootViewProvider kSerializer, SettingsScreen.ChildLink screenLauncher) {
        return new SettingsScreen(kSerializer, screenLauncher, 0, false, 12);
    }


    public void refreshState() {
    }

    public static final class FinishAction extends FunctionBase implements Function1 {
        public final static FinishAction instance = new FinishAction();

        public FinishAction() {
            // Arity 1 matches the single weak-reference argument that invoke unwraps.
            super(1);
        }

        @Override
        public Object invoke(Object reference) {
            // A cleared reference yields null, so neither branch runs and nothing is closed.
            HostActivity hostActivity = (HostActivity) ((WeakReference) reference).get();
            // A settings activity is finished outright; any other live host gets
            // a back press instead.
            if (hostActivity instanceof SettingsActivity) {
                ((SettingsActivity) hostActivity).finish();
            } else if (hostActivity != null) {
                hostActivity.onBackPressed();
            }
            return Unit.INSTANCE;
        }
    }

    /** Closes the screen hosting these settings, as {@link #requestRefresh} does. */
    public final void dismiss() {
        requestRefresh();
    }
}
