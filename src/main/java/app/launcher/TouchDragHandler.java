/*
 * Attaches a touch listener to a tile's view and holds what that listener works with: a home
 * activity controller and a sync service, both resolved from Koin when the handler is built, plus
 * a mutable item id.
 */
package app.launcher;

import org.koin.core.Koin;

import kotlin.jvm.internal.Reflection;

public final class TouchDragHandler implements KoinScoped {
    public long itemId;
    public final SyncService dragController;
    public final HomeActivityController view;

    @Override
    public Koin getKoin() {
        return KoinScoped.DefaultImpls.getKoin(this);
    }

    public TouchDragHandler(TileViewHolder holder) {
        // Dependencies come from the holder's own scope when there is one, else from the global instance.
        boolean scopeHolder = (Object) this instanceof KoinScopeHolder;
        HomeActivityController homeActivityController = (HomeActivityController) (scopeHolder ? ((KoinScopeHolder) (Object) this).getScope() : KoinScoped.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null);
        this.view = homeActivityController;
        this.dragController = (SyncService) (scopeHolder ? ((KoinScopeHolder) (Object) this).getScope() : KoinScoped.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SyncService.class), null, null);
        // The listener is given this handler, so both dependencies are assigned before it is set.
        holder.itemView.setOnTouchListener(new HomeActivity(this));
    }
}
