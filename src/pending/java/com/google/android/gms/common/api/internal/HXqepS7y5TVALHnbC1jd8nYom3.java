/*
 * Registers a listener on a connected client and completes a Void task. Feature checking and the
 * required features are read from the registration's register method. After the remote call is
 * issued, the registration is stored in the connection under its listener key, so later code on
 * that connection can look it up.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerRegistration;
import launcher.PendingCallTracker;
import launcher.RemoteRegisterMethod;
import app.launcher.TaskCompletionSource;

public final class HXqepS7y5TVALHnbC1jd8nYom3 extends HERGszodY6zkutVsg<Void> {
   public final ListenerRegistration nly3zOXoDiUo0s90briy3YQ;

   public HXqepS7y5TVALHnbC1jd8nYom3(ListenerRegistration registration, TaskCompletionSource<Void> taskCompletionSource) {
       // Fixed type code 3 for every registration call.
       super(3, taskCompletionSource);
       this.nly3zOXoDiUo0s90briy3YQ = registration;
   }

   @Override
   public final boolean Gi8wTwT00vzfULLlx9ricS(YyF2GlxaO2XtVCx1gb7.bxpawa1BpGomqkLVayKB51MRVE<?> connection) {
       return this.nly3zOXoDiUo0s90briy3YQ.registerMethod.nly3zOXoDiUo0s90briy3YQ;
   }

   @Override
   public final Feature[] QG8GoQMZxljW9HKU(YyF2GlxaO2XtVCx1gb7.bxpawa1BpGomqkLVayKB51MRVE connection) {
       return this.nly3zOXoDiUo0s90briy3YQ.registerMethod.ibDhKtncocZDVxPX47eT;
   }

   @Override
   public final void ibDhKtncocZDVxPX47eT(PendingCallTracker tracker, boolean z) {
   }

   @Override
   public final void Xezn88dTRJfLRbVaar8(YyF2GlxaO2XtVCx1gb7.bxpawa1BpGomqkLVayKB51MRVE<?> connection) throws RemoteException {
       // The remote call runs before the key is stored. If accept throws, nothing is stored and
       // the base class fails the task.
       yMAxOdZZwFotgoCKJf1Xee0jRJ registerMethod = this.nly3zOXoDiUo0s90briy3YQ.registerMethod;
       com.google.android.gms.common.api.bxpawa1BpGomqkLVayKB51MRVE.eMdKPU8QZWDdALBJdmhacsmqjoZ client = connection.ibDhKtncocZDVxPX47eT;
       TaskCompletionSource<Void> taskCompletionSource = this.ibDhKtncocZDVxPX47eT;
       ((RemoteRegisterMethod) registerMethod).callHolder.remoteCall.accept(client, taskCompletionSource);
       oPNozeBR6GLD34nDdpsPabD5du.bxpawa1BpGomqkLVayKB51MRVE key = this.nly3zOXoDiUo0s90briy3YQ.registerMethod.pfZGEIGKnZ88SgUun.nly3zOXoDiUo0s90briy3YQ;
       // Remember the registration under its listener key.
       if (key != null) {
           connection.QG8GoQMZxljW9HKU.put(key, this.nly3zOXoDiUo0s90briy3YQ);
       }
   }
}
