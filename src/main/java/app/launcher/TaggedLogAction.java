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
        // The first argument is the dialog's screen; the second is ignored.
        BaseScreen $this$invoke$iv = (BaseScreen) $this$action;
        // The tag is passed to the opener as the target to open.
        UrlOpener.open($this$invoke$iv.context, this.tag);
        return Unit.INSTANCE;
    }
}
