/*
 * Pairs a client with a key, passing the key up to the base class and keeping the client in its
 * own field.
 */
package com.google.android.gms.common.api.internal;

public final class NpkvUkCExQNuFFKOzRH extends DRx0BV36ac5ptyyYRRubKzYS25BQ {
   public final eMdKPU8QZWDdALBJdmhacsmqjoZ ibDhKtncocZDVxPX47eT;

   public NpkvUkCExQNuFFKOzRH(eMdKPU8QZWDdALBJdmhacsmqjoZ client, oPNozeBR6GLD34nDdpsPabD5du.bxpawa1BpGomqkLVayKB51MRVE key) {
       super(key);
       this.ibDhKtncocZDVxPX47eT = client;
   }
}
