/*
 * Shows calendar tiles as a recycler list inside a sheet tied to a permission dialog's view model.
 * The sheet links itself to that view model and to the clock presenter. Each clock tick refreshes
 * the view model state and rebuilds the tiles, and detaching removes both links.
 */
package app.launcher;

import android.view.ContextThemeWrapper;

import dralalio.launcher.R;

public final class CalendarPermissionDialog extends ItemSheet<PermissionRationaleDialog>
        implements ClockPresenter.TickListener, WeatherLocationUpdater.TickListener {
    public final CalendarTileAdapter adapter;

    public CalendarPermissionDialog(ScreenHostContext host, PermissionRationaleDialog dialog) {
        super(host, dialog, R.string.calendar_dialog_title, false, 8);
        ContextThemeWrapper contextForTiles = new ContextThemeWrapper(host.asBaseActivity(), R.style.WeatherOnBackground);
        // Only true when the permission is not yet granted, the API level is at least 23 and the
        // activity reports that a rationale should be shown.
        boolean showPermissionRationale = !dialog.permissionGranted && ApiLevels.isAtLeastApi23
                && host.asBaseActivity().shouldShowRequestPermissionRationale("android.permission.READ_CALENDAR");
        this.adapter = new CalendarTileAdapter(this.host, contextForTiles, dialog, showPermissionRationale);
        ClockPresenter clockPresenter = this.host.getClockPresenter();
        // Checked first so the sheet is never registered twice, which would rebuild the tiles
        // twice per tick.
        if (!clockPresenter.listeners.contains(this)) {
            clockPresenter.listeners.add(this);
        }
        super.recyclerView.setAdapter(this.adapter);
        // Back-reference from the view model to this sheet; onDetached clears it again.
        dialog.calendarDialog = this;
    }

    @Override
    public void onDetached() {
        ((PermissionRationaleDialog) this.viewModel).calendarDialog = null;
        this.host.getClockPresenter().listeners.remove(this);
        // The sheet is already removed from the clock presenter by this point, so the adapter is
        // flagged for a rebuild rather than updated here.
        this.adapter.setPendingRebuild(true);
        super.onDetached();
    }

    @Override
    public void refresh() {
        this.adapter.rebuildItems();
    }

    @Override
    public void onTick(long time) {
        // State is updated before the rebuild so the tiles read the fresh values.
        this.viewModel.updateState();
        this.adapter.rebuildItems();
    }
}
