/*
 * Runs one action on a single stored target, with an integer kind choosing the branch of run() and
 * each constructor fixing the kind for its target's type. run() casts the target back to that
 * type, so kind and target must stay paired. Most branches make one or two calls on the target.
 * The notification branch picks a group's primary item, then either reports whether it changed to
 * a listener or stores the change on the group. The back-handler branch gathers keys for the
 * pending items before handing both to the screen and the adapter.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TaskRunner implements Runnable {
   /**
    * Final, so it is fixed at construction; kinds with no case of their own, such as 10, run the
    * default branch.
    */
   public final int kind;
   /**
    * A target whose type does not match the kind makes the cast in run() throw ClassCastException.
    */
   public final Object target;

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ItemHolder holder = (ItemHolder)this.target;
            // Locks the holder and then its flags object in that order, clears every dirty entry
            // and records the flush.
            synchronized (holder) {
               holder.pending = false;
               ItemHolder.DirtyFlags flags = holder.state;
               synchronized (flags) {
                  Arrays.fill(flags.dirty, false);
                  flags.flushed = true;
               }
               return;
            }
         case 1:
            ((Animator)this.target).start();
            break;
         case 2:
            ((UsageSettings)this.target).getItemAnimator().endAnimations();
            break;
         case 3:
            NotificationGroup group = (NotificationGroup)this.target;
            NotificationItem oldPrimary = group.primary;
            List<NotificationItem> items = group.notifications;
            NotificationItem newPrimary;
            // With fewer than two items the single item, or null when empty, is taken without any
            // key or summary checks.
            if (items.size() < 2) {
               if (!items.isEmpty()) {
                  newPrimary = items.get(0);
               } else {
                  newPrimary = null;
               }
            } else {
               int size = items.size();
               newPrimary = null;
               String lastKey = null;
               int next;
               for (int index = 0; index < size; index = next) {
                  next = index + 1;
                  NotificationItem candidate = items.get(index);
                  String key = candidate.getKey();
                  // An item whose key equals the last examined key is skipped, so only the first
                  // item of a run of equal keys competes.
                  if (lastKey == null || !Intrinsics.areEqual(lastKey, key)) {
                     if (candidate.summary) {
                        // a summary only counts when at least two items right after it share its key
                        int remaining = items.size();
                        int sameKeyCount = 0;
                        int following;
                        for (int j = next; j < remaining; j = following) {
                           following = j + 1;
                           if (!Intrinsics.areEqual(items.get(j).getKey(), key)) {
                              break;
                           }
                           sameKeyCount++;
                        }
                        // For example, a summary with key K followed by K, K, J gives a count of 2
                        // and stays eligible; followed by K, J it gives 1 and is skipped.
                        if (sameKeyCount < 2) {
                           continue;
                        }
                     }

                     // The candidate wins if the current primary is suppressed and the candidate
                     // is not; if both match on that, a summary beats a non-summary; otherwise a
                     // compareTo of 0 or less picks the later item.
                     if (newPrimary != null) {
                        boolean candidateSuppressed = candidate.suppressed;
                        boolean better = newPrimary.suppressed;
                        if (candidateSuppressed == better) {
                           better = candidate.summary;
                           if (better == newPrimary.summary) {
                              better = candidate.compareTo(newPrimary) <= 0;
                           }
                        }
                        if (better) {
                           newPrimary = candidate;
                        }
                     } else {
                        newPrimary = candidate;
                     }
                     lastKey = key;
                  }
               }
            }

            // A chosen item with priority 1 or lower is dropped, leaving the group with no
            // primary.
            if (newPrimary != null && newPrimary.priority <= 1) {
               newPrimary = null;
            }

            group.primary = newPrimary;
            // The same reference counts as unchanged; a move between null and an item, or to one
            // that isSameNotification rejects, counts as changed.
            boolean changed = !(newPrimary == oldPrimary)
               && (
                  newPrimary == null
                     || oldPrimary == null
                     || !newPrimary.isSameNotification(oldPrimary)
               );
            CallbackRegistry.ChangeListener listener = group.registry.listener;
            if (listener != null) {
               listener.onChanged(group.key, changed);
            } else {
               // Without a listener the change is kept for later: once groupSummary is true it
               // stays true until something else clears it, so an earlier change is not lost.
               if (!group.groupSummary) {
                  group.groupSummary = changed;
               }

               // Set only on this path, where no listener was called.
               group.pendingChange = true;
            }

            // Cleared on both paths once the primary has been recomputed.
            group.rebindPending = false;
            break;
         case 4:
            ((CallbackRegistry.ChangeListener)this.target).onListenerDisconnected();
            break;
         case 5:
            BackHandler handler = (BackHandler)this.target;
            List<ItemKey> selectedKeys = new ArrayList<>();

            // Only AppEntry2 items whose host is selected contribute a key, and each is added
            // once per matching item, so duplicates are possible.
            for (Feed feed : handler.activity.getBoundaryTree().childNodes.values()) {
               for (DataItem item : feed) {
                  if (item instanceof AppEntry2) {
                     if (handler.pendingItems.contains(item.getHost())) {
                        // For example, a feed type of 0x02000005 gives parts 5 and 2; the unsigned
                        // shift keeps the top part non-negative.
                        int rawKey = feed.type;
                        // split into the low 24 bits and the top byte
                        selectedKeys.add(new ItemKey(0xffffff & rawKey, rawKey >>> 24));
                     }
                  }
               }
            }

            // The screen and the adapter get the same items and keys; pendingItems is cleared only
            // after both calls, since they receive that same set.
            handler.getCurrentScreen().replaceItems(handler.pendingItems, selectedKeys);
            handler.getAdapter().replaceItems(handler.pendingItems, selectedKeys);
            handler.pendingItems.clear();
            break;
         case 6:
            WidgetViewHolder viewHolder = (WidgetViewHolder)this.target;
            // isBound becomes true even when no item is set, so a later run never binds.
            if (!viewHolder.isBound) {
               viewHolder.isBound = true;
               WidgetResizeItem item = viewHolder.itemInfo;
               if (item != null) {
                  viewHolder.bindItem(item);
               }
            }
            break;
         case 7:
            SettingsScreen screen = (SettingsScreen)this.target;
            // Detaches the adapter before removing the root view from its container.
            screen.recyclerView.setAdapter(null);
            screen.container.removeView(screen.rootView);
            break;
         case 8:
            PrefsHolder prefsHolder = (PrefsHolder)this.target;
            prefsHolder.registry.register(new ListenerRegistration(prefsHolder));
            break;
         case 9:
            PendingAction action = (PendingAction)this.target;
            Object frame = PendingAction.sentinel;
            action.setVisible(false);
            break;
         default:
            // Moves the background hotspot to the view's centre, so a 200 by 100 view gets (100,
            // 50), then presses and releases the view to show the pressed state once.
            View view = (View)this.target;
            Drawable background = view.getBackground();
            float halfWidth = (float)view.getWidth() / 2.0F;
            float halfHeight = (float)view.getHeight() / 2.0F;
            background.setHotspot(halfWidth, halfHeight);
            view.setPressed(true);
            view.setPressed(false);
      }
   }

   /**
    * Each constructor stores its target and the kind that run() uses to cast it back; the View
    * constructor uses kind 10, which the default branch handles.
    */
   public TaskRunner(Animator target) {
      this.kind = 1;
      this.target = target;
   }

   public TaskRunner(View target) {
      this.kind = 10;
      this.target = target;
   }

   public TaskRunner(PendingAction target) {
      this.kind = 9;
      this.target = target;
   }

   public TaskRunner(BackHandler target) {
      this.kind = 5;
      this.target = target;
   }

   public TaskRunner(WidgetViewHolder target) {
      this.kind = 6;
      this.target = target;
   }

   public TaskRunner(SettingsScreen target) {
      this.kind = 7;
      this.target = target;
   }

   public TaskRunner(CallbackRegistry.ChangeListener target) {
      this.kind = 4;
      this.target = target;
   }

   public TaskRunner(PrefsHolder target) {
      this.kind = 8;
      this.target = target;
   }

   public TaskRunner(UsageSettings target) {
      this.kind = 2;
      this.target = target;
   }

   public TaskRunner(NotificationGroup target) {
      this.kind = 3;
      this.target = target;
   }
}
