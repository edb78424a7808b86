package app.launcher;

import kotlin.Unit;

public final class TaggedLogAction extends LambdaBase implements BinaryFunction {
    public final String tag;

    public TaggedLogAction(String tag) {
        super(2);
        this.tag = tag;
    }

    @Override
    public Object invoke(Object $this$action, Object it) {
        // The first argument must be an action context; the second is ignored.
        ItemComponent $this$invoke$iv = (ActionScope) $this$action;
        // The tag is passed to the opener as the target to open.
        UrlOpener.open($this$invoke$iv.context, this.tag);
        return Unit.INSTANCE;
    }
}
