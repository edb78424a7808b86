package app.launcher;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Dialog setup for the floating button's icon: the primary button switches between the launcher's
 * own icon (icon type 2) and the plain one (type 1); the secondary one keeps the current choice.
 */
public final class FabIconDialogAction extends AbstractLambda implements Function1 {
    public final AppOptionsSheet sheet;
    public final boolean useNiagaraIcon;

    public FabIconDialogAction(AppOptionsSheet sheet, boolean useNiagaraIcon) {
        super(1);
        this.sheet = sheet;
        this.useNiagaraIcon = useNiagaraIcon;
    }

    @Override
    public Object invoke(Object dialog) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) dialog;
        builder.setTitle(R.string.app_option_fab_use_niagara_icon);
        DialogBuilder.Builder.setMessageAndButtons(builder, useNiagaraIcon ? R.string.button_disable : R.string.button_enable,
                0, 0, false, new SwitchIconType(), 14);
        DialogBuilder.Builder.setMessage(builder, useNiagaraIcon ? R.string.button_keep_enabled : R.string.button_keep_disabled, null, 2);
        return Unit.INSTANCE;
    }

    /** Stores the other icon type than the current one. */
    public final class SwitchIconType extends AbstractLambda implements Function2 {
        public SwitchIconType() {
            super(2);
        }

        @Override
        public Object invoke(Object scope, Object view) {
            FabIconTypeSetter.instance.invoke(sheet.host, !useNiagaraIcon);
            return Unit.INSTANCE;
        }
    }
}
