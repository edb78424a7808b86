/*
 * Handles a chosen set of icon-pack entries. If any entry's package name is "~more~", that entry
 * wins; otherwise the set must hold exactly one entry, and an empty set with an icon target
 * already set does nothing. The chosen entry then either opens a ShowIconOptions dialog through
 * the presenter's dialog manager or goes straight to CustomIconPresenter.onIconSelected with the
 * presenter's current icon target.
 */
package app.launcher;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import dralalio.launcher.dialog.DialogManager;

import java.util.Collection;
import java.util.Iterator;

public final class IconPackSelectionHandler extends AbstractLambda implements UnaryFunction {
    
    public IconPackSelectionHandler(DialogSheet<AppEntry>.DialogSheetBuilder listener, CustomIconPresenter iconPresenter) {
        super(1);
        this.owner = iconPresenter;
    }

    public final CustomIconPresenter owner;

    @Override
    public Object invoke(Object value) {
        Collection<AppEntry> collection = (Collection<AppEntry>) value;
        Iterator<AppEntry> it = collection.iterator();
        // Look for the "~more~" entry, if any
        AppEntry found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            // Intrinsics.areEqual is null-tolerant equality, so an entry with a null packageName
            // is skipped rather than throwing.
            if (Intrinsics.areEqual(found.packageName, "~more~")) {
                break;
            }
        }
        AppEntry entry = found;

        if (entry == null) {
            // An empty set with no icon target falls through to the size check below and throws.
            if (this.owner.iconTarget != null && collection.isEmpty()) {
                return Unit.INSTANCE;
            }
            // For example, two entries with no "~more~" among them fail here with
            // IllegalArgumentException("Failed requirement.").
            if ((collection.size() != 1 ? 0 : 1) == 0) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            entry = (AppEntry) CollectionsKt.first(collection);
        }

        // Nothing happens only when both the entry and the current package are "~none~", so
        // picking "~none~" again is a no-op.
        if (!Intrinsics.areEqual(entry.packageName, "~none~") ||
                !Intrinsics.areEqual(this.owner.currentPackage, "~none~")) {

            // The options dialog needs three things: the entry has options, the current package is
            // not "~dots~", and either pro is locked or no icon target is set. Any other
            // combination applies the entry at once.
            if (entry.hasOptions &&
                    !Intrinsics.areEqual(this.owner.currentPackage, "~dots~") &&
                    (!this.owner.purchaseManager.getState().getProUnlocked() ||
                            this.owner.iconTarget == null)) {

                CustomIconPresenter presenter = this.owner;
                DataItem iconTarget = presenter.iconTarget;
                TintedLauncherIcons icons = new TintedLauncherIcons(presenter.context);
                // On the dialog path only the "~dots~" entry is allowed; any other entry with
                // options throws here.
                if (!Intrinsics.areEqual(entry.packageName, "~dots~")) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                DialogManager.enqueueDialogDefaults(presenter.dialogManager, false,
                        new ShowIconOptions(presenter, icons, entry, iconTarget), 1);
            } else {
                CustomIconPresenter presenter = this.owner;
                CustomIconPresenter.onIconSelected(presenter, entry, presenter.iconTarget);
            }
        }

        return Unit.INSTANCE;
    }
}
