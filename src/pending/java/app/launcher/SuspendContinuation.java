/*
 * Holds the suspended state of a PurchaseManager.acknowledgeMatchingPurchase call. When resumed,
 * it stores the result and calls the method again with itself so the call continues where it
 * stopped.
 */
package app.launcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

  public Object result;
  public Object firstArgument;
  public Object resultValue;
  public int label;
  public final PurchaseManager purchaseManager;

  public SuspendContinuation(PurchaseManager purchaseManager, Continuation<? super SuspendContinuation> completion) {
    super((Continuation) completion);
    this.purchaseManager = purchaseManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.resultValue = result;
    // Setting the sign bit of label follows the Kotlin coroutine convention that marks this
    // continuation as being resumed rather than newly created.
    label |= Integer.MIN_VALUE;
    Object p = PurchaseManager.acknowledgeMatchingPurchase(purchaseManager, null, this);
    return p;
  }
}
