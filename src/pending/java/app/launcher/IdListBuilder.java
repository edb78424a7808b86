/*
 * Builds an id list held in the inherited ids and shared fields, and returns itself from every
 * mutator so calls can be chained. Each mutator hands the actual change to the matching IdListOps
 * method. Both constructors start from a new list made by IdListOps.newIdList().
 */
package app.launcher;

// Every change first copies the ids if they are still shared.
public final class IdListBuilder extends IdListBase<IdListOps, IdListBuilder> {
   public IdListBuilder() {
      super(IdListOps.newIdList());
   }

   public IdListBuilder(IntentUtils utils) {
      super(IdListOps.newIdList());
   }

   public final IdListBuilder addAllIds(Iterable<? extends Long> values) {
      if(this.shared) {
         this.copyIds();
         // The copy must come before the write so a list still shared elsewhere is never changed.
         // Clearing the flag means only the first change pays for the copy, and later calls write
         // to the private copy directly.
         this.shared = false;
      }

      IdListOps.addAllIds(this.ids, values);
      return this;
   }
   
   public final IdListBuilder addId(int id) {
      if(this.shared) {
         this.copyIds();
         this.shared = false;
      }

      IdListOps.addId(this.ids, id);
      return this;
   }
   
   public final IdListBuilder removeId(int id) {
      if(this.shared) {
         this.copyIds();
         this.shared = false;
      }

      IdListOps.removeId(this.ids, id);
      return this;
   }

   public final IdListBuilder clearIds() {
      if(this.shared) {
         this.copyIds();
         this.shared = false;
      }

      IdListOps.clearIds(this.ids);
      return this;
   }

   public final IdListBuilder clearAll() {
      if(this.shared) {
         this.copyIds();
         this.shared = false;
      }

      IdListOps.clearAll(this.ids);
      return this;
   }

   public final IdListBuilder addAll(Iterable<? extends Long> values) {
      if(this.shared) {
         this.copyIds();
         this.shared = false;
      }

      IdListOps.addAll(this.ids, values);
      return this;
   }
}
