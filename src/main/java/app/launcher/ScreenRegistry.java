package app.launcher;

import org.koin.java.KoinJavaComponent;

import java.util.Arrays;
import java.util.List;

/**
 * The root of the settings: it holds the top-level screens (features, look, community, advanced,
 * in the order they are listed) and builds the root preference screen, to which each of them adds
 * its own screen.
 */
public final class ScreenRegistry extends BaseScreen2 {
    public final List<BaseScreen2> children;

    public ScreenRegistry() {
        this((ActionScope) KoinJavaComponent.get(ActionScope.class));
    }

    public ScreenRegistry(ActionScope component) {
        super(component, "root");
        children = Arrays.asList(
                new FeaturesScreen(component),
                new LookScreen(component),
                new CommunityPrefScreen(component),
                new AdvancedScreen(component));
    }

    @Override
    public String getKey() {
        return "root";
    }

    @Override
    public List<BaseScreen2> getChildren() {
        return children;
    }

    @Override
    public PreferenceScreen buildScreen(HostActivity activity, PreferenceScreen.ScreenBuilder builder) {
        // The root screen's header reads "Settings".
        builder.title = activity.getString(dralalio.launcher.R.string.pref_title);
        for (BaseScreen2 child : children) {
            child.buildScreen(activity, builder);
        }
        return builder.build();
    }
}
