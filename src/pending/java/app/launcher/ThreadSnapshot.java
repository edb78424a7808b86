/*
 * Immutable value holding a thread's name, priority and frame list, exposed through the Entry
 * getters as name, importance and frames, with equality, hashing and text built from these three
 * fields.
 */
package app.launcher;

public final class ThreadSnapshot extends CrashReport.Holder.Inner.Kind.Execution.Entry {
  public final FrameList<CrashReport.Holder.Inner.Kind.Execution.Entry.Frame> frames;
  public final int threadPriority;
  public final String threadName;

  public ThreadSnapshot(String str, int i, FrameList<CrashReport.Holder.Inner.Kind.Execution.Entry.Frame> frames) {
    this.threadName = str;
    this.threadPriority = i;
    this.frames = frames;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj != this) {
      // Comparison goes through the Entry getters, so any Entry with the same name, importance and
      // frames counts as equal, not only another ThreadSnapshot.
      if (obj instanceof CrashReport.Holder.Inner.Kind.Execution.Entry) {
        CrashReport.Holder.Inner.Kind.Execution.Entry entry = (CrashReport.Holder.Inner.Kind.Execution.Entry) obj;
        return this.threadName.equals(entry.getName()) && this.threadPriority == entry.getImportance() && this.frames.equals(entry.getFrames());
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Folds in the hashes of the name, the priority and then the frames, XORing each in and
    // multiplying by 1000003 between steps, so field order changes the result.
    return ((((this.threadName.hashCode() ^ 1000003) * 1000003) ^ this.threadPriority) * 1000003) ^ this.frames.hashCode();
  }

  @Override
  public final int getImportance() {
    return this.threadPriority;
  }

  @Override
  public final String getName() {
    return this.threadName;
  }

  @Override
  public final FrameList<CrashReport.Holder.Inner.Kind.Execution.Entry.Frame> getFrames() {
    return this.frames;
  }

  @Override
  public final String toString() {
    // Produces text such as Thread{name=main, importance=5, frames=...}, with frames shown through
    // their own toString.
    StringBuilder m = TextBuilders.newStringBuilder("Thread{name=");
    m.append(this.threadName);
    m.append(", importance=");
    m.append(this.threadPriority);
    m.append(", frames=");
    m.append(this.frames);
    m.append("}");
    return m.toString();
  }
}
