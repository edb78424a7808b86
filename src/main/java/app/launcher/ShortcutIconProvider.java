/*
 * Builds drawables for launcher shortcuts. createIcon tries the shortcut's icon Uri first: an
 * android.resource Uri is loaded through loadResourceDrawable, and a content Uri is read as a
 * bitmap. If neither gives an icon, it falls back to a letter icon made from the label's first
 * character, and then to a generic link icon. Colours come from findColor, which reads a stored
 * per-package icon colour from the database and falls back to theme colours. The context, database
 * and settings are pulled from Koin lazily through the three factory classes.
 */
package app.launcher;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.text.StringsKt;

import androidx.appcompat.content.res.AppCompatResources;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import dralalio.launcher.R;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;

public final class ShortcutIconProvider implements KoinComponent {
    public static final Companion Companion = new Companion(null);
    /**
     * Each holder resolves its object through its factory when getValue() is first called, not in
     * the constructor.
     */
    public final ValueHolder contextLazy;
    public final ValueHolder databaseLazy;
    public final ValueHolder settingsLazy;

    public final Integer findColor(String str) {
        Integer num = (Integer) null;
        if (str == null) {
            return num;
        }
        // The lookup is keyed by the package name and the launcher's own user profile, whose
        // inventory rows hold the colours.
        Integer findByName = ((Database) this.databaseLazy.getValue()).inventoryDao().getIconColor(str, ((LauncherSettings) this.settingsLazy.getValue()).userSerial);
        // A stored colour of 0 counts as "no colour", so getIconColor returning 0 gives null, and
        // callers then use the default foreground colour.
        return (findByName == null || findByName.intValue() != 0) ? findByName : num;
    }

    public final Context getContext() {
        return (Context) this.contextLazy.getValue();
    }

    public final Drawable loadResourceDrawable(Context context, Uri uri) {
        int parseInt;
        String authority = uri.getAuthority();
        if (authority == null) {
            return null;
        }
        // Resources of another package need that package's context. If no such package is
        // installed but the authority begins with this app's package name, loading goes on with
        // this app's context. Any other authority fails.
        if (!Intrinsics.areEqual(authority, context.getPackageName())) {
            try {
                context = context.createPackageContext(authority, 0);
            } catch (PackageManager.NameNotFoundException e) {
                if (!StringsKt.startsWith(authority, context.getPackageName(), false)) {
                    throw new IllegalArgumentException(Intrinsics.stringPlus("Failed to obtain context or unrecognized Uri format for: ", uri), e);
                }
            }
        }
        int size = uri.getPathSegments().size();
        // A single segment such as "/2131230890" is parsed as a numeric resource id. Two segments
        // such as "/drawable/icon" are resolved as type and name. Any other segment count is
        // rejected.
        if (size != 1) {
            if (size != 2) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("Unrecognized Uri format: ", uri));
            }
            List<String> pathSegments = uri.getPathSegments();
            String authority2 = uri.getAuthority();
            String str = pathSegments.get(0);
            String str2 = pathSegments.get(1);
            // Lookup uses the Uri's authority as the package, then retries in the system "android"
            // package. An id of 0 from both means the resource does not exist.
            int identifier = context.getResources().getIdentifier(str2, str, authority2);
            parseInt = identifier == 0 ? Resources.getSystem().getIdentifier(str2, str, "android") : identifier;
            if (parseInt == 0) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("Failed to find resource id for: ", uri));
            }
        } else {
            List<String> pathSegments2 = uri.getPathSegments();
            try {
                parseInt = Integer.parseInt(pathSegments2.get(0));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("Unrecognized Uri format: ", uri), e);
            }
        }
        return AppCompatResources.getDrawable(context, parseInt);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final Drawable createIcon(Uri uri, CharSequence charSequence, String str) {
        Drawable drawable;
        ContextCompat.getColor(getContext(), R.color.sesame_shortcut_background_color);
        // Any exception or OutOfMemoryError while loading leaves drawable null, so a bad Uri falls
        // through to the letter or link icon instead of failing.
        if (uri != null) {
            try {
                String scheme = uri.getScheme();
                if (scheme != null) {
                    // hash codes of "android.resource" and "content"
                    switch (scheme.hashCode()) {
                        case -368816979:
                            if (scheme.equals("android.resource")) {
                                Drawable resourceDrawable = loadResourceDrawable(getContext(), uri);
                                if (resourceDrawable != null) {
                                    // The commonIcon=true query parameter tints the resource with
                                    // the package's colour. Without it, the drawable is wrapped at
                                    // the same 0.9166667f factor used for content bitmaps.
                                    drawable = uri.getBooleanQueryParameter("commonIcon", false) ? tintDrawable(resourceDrawable, str) : new DimmedIcon(resourceDrawable, 0.9166667f);
                                    break;
                                }
                            }
                            drawable = null;
                            break;
                        case 951530617:
                            // If the hash matches but the string differs, control falls through to
                            // default and yields null.
                            if (scheme.equals("content")) {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                                if (bitmap != null) {
                                    drawable = new ScaledBitmapDrawable(bitmap, 0.9166667f);
                                    break;
                                }
                                drawable = null;
                                break;
                            }
                        default:
                            drawable = null;
                            break;
                    }
                } else {
                    drawable = null;
                }
            } catch (Exception | OutOfMemoryError unused) {
                drawable = null;
            }
        } else {
            drawable = null;
        }
        if (drawable != null) {
            return drawable;
        }
        // An empty label has no first character, so control skips to the link icon.
        Character firstChar = StringsKt.firstOrNull(charSequence);
        if (firstChar != null) {
            Integer findColor = findColor(str);
            int resolveColor;
            if (findColor == null) {
                resolveColor = ContextCompat.getColor(getContext(), R.color.sesame_shortcut_foreground_color);
            } else {
                resolveColor = findColor.intValue();
            }
            ContrastHelper contrastHelper = new ContrastHelper(resolveColor, true);
            Context context = getContext();
            char charValue = firstChar.charValue();
            // calculate() is called before contrastColor is read, and that colour is then passed
            // to LetterIcon together with the base colour.
            contrastHelper.calculate();
            return new LetterIcon(context, charValue, contrastHelper.contrastColor, resolveColor);
        }
        Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.ic_link_diagonal);
        int resolveColor2 = ContextCompat.getColor(getContext(), R.color.sesame_shortcut_foreground_color);
        int resolveColor3 = ContextCompat.getColor(getContext(), R.color.sesame_shortcut_background_color);
        Context context2 = getContext();
        return new ScaledDrawable(context2, drawable2, resolveColor2, resolveColor3);
    }

    /**
     * Maps the action type to an icon: "call" to phone, "email" to mail and "sms" to chat bubble.
     * Any other value throws SwitchCaseException. The icon is tinted with the colour stored for
     * the package named by str2.
     */
    public final Drawable getTypeIcon(String str, String str2) {
        int i;
        // hash codes of "call", "email" and "sms"
        switch (str.hashCode()) {
            case 3045982:
                if (str.equals("call")) {
                    i = R.drawable.ic_phone_24dp;
                    break;
                }
                throw new SwitchCaseException(str);
            case 96619420:
                if (str.equals("email")) {
                    i = R.drawable.ic_mail_outline_white_24dp;
                    break;
                }
                throw new SwitchCaseException(str);
            case 114009:
                if (str.equals("sms")) {
                    i = R.drawable.ic_chat_bubble_outline_24dp;
                    break;
                }
                throw new SwitchCaseException(str);
            default:
                throw new SwitchCaseException(str);
        }
        Context context = getContext();
        Object lock = ContextCompat.class;
        return tintDrawable(ContextCompat.getDrawable(context, i), str2);
    }

    public final Drawable tintDrawable(Drawable drawable, String str) {
        // mutate() gives the wrapped drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        Integer findColor = findColor(str);
        int foreground = findColor == null
                ? ContextCompat.getColor(getContext(), R.color.sesame_shortcut_foreground_color) : findColor.intValue();
        int background = ContextCompat.getColor(getContext(), R.color.sesame_shortcut_background_color);
        // The colour handed to ScaledDrawable comes from findMaxChroma applied to the package
        // colour and the background; the background is passed alongside it unchanged.
        int blended = ColorConverter.INSTANCE.findMaxChroma(foreground, background, true, 2.0);
        return new ScaledDrawable(getContext(), wrapped, blended, background);
    }

    public ShortcutIconProvider() {
        // Passing this as the receiver makes each factory resolve through this component's
        // getKoin().
        ValueHolder lazy = LazyFactory.create(1, new ContextFactory(this, null, null));
        this.contextLazy = lazy;
        lazy = LazyFactory.create(1, new DatabaseFactory(this, null, null));
        this.databaseLazy = lazy;
        lazy = LazyFactory.create(1, new ConfigFactory(this, null, null));
        this.settingsLazy = lazy;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
