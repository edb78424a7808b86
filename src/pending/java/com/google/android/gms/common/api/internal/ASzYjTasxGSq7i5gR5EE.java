/*
 * Runs one remote API call and reports its outcome through a TaskCompletionSource. The scheduler
 * can ask it whether feature checking is on and which features it needs; both answers come from
 * the wrapped ApiFeatureTask, whatever the connection. On execution, the task's remote call
 * receives the connection's client and the completion source. Exceptions become failed tasks,
 * except DeadObjectException, which propagates. A PendingCallTracker can record the completion
 * source, and the source is removed from the tracker once its task completes.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.launcher.ApiFeatureTask;
import com.google.android.gms.common.Feature;
import launcher.ExceptionMapper;
import launcher.PendingCallTracker;
import launcher.RemoteApiFeatureTask;
import app.launcher.TaskCompletionSource;
import launcher.TrackedTaskListener;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

public final class ASzYjTasxGSq7i5gR5EE<ResultT> extends ZuKE56xu8Nt8UImc {
   public final TaskCompletionSource<ResultT> nly3zOXoDiUo0s90briy3YQ;
   public final ApiFeatureTask<Object, ResultT> ibDhKtncocZDVxPX47eT;
   public final ExceptionMapper SWgAlAT0QP4UE5G4oKnyqvTth;

   public ASzYjTasxGSq7i5gR5EE(int i, ApiFeatureTask<Object, ResultT> remoteCallTask, TaskCompletionSource<ResultT> taskCompletionSource, ExceptionMapper exceptionMapper) {
       super(i);
       this.nly3zOXoDiUo0s90briy3YQ = taskCompletionSource;
       this.ibDhKtncocZDVxPX47eT = remoteCallTask;
       this.SWgAlAT0QP4UE5G4oKnyqvTth = exceptionMapper;
       // The constructor throws when the type code is 2 and the task has feature auto-resolution
       // enabled, so this combination never gets built.
       if (i == 2 && remoteCallTask.featureCheckEnabled) {
           throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
       }
   }

   @Override
   public final boolean Gi8wTwT00vzfULLlx9ricS(YyF2GlxaO2XtVCx1gb7.bxpawa1BpGomqkLVayKB51MRVE<?> connection) {
       return this.ibDhKtncocZDVxPX47eT.featureCheckEnabled;
   }

   @Override
   public final Feature[] QG8GoQMZxljW9HKU(YyF2GlxaO2XtVCx1gb7.bxpawa1BpGomqkLVayKB51MRVE connection) {
       return this.ibDhKtncocZDVxPX47eT.featureArray;
   }

   @Override
   public final void SWgAlAT0QP4UE5G4oKnyqvTth(YyF2GlxaO2XtVCx1gb7.bxpawa1BpGomqkLVayKB51MRVE<?> connection) throws DeadObjectException {
       // The cast sits inside the try, so a task that is not a RemoteApiFeatureTask fails through
       // the RuntimeException branch instead of escaping.
       try {
           ((RemoteApiFeatureTask) this.ibDhKtncocZDVxPX47eT).featureHolder.remoteCall.accept(connection.ibDhKtncocZDVxPX47eT, this.nly3zOXoDiUo0s90briy3YQ);
       } catch (DeadObjectException e) {
           // DeadObjectException is a subclass of RemoteException, so it must be caught first. It
           // is rethrown without completing the task, which leaves the lost connection for the
           // caller to handle.
           throw e;
       } catch (RemoteException e2) {
           // Other remote failures are turned into a Status and sent through the Status overload
           // below, which picks the exception type.
           nly3zOXoDiUo0s90briy3YQ(OTEKuh9Ql8RPKxdNgKCX0.pfZGEIGKnZ88SgUun(e2));
       } catch (RuntimeException e3) {
           this.nly3zOXoDiUo0s90briy3YQ.setException(e3);
       }
   }

   @Override
   public final void eCguTttiYCp3EBGzsx(Exception exc) {
       this.nly3zOXoDiUo0s90briy3YQ.setException(exc);
   }

   @Override
   public final void ibDhKtncocZDVxPX47eT(PendingCallTracker tracker, boolean z) {
       TaskCompletionSource<ResultT> taskCompletionSource = this.nly3zOXoDiUo0s90briy3YQ;
       // The flag z is stored as the value for this completion source in the tracker's pending
       // map.
       tracker.pendingTasks.put(taskCompletionSource, z);
       // Drop the task from the tracker once it completes.
       taskCompletionSource.task.getTask().addOnCompleteListener(new TrackedTaskListener(tracker, taskCompletionSource));
   }

   @Override
   public final void nly3zOXoDiUo0s90briy3YQ(Status status) {
       TaskCompletionSource<ResultT> taskCompletionSource = this.nly3zOXoDiUo0s90briy3YQ;
       // The mapper is not otherwise used here, but a null mapper still fails this call with a
       // NullPointerException before the task is completed.
       Objects.requireNonNull(this.SWgAlAT0QP4UE5G4oKnyqvTth);
       // A status that carries a resolution yields ResolvableApiException; any other status yields
       // a plain ApiException.
       taskCompletionSource.setException(status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status));
   }
}
