/*
 * Value object wrapping a wait time in milliseconds, whose equality, hash and text form all depend
 * on that one number.
 */
package app.launcher;

public final class LogResponse extends LogResponseBase {

  public final long waitMillis;

  public LogResponse(long nextRequestWaitMillis) {
    this.waitMillis = nextRequestWaitMillis;
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    // Any LogResponseBase with the same wait counts as equal, even one of another subclass.
    if (object instanceof LogResponseBase) {
      LogResponseBase e = (LogResponseBase) object;
      return waitMillis == e.getWaitMillis();
    }
    return false;
  }

  @Override
  public int hashCode() {
    long j = this.waitMillis;
    // Folds the 64-bit wait into 32 bits by XORing its high and low halves, then XORs with
    // 1000003; for example, a wait of 5 hashes to 5 ^ 1000003 = 1000006.
    return (int) (j ^ (j >>> 32)) ^ 1000003;
  }

  @Override
  public long getWaitMillis() {
    return this.waitMillis;
  }

  @Override
  public String toString() {
    StringBuilder j = TextBuilders.newStringBuilder("LogResponse{nextRequestWaitMillis=");
    j.append(this.waitMillis);
    j.append("}");
    return j.toString();
  }
}
