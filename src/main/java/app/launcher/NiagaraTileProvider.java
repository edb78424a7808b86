/*
 * Supplies one launcher action tile, built once in the constructor from a label string and an icon
 * drawable, and returns that same instance from asItem.
 */
package app.launcher;

import dralalio.launcher.R;

public final class NiagaraTileProvider implements Sortable {    
  public final LauncherAction tile;

  public NiagaraTileProvider(ActionScope viewModel) {
    this.tile = new LauncherAction(viewModel, R.string.niagara_button, null, R.drawable.ic_niagara_button, null, null, 0, false, false, 500);
  }

  @Override
  public DataItem asItem() {
    return tile;
  }
}
