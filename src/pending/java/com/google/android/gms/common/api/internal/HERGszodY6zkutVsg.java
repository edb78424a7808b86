/*
 * Abstract call base whose subclasses run their remote work in Xezn88dTRJfLRbVaar8, while this
 * class turns every failure into a failed TaskCompletionSource. Successful completion is left to
 * the subclass or its remote call.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.launcher.TaskCompletionSource;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public abstract class HERGszodY6zkutVsg<T> extends ZuKE56xu8Nt8UImc {
   public final TaskCompletionSource<T> ibDhKtncocZDVxPX47eT;

   public HERGszodY6zkutVsg(int i, TaskCompletionSource<T> taskCompletionSource) {
       super(i);
       this.ibDhKtncocZDVxPX47eT = taskCompletionSource;
   }

   @Override
   public final void SWgAlAT0QP4UE5G4oKnyqvTth(YyF2GlxaO2XtVCx1gb7.bxpawa1BpGomqkLVayKB51MRVE<?> connection) throws DeadObjectException {
       Status status;
       try {
           Xezn88dTRJfLRbVaar8(connection);
       } catch (DeadObjectException e) {
           status = OTEKuh9Ql8RPKxdNgKCX0.pfZGEIGKnZ88SgUun(e);
           this.ibDhKtncocZDVxPX47eT.setException(new ApiException(status));
           throw e;
       } catch (RemoteException e2) {
           // Remote failures are mapped to a Status and wrapped in a plain ApiException.
           status = OTEKuh9Ql8RPKxdNgKCX0.pfZGEIGKnZ88SgUun(e2);
           this.ibDhKtncocZDVxPX47eT.setException(new ApiException(status));
       } catch (RuntimeException e3) {
           this.ibDhKtncocZDVxPX47eT.setException(e3);
       }
   }

   /**
    * Subclass hook that runs the actual remote call against the connection. Its exceptions are
    * handled by the caller above.
    */
   public abstract void Xezn88dTRJfLRbVaar8(YyF2GlxaO2XtVCx1gb7.bxpawa1BpGomqkLVayKB51MRVE<?> connection) throws RemoteException;

   @Override
   public void eCguTttiYCp3EBGzsx(Exception exc) {
       this.ibDhKtncocZDVxPX47eT.setException(exc);
   }

   @Override
   public void nly3zOXoDiUo0s90briy3YQ(Status status) {
       // Always a plain ApiException, even when the status has a resolution.
       this.ibDhKtncocZDVxPX47eT.setException(new ApiException(status));
   }
}
