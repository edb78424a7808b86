package app.launcher;

import androidx.recyclerview.widget.BatchingListUpdateCallback;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.dialog.DialogManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Holds the launcher's item list and its current screen, and dispatches feed updates to both. The
 * constructor registers this object for resume callbacks and notification changes, so it starts
 * receiving them as soon as it is built.
 */
public final class BackHandler implements ResumeCallback, NotificationSettings.Listener, DiffDispatcher {
    public final androidx.recyclerview.widget.Jt3kHi4m9L3Bb04C0J.yMAxOdZZwFotgoCKJf1Xee0jRJ layoutManager;
    public final Handler mainHandler;
    public boolean firstLoad;
    public BaseHomeItem screen;
    public final ActionScope activity;
    public final ItemAdapter listHolder;
    public final Runnable taskRunner;
    public final LiveData<ItemType> liveData;
    public final MutableLiveData<ItemType> pageLiveData;
    public boolean transitioning;
    public HomeScreen currentScreen;
    public AppDrawerItem adapter;
    public final SingleLiveEvent<Event> listenerSet;
    public List<ActivityTarget> pendingItems;

    public BackHandler(ActionScope activity) {
        super();
        this.activity = activity;
        listHolder = new ItemAdapter(activity);
        firstLoad = true;
        layoutManager = new SwipeCallback(0, 0, listHolder);
        listenerSet = new SingleLiveEvent<>();
        pendingItems = new ArrayList<>();
        // Bound to the main looper, so posted tasks run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        pageLiveData = new MutableLiveData<>();
        // The same object as pageLiveData, exposed under the read-only type.
        liveData = pageLiveData;
        taskRunner = new TaskRunner(this);
        activity.navigator.resumeCallbacks.add(this);
        activity.notifications.listeners.add(this);
    }

    @Override
    public void onStateCleared() {
    }

    @Override
    public void evictExpired() {
        long now = System.currentTimeMillis();
        int index = 0;
        final Iterator<? extends HomeItem> iterator = listHolder.items.iterator();
        while (iterator.hasNext()) {
            final Object item = iterator.next();
            final int current = index++;
            // An int index turns negative only after wrapping, so this guards against lists longer
            // than Integer.MAX_VALUE.
            if (current < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            final HomeItem feedItem = (HomeItem) item;
            if (feedItem instanceof ListItem) {
                final ExpiryInfo expiry = ((ListItem) feedItem).stateHolder.current().expiry;
                final boolean isExpired;
                // An item with no expiry never expires. The strict comparison keeps an item whose
                // expiry equals the current time.
                if (expiry != null && now > expiry.expiresAt) {
                    isExpired = true;
                } else {
                    isExpired = false;
                }
                if (isExpired) {
                    listHolder.updateFlags(current, 3);
                }
            }
        }
    }

    public final void notifyItemChanged(int index) {
        listHolder.updateCallback.SWgAlAT0QP4UE5G4oKnyqvTth(index, 1, null);
    }

    public final void showPrompt() {
        DialogHelper.Companion companion = DialogHelper.Companion;
        ActionScope activity = this.activity;
        Objects.requireNonNull(companion);
        // With nothing queued, the exit dialog is enqueued. Otherwise the helper dialog is shown
        // and setting 8 is stored as true.
        if (activity.notifications.dialogState.queue.isEmpty()) {
            DialogManager.enqueueNewDialog(activity.dialogManager, false, false, 0, new ExitAction(activity), 7);
        } else {
            companion.showDialogHelper(activity, new DialogHelper(activity));
            activity.settings.updateState(8L, true);
        }
    }

    @Override
    public void applyUpdate(Feed feed, List<? extends DataItem> currentItems, List<? extends DataItem> newItems, Collection<? extends DataItem> addedItems, Collection<? extends DataItem> removedItems, boolean ignoreOrdering) {
        // Only kind 1 feeds are handled. type packs the id into its low 24 bits and a second value
        // into its top 8 bits. Example: 0x0100002A becomes ItemKey(42, 1).
        if (feed.kind == 1) {
            ItemKey.Companion companion = ItemKey.Companion;
            int id = feed.type;
            Objects.requireNonNull(companion);
            List key = Collections.singletonList(new ItemKey(id & 16777215, id >>> 24));
            // The current screen and the adapter receive the same single key, so both must be set
            // before a kind 1 feed arrives.
            getCurrentScreen().replaceItems(EmptyLists.EMPTY, key);
            getAdapter().replaceItems(EmptyLists.EMPTY, key);
        }
    }

    @Override
    public void onItemsUpdated(List<? extends DataItem> previousItems, List<? extends DataItem> currentItems, List<? extends DataItem> clearedItems) {
    }

    public final HomeScreen getCurrentScreen() {
        HomeScreen screen = currentScreen;
        if (screen != null) {
            return screen;
        }
        return null;
    }

    public final BaseHomeItem getScreen() {
        BaseHomeItem screen = this.screen;
        if (screen != null) {
            return screen;
        }
        return null;
    }

    public final boolean reloadCurrentScreen() {
        return changeScreen(getCurrentScreen());
    }

    /**
     * An empty current list inserts everything. reset removes everything and then inserts.
     * Otherwise the two lists are diffed so that only the differences are dispatched.
     */
    public final void submitItems(List<? extends HomeItem> newItems, boolean reset) {
        ItemAdapter adapter = listHolder;
        if (adapter.items.isEmpty()) {
            adapter.items = newItems;
            int newSize = newItems.size();
            adapter.updateCallback.eCguTttiYCp3EBGzsx(0, newSize);
        } else if (reset) {
            int oldSize = adapter.items.size();
            adapter.updateCallback.QG8GoQMZxljW9HKU(0, oldSize);
            adapter.items = newItems;
            int newSize = newItems.size();
            adapter.updateCallback.eCguTttiYCp3EBGzsx(0, newSize);
        } else {
            ItemAdapter.DiffCallback diffCallback = new ItemAdapter.DiffCallback(adapter.items, newItems);
            int oldListSize = diffCallback.getOldListSize();
            int newListSize = diffCallback.getNewListSize();
            ArrayList diagonals = new ArrayList();
            ArrayList rangeStack = new ArrayList();
            rangeStack.add(new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.DRx0BV36ac5ptyyYRRubKzYS25BQ(0, oldListSize, 0, newListSize));
            // Diagonal offsets run from -(old+new) to +(old+new), shifted by midPoint so they can
            // index an array. Example: old 3, new 4 gives (8)/2*2+1 = 9 slots and midPoint 4.
            int maxItems = (oldListSize + newListSize + 1) / 2 * 2 + 1;
            int[] forward = new int[maxItems];
            int midPoint = maxItems / 2;
            int[] backward = new int[maxItems];
            ArrayList rangePool = new ArrayList();
            // Myers diff: split each range at its middle snake until no snake is left
            while (!rangeStack.isEmpty()) {
                androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.DRx0BV36ac5ptyyYRRubKzYS25BQ currentRange = (androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.DRx0BV36ac5ptyyYRRubKzYS25BQ) rangeStack.remove(rangeStack.size() - 1);
                androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.OTEKuh9Ql8RPKxdNgKCX0 snake;
                findSnake:
                {
                    // A range with an empty side has no snake, so it falls through to snake = null
                    // and is returned to the pool.
                    if (currentRange.ibDhKtncocZDVxPX47eT() >= 1 && currentRange.pfZGEIGKnZ88SgUun() >= 1) {
                        // Forward and backward passes meet after at most half the edit distance.
                        // Example: sizes 3 and 4 give (3+4+1)/2 = 4 layers.
                        int layerCount = (currentRange.ibDhKtncocZDVxPX47eT() + currentRange.pfZGEIGKnZ88SgUun() + 1) / 2;
                        int startIndex = midPoint + 1;
                        forward[startIndex] = currentRange.pfZGEIGKnZ88SgUun;
                        backward[startIndex] = currentRange.ibDhKtncocZDVxPX47eT;
                        for (int layer = 0; layer < layerCount; layer++) {
                            // With an odd size difference, only the forward pass can land on a
                            // diagonal the backward pass has already reached. With an even
                            // difference (line 214), only the backward pass can.
                            boolean oddRange = Math.abs(currentRange.ibDhKtncocZDVxPX47eT() - currentRange.pfZGEIGKnZ88SgUun()) % 2 == 1;
                            int delta = currentRange.ibDhKtncocZDVxPX47eT() - currentRange.pfZGEIGKnZ88SgUun();
                            snake = null;
                            for (int offset = -layer; offset <= layer; offset += 2) {
                                int startX;
                                int x;
                                // Extend from whichever neighbouring diagonal got further. Coming
                                // from offset+1 keeps x, which is a step in the new list. Coming
                                // from offset-1 advances x, which is a step in the old list.
                                if (offset != -layer && (offset == layer || forward[offset + 1 + midPoint] <= forward[offset - 1 + midPoint])) {
                                    startX = forward[offset - 1 + midPoint];
                                    x = startX + 1;
                                } else {
                                    startX = forward[offset + 1 + midPoint];
                                    x = startX;
                                }
                                // Recovers y from x and the diagonal offset, measured from the
                                // range's start corner.
                                int y = x - currentRange.pfZGEIGKnZ88SgUun + currentRange.nly3zOXoDiUo0s90briy3YQ - offset;
                                int startY;
                                // On layer 0 no step was taken, so the snake starts at (x, y)
                                // itself.
                                if (layer != 0 && x == startX) {
                                    startY = y - 1;
                                } else {
                                    startY = y;
                                }
                                while (x < currentRange.ibDhKtncocZDVxPX47eT && y < currentRange.SWgAlAT0QP4UE5G4oKnyqvTth && diffCallback.ibDhKtncocZDVxPX47eT(x, y)) {
                                    x++;
                                    y++;
                                }
                                forward[offset + midPoint] = x;
                                if (oddRange) {
                                    int backwardOffset = delta - offset;
                                    // The backward pass has only finished layer - 1 at this point,
                                    // so only those offsets can overlap.
                                    if (backwardOffset >= (-layer) + 1 && backwardOffset <= layer - 1 && backward[backwardOffset + midPoint] <= x) {
                                        snake = new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.OTEKuh9Ql8RPKxdNgKCX0();
                                        snake.pfZGEIGKnZ88SgUun = startX;
                                        snake.ibDhKtncocZDVxPX47eT = startY;
                                        snake.nly3zOXoDiUo0s90briy3YQ = x;
                                        snake.SWgAlAT0QP4UE5G4oKnyqvTth = y;
                                        // Marks which pass found the snake. Line 260 uses the flag
                                        // to decide where the diagonal begins.
                                        snake.eCguTttiYCp3EBGzsx = false;
                                        break;
                                    }
                                }
                            }
                            if (snake != null) {
                                break findSnake;
                            }
                            boolean evenRange = (currentRange.ibDhKtncocZDVxPX47eT() - currentRange.pfZGEIGKnZ88SgUun()) % 2 == 0;
                            int delta2 = currentRange.ibDhKtncocZDVxPX47eT() - currentRange.pfZGEIGKnZ88SgUun();
                            for (int offset2 = -layer; offset2 <= layer; offset2 += 2) {
                                int startX;
                                int snakeStartX;
                                if (offset2 != -layer && (offset2 == layer || backward[offset2 + 1 + midPoint] >= backward[offset2 - 1 + midPoint])) {
                                    startX = backward[offset2 - 1 + midPoint];
                                    snakeStartX = startX - 1;
                                } else {
                                    startX = backward[offset2 + 1 + midPoint];
                                    snakeStartX = startX;
                                }
                                // Mirror of line 186, measured back from the range's end corner.
                                int y3 = currentRange.SWgAlAT0QP4UE5G4oKnyqvTth - (currentRange.ibDhKtncocZDVxPX47eT - snakeStartX - offset2);
                                int checkEnd;
                                if (layer != 0 && snakeStartX == startX) {
                                    checkEnd = y3 + 1;
                                } else {
                                    checkEnd = y3;
                                }
                                while (snakeStartX > currentRange.pfZGEIGKnZ88SgUun && y3 > currentRange.nly3zOXoDiUo0s90briy3YQ && diffCallback.ibDhKtncocZDVxPX47eT(snakeStartX - 1, y3 - 1)) {
                                    snakeStartX--;
                                    y3--;
                                }
                                backward[offset2 + midPoint] = snakeStartX;
                                int forwardOffset;
                                // Overlap here means the forward path has already reached at least
                                // as far as this backward point.
                                if (evenRange && (forwardOffset = delta2 - offset2) >= (-layer) && forwardOffset <= layer && forward[forwardOffset + midPoint] >= snakeStartX) {
                                    snake = new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.OTEKuh9Ql8RPKxdNgKCX0();
                                    snake.pfZGEIGKnZ88SgUun = snakeStartX;
                                    snake.ibDhKtncocZDVxPX47eT = y3;
                                    snake.nly3zOXoDiUo0s90briy3YQ = startX;
                                    snake.SWgAlAT0QP4UE5G4oKnyqvTth = checkEnd;
                                    snake.eCguTttiYCp3EBGzsx = true;
                                    break;
                                }
                            }
                            if (snake != null) {
                                break findSnake;
                            }
                        }
                    }
                    snake = null;
                }
                if (snake != null) {
                    if (snake.pfZGEIGKnZ88SgUun() > 0) {
                        int ySpan = (snake.SWgAlAT0QP4UE5G4oKnyqvTth - snake.ibDhKtncocZDVxPX47eT);
                        int xSpan = (snake.nly3zOXoDiUo0s90briy3YQ - snake.pfZGEIGKnZ88SgUun);
                        // When the spans differ by one, the snake includes one insert or delete
                        // step, and the diagonal must exclude it. For a forward snake the step is
                        // at the start, so the start moves by one: y+1 when the new-list span is
                        // longer, x+1 otherwise. A backward snake's step is at its end, so its
                        // start stays. Equal spans mean the whole snake is diagonal.
                        diagonals.add(ySpan != xSpan ? snake.eCguTttiYCp3EBGzsx ? new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.oPNozeBR6GLD34nDdpsPabD5du(snake.pfZGEIGKnZ88SgUun, snake.ibDhKtncocZDVxPX47eT, snake.pfZGEIGKnZ88SgUun()) : ySpan > xSpan ? new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.oPNozeBR6GLD34nDdpsPabD5du(snake.pfZGEIGKnZ88SgUun, snake.ibDhKtncocZDVxPX47eT + 1, snake.pfZGEIGKnZ88SgUun()) : new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.oPNozeBR6GLD34nDdpsPabD5du(snake.pfZGEIGKnZ88SgUun + 1, snake.ibDhKtncocZDVxPX47eT, snake.pfZGEIGKnZ88SgUun()) : new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.oPNozeBR6GLD34nDdpsPabD5du(snake.pfZGEIGKnZ88SgUun, snake.ibDhKtncocZDVxPX47eT, xSpan));
                    }
                    // Range objects are recycled through rangePool to avoid allocating one per
                    // split.
                    androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.DRx0BV36ac5ptyyYRRubKzYS25BQ poolRange;
                    if (rangePool.isEmpty()) {
                        poolRange = new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.DRx0BV36ac5ptyyYRRubKzYS25BQ();
                    } else {
                        poolRange = (androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.DRx0BV36ac5ptyyYRRubKzYS25BQ) rangePool.remove(rangePool.size() - 1);
                    }
                    // The left part runs from the range's start to the snake's start. The right
                    // part (line 275) runs from the snake's end to the range's end.
                    poolRange.pfZGEIGKnZ88SgUun = currentRange.pfZGEIGKnZ88SgUun;
                    poolRange.nly3zOXoDiUo0s90briy3YQ = currentRange.nly3zOXoDiUo0s90briy3YQ;
                    poolRange.ibDhKtncocZDVxPX47eT = snake.pfZGEIGKnZ88SgUun;
                    poolRange.SWgAlAT0QP4UE5G4oKnyqvTth = snake.ibDhKtncocZDVxPX47eT;
                    rangeStack.add(poolRange);
                    currentRange.ibDhKtncocZDVxPX47eT = currentRange.ibDhKtncocZDVxPX47eT;
                    currentRange.SWgAlAT0QP4UE5G4oKnyqvTth = currentRange.SWgAlAT0QP4UE5G4oKnyqvTth;
                    currentRange.pfZGEIGKnZ88SgUun = snake.nly3zOXoDiUo0s90briy3YQ;
                    currentRange.nly3zOXoDiUo0s90briy3YQ = snake.SWgAlAT0QP4UE5G4oKnyqvTth;
                    rangeStack.add(currentRange);
                } else {
                    // No snake means this range is pure inserts or deletes, so only its object is
                    // kept for reuse.
                    rangePool.add(currentRange);
                }
            }
            // Ranges are split out of order, so diagonals must be sorted before the result is
            // built.
            Collections.sort(diagonals, androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.pfZGEIGKnZ88SgUun);
            androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.yMAxOdZZwFotgoCKJf1Xee0jRJ diffResult = new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.yMAxOdZZwFotgoCKJf1Xee0jRJ(diffCallback, diagonals, forward, backward, true);
            // Assigned before any callback runs, so anything a notification reads sees the new
            // list.
            adapter.items = newItems;
            androidx.recyclerview.widget.AdapterListUpdateCallback adapterCallback = new androidx.recyclerview.widget.AdapterListUpdateCallback(adapter);
            BatchingListUpdateCallback listUpdateCallback;
            if ((Object) adapterCallback instanceof BatchingListUpdateCallback) {
                listUpdateCallback = (BatchingListUpdateCallback) (Object) adapterCallback;
            } else {
                listUpdateCallback = new BatchingListUpdateCallback(adapterCallback);
            }
            // Dispatch the result to the adapter, walking the diagonals from the end
            int currentListSize = diffResult.eCguTttiYCp3EBGzsx;
            ArrayDeque<androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.eMdKPU8QZWDdALBJdmhacsmqjoZ> postponedUpdates = new ArrayDeque<>();
            int posOld = diffResult.eCguTttiYCp3EBGzsx;
            int posNew = diffResult.QG8GoQMZxljW9HKU;
            for (int index = diagonals.size() - 1; index >= 0; index--) {
                androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.oPNozeBR6GLD34nDdpsPabD5du diagonal = diffResult.pfZGEIGKnZ88SgUun.get(index);
                int diagonalStart = diagonal.pfZGEIGKnZ88SgUun;
                int diagonalSize = diagonal.nly3zOXoDiUo0s90briy3YQ;
                int diagonalEndX = diagonalStart + diagonalSize;
                int diagonalEndY = diagonal.ibDhKtncocZDVxPX47eT + diagonalSize;
                // Old items past this diagonal are removals or moves. Status bits 12 mark a move,
                // and bit 4 marks a move whose content also changed. status >> 4 is the partner's
                // position.
                while (posOld > diagonalEndX) {
                    posOld--;
                    int status = diffResult.ibDhKtncocZDVxPX47eT[posOld];
                    if ((status & 12) != 0) {
                        androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.eMdKPU8QZWDdALBJdmhacsmqjoZ postponed = androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.yMAxOdZZwFotgoCKJf1Xee0jRJ.pfZGEIGKnZ88SgUun(postponedUpdates, status >> 4, false);
                        if (postponed != null) {
                            // Postponed entries store their distance from the list end, which
                            // stays valid as earlier positions shift. Example: size 10 with a
                            // stored 2 gives index 7.
                            int movedTo = currentListSize - postponed.ibDhKtncocZDVxPX47eT - 1;
                            listUpdateCallback.onMoved(posOld, movedTo);
                            if ((status & 4) != 0) {
                                listUpdateCallback.onChanged(movedTo, 1, null);
                            }
                            continue;
                        }
                        // No partner has been seen yet, so the move waits until the matching new
                        // position is reached.
                        postponedUpdates.add(new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.eMdKPU8QZWDdALBJdmhacsmqjoZ(posOld, currentListSize - posOld - 1, true));
                        continue;
                    }
                    listUpdateCallback.onRemoved(posOld, 1);
                    currentListSize--;
                }
                while (posNew > diagonalEndY) {
                    posNew--;
                    int status = diffResult.nly3zOXoDiUo0s90briy3YQ[posNew];
                    if ((status & 12) != 0) {
                        androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.eMdKPU8QZWDdALBJdmhacsmqjoZ postponed = androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.yMAxOdZZwFotgoCKJf1Xee0jRJ.pfZGEIGKnZ88SgUun(postponedUpdates, status >> 4, true);
                        if (postponed == null) {
                            // Stored without the -1, because an insertion sits at posOld rather
                            // than on an existing item.
                            postponedUpdates.add(new androidx.recyclerview.widget.csh4ynwKGIel2RZtBRmjwZ299CxT.eMdKPU8QZWDdALBJdmhacsmqjoZ(posNew, currentListSize - posOld, false));
                            continue;
                        }
                        listUpdateCallback.onMoved(currentListSize - postponed.ibDhKtncocZDVxPX47eT - 1, posOld);
                        if ((status & 4) != 0) {
                            listUpdateCallback.onChanged(posOld, 1, null);
                        }
                        continue;
                    }
                    // Insertions use old-list coordinates. Because of the backward walk, posOld is
                    // the slot where the new item lands.
                    listUpdateCallback.onInserted(posOld, 1);
                    currentListSize++;
                }
                int changedPos = diagonal.pfZGEIGKnZ88SgUun;
                for (int step = 0; step < diagonal.nly3zOXoDiUo0s90briy3YQ; step++) {
                    // Inside a diagonal, low bits equal to 2 mark an item that matched but whose
                    // content changed.
                    if ((diffResult.ibDhKtncocZDVxPX47eT[changedPos] & 15) == 2) {
                        listUpdateCallback.onChanged(changedPos, 1, null);
                    }
                    changedPos++;
                }
                posOld = diagonal.pfZGEIGKnZ88SgUun;
                posNew = diagonal.ibDhKtncocZDVxPX47eT;
            }
            // Called once after every update has been dispatched.
            listUpdateCallback.dispatchLastEvent();
        }
    }

    @Override
    public void onSessionChanged(MediaSessionTracker.ActiveSession session) {
    }

    @Override
    public void queueItem(ActivityTarget item, boolean shouldQueue) {
        if (!shouldQueue) {
            return;
        }
        // Posting only when the list goes from empty to non-empty means later items join the same
        // pending run instead of posting again.
        if (pendingItems.isEmpty()) {
            mainHandler.post(taskRunner);
        }
        pendingItems.add(item);
    }

    public final boolean popScreen() {
        return changeScreen(new SearchSuggestController(activity, getCurrentScreen()));
    }

    public final ItemType getScreenValue() {
        return getScreen().currentTarget;
    }

    /**
     * targetIndex counts focusable, non-separator tiles from 1, starting at the configured column
     * count or at 0. Only positions with a view holder are counted. If fewer matches exist,
     * nothing is clicked.
     */
    public final void clickFocusableItem(UsageSettings controller, int targetIndex) {
        int startIndex = 0;
        int focusableCount = 1;
        if (!(targetIndex > 0)) {
            String message = "Failed requirement.".toString();
            throw new IllegalArgumentException(message);
        }
        Integer columnsSetting = controller.getColumnCount();
        if (columnsSetting != null) {
            startIndex = columnsSetting;
        }
        List<? extends HomeItem> items = listHolder.items;
        int size = items.size();
        for (int i = startIndex; i < size; i++) {
            HomeItem item = items.get(i);
            RecyclerView.ViewHolder viewHolder = controller.recyclerView.U05bxOPJoa2h2GFn4gx(i);
            TileViewHolder tileHolder;
            if (viewHolder instanceof TileViewHolder) {
                tileHolder = (TileViewHolder) viewHolder;
            } else {
                tileHolder = null;
            }
            if (tileHolder != null) {
                View itemView = tileHolder.itemView;
                if (!(item instanceof SeparatorItem) && itemView.isFocusable()) {
                    if (focusableCount == targetIndex) {
                        item.performClick(tileHolder, itemView);
                        return;
                    }
                    focusableCount++;
                }
            }
        }
    }

    public final AppDrawerItem getAdapter() {
        AppDrawerItem adapter = this.adapter;
        if (adapter != null) {
            return adapter;
        }
        return null;
    }

    public final boolean popToRoot() {
        return changeScreen(new FavoritesStep(activity, null));
    }

    /**
     * Returns false without side effects when the screen is unchanged. Any call made while a
     * transition is in progress throws, including calls from clearPending, detach or initialize.
     */
    public final boolean changeScreen(BaseHomeItem screen) {
        if (Intrinsics.areEqual(getScreen(), screen)) {
            return false;
        }
        if (!(transitioning == false)) {
            throw new IllegalArgumentException("Updated screen during screen transition".toString());
        }
        transitioning = true;
        // The old screen clears its pending work before it is detached. It is detached only if it
        // is enabled.
        getScreen().clearPending();
        if (getScreen().isEnabled()) {
            getScreen().detach();
        }
        this.screen = screen;
        PreferenceHelper.sendFavoritesState(activity.favoritesStore, null, 1);
        if (screen.isEnabled()) {
            screen.initialize();
        }
        // Cleared before onAttached, so the new screen may change screens again from there.
        transitioning = false;
        getScreen().onAttached();
        // Published last, so observers see the value of a screen that is already attached.
        pageLiveData.setValue(getScreenValue());
        return true;
    }
}
