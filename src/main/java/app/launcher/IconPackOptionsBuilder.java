/*
 * Fills a dialog sheet with icon-pack choices taken from a CustomIconPresenter. It sets the title,
 * turns each entry into either a divider or a selectable row, and then installs a selection
 * handler bound to the same builder and presenter. Whether iconTarget is null decides the title,
 * the row type and whether any row starts selected.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class IconPackOptionsBuilder extends AbstractLambda implements UnaryFunction {
    public final CustomIconPresenter settings;

        @Override
        public Object invoke(Object _this) {
            DialogSheet.DialogSheetBuilder builder = (DialogSheet.DialogSheetBuilder) _this;
            
            builder.setTitle(settings.iconTarget == null ? dralalio.launcher.R.string.pref_icon_pack : dralalio.launcher.R.string.app_options_edit_icon);
            for(AppEntry iconPack : settings.iconPacks) {
                // Type is 2 only when there is no iconTarget and the entry is not the "~more~"
                // item; in every other case it is 4.
                int type = settings.iconTarget == null && !Intrinsics.areEqual(iconPack.packageName, "~more~") ? 2 : 4;
    
                // Divider entries become separators, all others become selectable items
                if(Intrinsics.areEqual(iconPack.packageName, "~divider~")) {
                    // Dividers take the current item count as their id, so ids follow insertion
                    // order.
                    int id = builder.items.size();
                    builder.items.add(new SheetAdapter.DividerItem(id));
                } else {
                    // A row starts selected only when no iconTarget is set and its package equals
                    // currentPackage; each row gets its own StartupTaskCoroutine for that pack.
                    DialogSheet.DialogSheetBuilder.addSelection$default(
                            builder,
                            type,
                            iconPack,
                            0,
                            iconPack.label,
                            0,
                            null,
                            new StartupTaskCoroutine(settings, iconPack, null),
                            null,
                            settings.iconTarget == null && Intrinsics.areEqual(iconPack.packageName, settings.currentPackage),
                            false,
                            692,
                            null);
                }
            }
            
            DialogSheet.DialogSheetBuilder.setSelectionListener$default(builder, false, false, new IconPackSelectionHandler(builder, settings), 3, null);
            return Unit.INSTANCE;
        }

    public IconPackOptionsBuilder(CustomIconPresenter settings) {
        super(1);
        this.settings = settings;
    }
}
