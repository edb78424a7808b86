/*
 * Wraps every observer registered with this live data so that a change reaches the inner observer
 * only while the shared pending flag is set; the wrapper that clears the flag forwards a non-null
 * value and then resets the value to null. A separate list keeps the wrappers so that removing the
 * caller's original observer can find the wrapper it was registered as.
 */
package app.launcher;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An observable that passes a value on only while the pending flag is set, and then clears the value.
 *
 * <p>Note that only one observer is going to be notified of changes.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
  
  public final ArrayList<ObserverWrapper> observers;
  public final AtomicBoolean pending;
  
  public final class ObserverWrapper implements Observer<T> {
    public final Observer<? super T> observer;
    
    public ObserverWrapper(Observer<? super T> observer) {
      this.observer = observer;
    }
    
    @Override
    public void onChanged(T value) {
      // All wrappers share one flag, so with several observers only the first to clear it forwards
      // the value; the rest see false and skip.
      if (SingleLiveEvent.this.pending.compareAndSet(true, false)) {
        if (value != null) {
          this.observer.onChanged(value);
        }
        
        // Setting null calls every wrapper again, but the flag is false by then, so nothing is
        // forwarded.
        SingleLiveEvent.this.setValue(null);
      }
      
    }
  }
  
  public SingleLiveEvent() {
    this.pending = new AtomicBoolean(false);
    this.observers = new ArrayList<>(2);
  }
  
  @Override
  public void observeForever(Observer<? super T> observer) {
    if (this.hasActiveObservers()) {
      Logger.warn("Multiple observers registered but only one will be notified of changes.");
    }
    // The wrapper is what gets registered, so it is also kept in the list for removeObserver to
    // map back from the caller's observer.
    ObserverWrapper observerWrapper = new ObserverWrapper(observer);
    super.observeForever(observerWrapper);
    this.observers.add(observerWrapper);
  }
  @Override
  public void removeObserver(Observer<? super T> observer) {
    // A wrapper is removed directly; any other observer is matched by equality against each
    // wrapped observer, and all matches are removed.
    if (observer instanceof SingleLiveEvent.ObserverWrapper) {
      this.observers.remove(observer);
      super.removeObserver(observer);
      return;
    }
    
    List<ObserverWrapper> matches = new ArrayList<>();
    Iterator<ObserverWrapper> iterator = this.observers.iterator();
    
    while(iterator.hasNext()) {
      ObserverWrapper observerWrapper = iterator.next();

      if (Intrinsics.areEqual(observerWrapper.observer, observer)) {
        matches.add(observerWrapper);
      }
    }
    
    if (!matches.isEmpty()) {
      this.observers.removeAll(matches);
      Iterator<ObserverWrapper> matchIterator = matches.iterator();
      
      while(matchIterator.hasNext()) {
        super.removeObserver(matchIterator.next());
      }
    }
    
  }
  @Override
  public void observe(LifecycleOwner owner, Observer<? super T> observer) {
    if (hasActiveObservers()) {
      Logger.warn("Multiple observers registered but only one will be notified of changes.");
    }
    ObserverWrapper observerWrapper = new ObserverWrapper(observer);
    super.observe(owner, observerWrapper);
    this.observers.add(observerWrapper);
  }
}
