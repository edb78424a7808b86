package app.launcher;

import kotlin.collections.ArraysKt;

import java.util.Collection;
import java.util.List;

/**
 * Filters updates before dispatch: static feeds (kind 0) pass only if their type is in allowedIds,
 * and every other feed passes only when acceptsUnmatched is set.
 */
public abstract class AbstractEventDispatcher implements ChangeVisitor {
   public final int[] allowedIds;
   public final boolean acceptsUnmatched;

   public AbstractEventDispatcher(int[] allowedIds, boolean acceptsUnmatched) {
      this.allowedIds = allowedIds;
      this.acceptsUnmatched = acceptsUnmatched;
   }

   // Bit 2 of defaultsMask selects the default (false) for acceptsUnmatched
   public AbstractEventDispatcher(int[] allowedIds, boolean acceptsUnmatched, int defaultsMask) {
      // Only bit 2 is checked, so other bits are ignored; for example, mask 3 still forces false.
      boolean accepts = (defaultsMask & 2) != 0 ? false : acceptsUnmatched;
      this.allowedIds = allowedIds;
      this.acceptsUnmatched = accepts;
   }

   @Override
   public void onItemsUpdated(List<? extends DataItem> addedItems, List<? extends DataItem> removedItems, List<? extends DataItem> changedItems) {
   }

   /**
    * This is final so subclasses cannot skip the filter; they override dispatch instead.
    */
   @Override
   public final void onItemsChanged(Feed targetSnapshot, List<? extends DataItem> oldChildren, List<? extends DataItem> newChildren, Collection<? extends DataItem> insertedItems, Collection<? extends DataItem> removedItems, boolean isTerminal) {
      if (targetSnapshot.kind == 0) {
         int id = targetSnapshot.type;
         int[] typeGroups = this.allowedIds;
         // A null id list accepts every id
         if (typeGroups == null ? false : !ArraysKt.contains(typeGroups, id)) {
            return;
         }
      } else if (!this.acceptsUnmatched) {
         return;
      }

      this.dispatch(targetSnapshot, oldChildren, newChildren, insertedItems, removedItems, isTerminal);
   }

   public abstract void dispatch(Feed info, List<? extends DataItem> oldChildren, List<? extends DataItem> newChildren, Collection<? extends DataItem> addedItems, Collection<? extends DataItem> removedItems, boolean isLocalChange);
}
