/*
 * A configurer chain whose input and output types are both T.
 */
package app.launcher;

import java.util.List;

public abstract class ItemListBase<T> extends ConfigurerChain<T, T> {
	public ItemListBase(List<? extends Configurer<T>> configurers) {
		super(configurers);
	}
}
