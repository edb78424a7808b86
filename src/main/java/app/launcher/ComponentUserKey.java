/*
 * Pairs an activity component with the user profile it runs under and serves as a value key, with
 * equality and hashCode based on both parts. The secondary constructors build the pair from
 * several sources: package and class names, a target and its user, a LauncherActivityInfo, or an
 * app entry whose stored user is turned into a UserHandle through a theme provider.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

public final class ComponentUserKey {
  public final ComponentName component;
  public final UserHandle user;

  public ComponentUserKey(ComponentName component, UserHandle user) {
    this.component = component;
    this.user = user;
  }


  public final String getPackageName() {
    return this.component.getPackageName();
  }

  public final String getClassName() {
    return this.component.getClassName();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ComponentUserKey)) {
      return false;
    }
    ComponentUserKey comparand = (ComponentUserKey) other;
    if (!Intrinsics.areEqual(this.component, comparand.component)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.user, comparand.user)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the usual multiplier of 31. A null user adds 0, which matches equals, where two null
    // users count as equal. component is dereferenced directly, so it must not be null.
    int result = this.component.hashCode() * 31;
    UserHandle user = this.user;
    return result + (user == null ? 0 : user.hashCode());
  }

  @Override
  public String toString() {
    // (char) 41 is the closing parenthesis, so the output reads Ck(n=..., u=...).
    return new StringBuilder("Ck(n=").append(this.component).append(", u=").append(this.user).append((char) 41).toString();
  }

  public ComponentUserKey(String packageName, String className, UserHandle userHandle) {
    this(new ComponentName(packageName, className), userHandle);
  }

  public ComponentUserKey(ActivityTarget userPackage, String className) {
    this(new ComponentName(userPackage.packageName, className), userPackage.user);
  }

  /** The component under the target's user. */
  public ComponentUserKey(ActivityTarget userPackage, ComponentName component) {
    this(component, userPackage.user);
  }

  /**
   * The user comes from appEntry.user via the theme provider.
   */
  public ComponentUserKey(ActionScope launcherComponent, AppEntity appEntry) {
    this(appEntry.packageName, appEntry.className,
            launcherComponent.themeProvider.getUserHandle(appEntry.user));
  }

  public ComponentUserKey(LauncherActivityInfo launcherActivityInfo) {
    this(launcherActivityInfo.getComponentName(), launcherActivityInfo.getUser());
  }

  /**
   * These two methods are aliases of getPackageName and getClassName and give the same results.
   */
  public final String packageName() {
    return getPackageName();
  }

  public final String className() {
    return getClassName();
  }

  public final ComponentName getComponentName() {
    return component;
  }

  /**
   * The user comes from appEntry.user via the component's theme provider.
   */
  public ComponentUserKey(ItemComponent component, AppEntity appEntry) {
    this(appEntry.packageName, appEntry.className,
            component.themeProvider.getUserHandle(appEntry.user));
  }
}
