/*
 * Crash report payload holding a list of file elements and an optional org id. Equality accepts
 * any CrashReport.Payload and compares through its getters. hashCode mixes the two fields with the
 * multiplier 1000003, and toString prints both.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilesPayload extends CrashReport.Payload {
  public final ImmutableReportList<CrashReport.Payload.FileElement> files;
  public final String orgId;

  public FilesPayload(ImmutableReportList files, String orgId, DefaultConstructorMarker marker) {
    this.files = files;
    this.orgId = orgId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CrashReport.Payload) {
      CrashReport.Payload that = (CrashReport.Payload) o;
      if (files.equals(that.getFiles())) {
        // A null org id equals only another null.
        return orgId == null ? that.getOrgId() == null : orgId.equals(that.getOrgId());
      }
      return false;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Arithmetic wraps on overflow: with a files hash of 0 and no org id, (0 ^ 1000003) * 1000003
    // gives -721379959.
    int h = (files.hashCode() ^ 1000003) * 1000003;
    return h ^ (orgId == null ? 0 : orgId.hashCode());
  }

  @Override
  public String getOrgId() {
    return orgId;
  }

  @Override
  public ImmutableReportList<CrashReport.Payload.FileElement> getFiles() {
    return files;
  }

  @Override
  public String toString() {
    return StringBuilderEnd.finish(StringBuilderStart.begin("FilesPayload{files=")
        .append(files).append(", orgId="), orgId, "}");
  }
}
