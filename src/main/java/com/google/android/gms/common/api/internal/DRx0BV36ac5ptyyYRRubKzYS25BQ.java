/*
 * Abstract base that keeps the listener key given at construction in a public final field, so
 * subclasses and callers can read it.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.RecentlyNonNull;

public abstract class DRx0BV36ac5ptyyYRRubKzYS25BQ<A, L> {
   public final ListenerHolder.ListenerKey<L> pfZGEIGKnZ88SgUun;

   public DRx0BV36ac5ptyyYRRubKzYS25BQ(@RecentlyNonNull ListenerHolder.ListenerKey<L> key) {
       this.pfZGEIGKnZ88SgUun = key;
   }
}
