/*
 * Applies the confirmed icon pack. It records the okay press in the shared flag and stores the
 * pack's package name, label and version code in the icon settings preferences. It also marks the
 * pack as not loaded, clears cached packs and creates an IconCacheManager for all icons. Finally
 * it opens this app's home screen with a fade and finishes the activity.
 */
package dralalio.launcher.icon;

import androidx.core.content.pm.PackageInfoCompat;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import app.launcher.AdaptiveIconSettings;
import app.launcher.ItemComponent;
import app.launcher.BaseScreen;
import kotlin.jvm.functions.Function2;
import app.launcher.FunctionBase;
import app.launcher.IconCacheManager;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class ApplyPackAction extends FunctionBase implements Function2 {
    public final String packageName;
    public final CharSequence label;
    public final PackageInfo packageInfo;
    public final ApplyIconPackActivity activity;
    public final Ref.BooleanRef progressFlag;

    @Override
    public Object invoke(Object p1, Object p2) {
        ItemComponent screen = ((app.launcher.DialogScope) p1).host;
        // Set false first, so the close callback that shares this BooleanRef sees that okay was
        // pressed.
        this.progressFlag.element = false;
        String pack = this.packageName;
        String label = this.label.toString();
        // PackageInfoCompat yields the long version code, which on newer Android releases also
        // includes the major version bits.
        long version = PackageInfoCompat.getLongVersionCode(this.packageInfo);
        AdaptiveIconSettings settings = screen.iconSettings;
        settings.getIconPackLoaded().set(false);
        SharedPreferences.Editor editor = settings.getPrefs().edit();
        editor.putString("dralalio.launcher.key.ICON_PACK_PACKAGE", pack);
        editor.putString("dralalio.launcher.key.ICON_PACK_LABEL", label);
        editor.putLong("dralalio.launcher.key.ICON_PACK_VERSION", version);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
        settings.clearCachedIconPacks();
        new IconCacheManager(IconCacheManager.ReinitializationType.ALL_ICONS, true);

        // Go back to this app's home screen with a fade-out, then close this activity
        Context context = this.activity;
        // setPackage limits the HOME intent to this app, so the system does not offer other home
        // apps; an enter animation of 0 means the incoming screen has none.
        context.startActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME").setPackage(context.getPackageName()).setFlags(268435456), ActivityOptions.makeCustomAnimation(context, 0, android.R.anim.fade_out).toBundle());
        this.activity.finish();

        return Unit.INSTANCE;
    }

    public ApplyPackAction(Ref.BooleanRef progressFlag, String packageName, CharSequence label, PackageInfo packageInfo, ApplyIconPackActivity activity) {
        super(2);
        this.progressFlag = progressFlag;
        this.packageName = packageName;
        this.label = label;
        this.packageInfo = packageInfo;
        this.activity = activity;
    }
}
