package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ActionBinding extends FunctionBase implements Function4 {
    public final ActionScope settings;
    public final WidgetPickerSection host;

    public ActionBinding(ActionScope scope, WidgetPickerSection section) {
        super(4);
        this.settings = scope;
        this.host = section;
    }

    @Override
    public Object apply(Object action, Object view, Object item, Object bundle) {
        WidgetPreviewItem.CompanionObject.openDefault(WidgetPreviewItem.Companion, this.settings, this.host.host, false, 4);
        return Unit.INSTANCE;
    }
}
