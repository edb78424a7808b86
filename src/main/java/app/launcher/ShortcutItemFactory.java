/*
 * Turns four sources into ShortcutEntity rows: launcher items, legacy install-shortcut intents,
 * Sesame shortcuts and new folders. It also renders the icon bytes stored on each row. Each
 * builder fills the entity, links it to a stored app id through resolveItemId, then calls
 * loadIcon. loadIcon picks a drawable by entity type, rasterises it into originalIcon and
 * originalIconColor, and passes the bitmap to storeIcon for the shaped icon. Flag 0x40 marks a
 * user-chosen icon: applyIcon sets or clears it, and storeIcon leaves the icon alone while it is
 * set.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.collections.ArraysKt;

import org.koin.core.Koin;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.component.KoinComponent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.os.UserHandle;

import dralalio.launcher.R;
import dralalio.launcher.util.EntityException;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import ninja.sesame.lib.bridge.v1.SesameShortcut;
import ninja.sesame.lib.bridge.v1.ShortcutAction;

/**
 * Builds ComponentKey rows from launcher items, legacy shortcut intents, Sesame shortcuts and
 * new folders, and renders and stores their icons.
 */
public final class ShortcutItemFactory implements KoinComponent {
    public static final Companion Companion = new Companion(null);
    public final Context context;
    /**
     * Read once from the app component at construction and passed to the rendering calls, so a
     * later change of the setting doesn't reach an existing factory.
     */
    public final boolean allowAdaptiveIcons;

    @Override
    public Koin getKoin() {
        // Koin's default implementation, returning the global Koin context for this component.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final ItemComponent launcher;
    /**
     * Resolved lazily; getTextHelper casts the held value to LabelFormatter.
     */
    public final ValueHolder textHelper;
    public final ValueHolder iconHelper;
    public final IconLoader2 iconRenderer;

    /**
     * The first call triggers the Koin lookup in ShortcutIconProviderHolder.
     */
    public final ShortcutIconProvider getIconHelper() {
        return (ShortcutIconProvider) iconHelper.getValue();
    }

    public final LabelFormatter getTextHelper() {
        return (LabelFormatter) textHelper.getValue();
    }

    /**
     * Copies the icon loader, the adaptive-icon setting and the context out of the item component;
     * the two Koin-backed helpers are only wrapped here, so no Koin lookup happens until
     * getTextHelper or getIconHelper is first called.
     */
    public ShortcutItemFactory(ItemComponent launcherContext) {
        launcher = launcherContext;
        iconRenderer = launcherContext.appComponent.getIconLoader();
        allowAdaptiveIcons = launcherContext.appComponent.isAdaptiveIconsEnabled();
        context = launcher.context;
        textHelper = LazyFactory.create(1, new TextHelperProvider(this, null, null));
        iconHelper = LazyFactory.create(1, new ShortcutIconProviderHolder(this, null, null));
    }

    // Default-arguments bridge: bit 8 of defaultsMask resets userId to 0.
    public static ShortcutEntity fromLauncherItem(ShortcutItemFactory factory, ShortcutWrapper item, boolean resolveId, ComponentUserKey key, int userId, int defaultsMask) {
        String packageName;
        if ((defaultsMask & 8) != 0) {
            userId = 0;
        }
        Objects.requireNonNull(factory);
        long serialNumber = item.getSerialNumber();
        int itemId = 0;
        // A serial number of -1 rejects the item before any database lookup or icon work.
        if (serialNumber == -1) {
            throw new EntityException("serial number invalid", null, 2);
        }
        CharSequence label = item.getLabel();
        String label2 = label == null ? null : label.toString();
        String displayName = item.getDisplayName();
        String packageName2 = item.getPackageName();

        ComponentName componentName = item.getComponentName();
        String cls = componentName == null ? null : componentName.getClassName();

        // With resolveId false the app id stays 0; when true it is looked up by package and class
        // under the item's serial number, with no component key.
        if (resolveId) {
            itemId = factory.resolveItemId(null, packageName2, cls, serialNumber);
        }
        String itemType = item.getItemType();
        String labelNorm = LabelFormatter.normalize$default(factory.getTextHelper(), displayName, false, 2);
        // packageName is reused to hold the label, which is stored only when it differs from the
        // display name; an equal label stores null.
        if (!Intrinsics.areEqual(displayName, label2)) {
            packageName = label2;
        } else {
            packageName = null;
        }

        // Packs item state into bits: pinned 4, disabled 8, hidden 16, locked 2, editable 32.
        // Example: a pinned, enabled, visible, locked, non-editable item gives 4 | 2 = 6. Bit 2
        // matters later, because storeIcon keeps a shaped icon only when it is set.
        int flags = (item.isPinned() ? 4 : 0) | (!item.isEnabled() ? 8 : 0) | (item.isHidden() ? 16 : 0) | (!item.isLocked() ? 0 : 2) | (!item.isEditable() ? 0 : 32);
        int extraFlags = item.getExtraFlags();
        Set<String> categories = item.getCategories();
        // Categories are joined one per line with no limit; an empty set stores the empty string
        // without calling joinToString.
        String labelHelper = categories.isEmpty() ? "" : CollectionsKt.joinToString(categories, "\n", "", "", -1, "...", StringTransformer.INSTANCE);
        Intent[] intents = item.getIntents();
        int labelHelper2 = intents.length == 0 ? 1 : 0;
        // Intents are serialized one per line through IntentTransformer; an item with no intents
        // stores an empty string.
        String joinStringString = labelHelper2 == 0 ? ArraysKt.joinToString(intents, "\n", "", "", -1, "...", IntentTransformer.INSTANCE) : "";
        long modifiedTime = item.getModifiedTime();
        // Item type 0, with the app id in both id slots; the icon bytes are left empty because
        // loadIcon fills them next from the item's own icon.
        ShortcutEntity ent = new ShortcutEntity(userId, packageName2, cls, serialNumber, itemType, joinStringString, labelHelper, displayName, null, labelNorm, flags, null, 0, modifiedTime, 0, itemId, itemId, 0, null, packageName, extraFlags);
        factory.loadIcon(ent, item);
        return ent;
    }

    // Default-arguments bridge: bits 1, 2, 4 clear key, packageName and className; bit 8 uses the default user id.
    public static int resolveItemIdDefault(ShortcutItemFactory factory, ComponentUserKey key, String packageName, String className, long userId, int defaultsMask) {
        // Example: fromShortcutIntent passes mask 12 (4 | 8), so className becomes null and the
        // user serial comes from the current user, ignoring the passed 0L. Mask 8 alone, as from
        // fromSesameShortcut, keeps key, package and class.
        return factory.resolveItemId((defaultsMask & 1) != 0 ? null : key, (defaultsMask & 2) != 0 ? null : packageName,
                (defaultsMask & 4) != 0 ? null : className,
                (defaultsMask & 8) != 0 ? factory.launcher.themeProvider.getSerialNumber(factory.launcher.themeProvider.currentUser) : userId);
    }

    /**
     * Tries the most specific match first: the key's package, class and user; then package and
     * class under userId; then the first id stored for the package under userId. Returns 0 when
     * nothing matches, or at once when the key finds nothing and packageName is null. Example: key
     * null, package "p", class null, so only the package lookup runs; stored ids [7, 9] give 7.
     */
    public final int resolveItemId(ComponentUserKey key, String packageName, String className, long userId) {
        AppDao appDao = launcher.database.inventoryDao();
        if (key != null) {
            Number componentId = appDao.getIdByPackageClassUser(key.getPackageName(), key.getClassName(), launcher.themeProvider.getUserId(key.user));
            if (componentId != null) {
                return componentId.intValue();
            }
        }
        if (packageName == null) {
            return 0;
        }
        if (className != null) {
            Number componentId = appDao.getIdByPackageClassUser(packageName, className, userId);
            if (componentId != null) {
                return componentId.intValue();
            }
        }
        int[] serialNumbers = appDao.getIdsByPackageAndUser(packageName, userId);
        Integer firstSerial = serialNumbers.length == 0 ? null : serialNumbers[0];
        return firstSerial != null ? firstSerial.intValue() : 0;
    }

    // Default-arguments bridge: bit 2 of defaultsMask resets userId to 0.
    public static ShortcutEntity fromShortcutIntent(ShortcutItemFactory factory, Intent intent, int userId, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            userId = 0;
        }
        Parcelable launchExtra;
        Parcelable iconResourceExtra;
        Parcelable iconExtra;
        // Each extra must be either absent or of the expected type
        if (((launchExtra = intent.getParcelableExtra("android.intent.extra.shortcut.INTENT")) == null || launchExtra instanceof Intent)
                && ((iconResourceExtra = intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE")) == null || iconResourceExtra instanceof Intent.ShortcutIconResource)
                && ((iconExtra = intent.getParcelableExtra("android.intent.extra.shortcut.ICON")) == null || iconExtra instanceof Bitmap)) {
            // Read again after validation, because an absent launch intent passes the type check
            // above but is rejected here.
            Parcelable parc = intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
            Intent launchIntent = parc instanceof Intent ? (Intent) parc : null;
            if (launchIntent == null) {
                throw new EntityException("launch intent null", null, 2);
            }
            ComponentName component = launchIntent.getComponent();
            // The explicit component's package wins; an intent with no component falls back to its
            // package field, which may also be null.
            String packageName = component == null ? null : component.getPackageName();
            if (packageName == null) {
                packageName = launchIntent.getPackage();
            }

            // A bitmap icon extra takes precedence; the icon resource is only consulted when no
            // bitmap is given.
            Parcelable extraIcon = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
            Drawable drawable = extraIcon instanceof Bitmap ? new BitmapDrawableWrapper((Bitmap) extraIcon) : null;
            String iconResName = null;
            if (drawable == null) {
                Parcelable iconRes = intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                if (iconRes instanceof Intent.ShortcutIconResource) {
                    Intent.ShortcutIconResource icRes = (Intent.ShortcutIconResource) iconRes;
                    iconResName = icRes.resourceName;

                    IconLoader2 iconProvider = factory.iconRenderer;
                    Objects.requireNonNull(iconProvider);
                    try {
                        Resources r = iconProvider.packageManager.getResourcesForApplication(icRes.packageName);
                        int res = r.getIdentifier(icRes.resourceName, null, null);
                        // Density 0 asks for the density of the current configuration.
                        Drawable drw = r.getDrawableForDensity(res, 0, null);
                        drawable = drw;
                    } catch (Exception ignored) {
                        // the icon stays empty when the resource can't be loaded
                    }

                    // On API 26 and later adaptive icons are flattened to a plain bitmap drawable;
                    // if that conversion yields null the drawable becomes null.
                    if (ApiLevels.isAtLeastApi26) {
                        if (drawable instanceof AdaptiveIconDrawable) {
                            Bitmap temp = AdaptiveIconSettings.Companion.drawableToBitmap(drawable);
                            drawable = temp == null ? null : new BitmapDrawableWrapper(temp);
                        }
                    }
                }
            }

            IconResult icon = null;
            // With no usable drawable, the icon bytes and number passed to the entity stay null
            // and 0.
            Bitmap iconSrc = AdaptiveIconSettings.Companion.drawableToBitmap(drawable);
            if (iconSrc != null) {
                icon = new IconResult(iconSrc);
            }
            // The entity records the current user's serial number, while the userId from the
            // bridge goes in the first constructor slot.
            long defaultUserId = factory.launcher.themeProvider.getSerialNumber(factory.launcher.themeProvider.currentUser);
            String label2 = intent.getStringExtra("android.intent.extra.shortcut.NAME");
            // A missing name rejects the shortcut before any database lookup or intent
            // serialization.
            if (label2 == null) {
                throw new EntityException("shortcut doesn't have a label", null, 2);
            }
            String packageName1 = packageName;
            // Mask 12 drops the class and uses the current user, so the id comes from the first
            // stored app of the package, or 0.
            int itemId = resolveItemIdDefault(factory, null, packageName1, null, 0L, 12);

            // FLAG_ACTIVITY_NEW_TASK is added before serializing, so the stored URI carries it and
            // the shortcut can be started from a non-activity context.
            launchIntent.addFlags(0x10000000);
            String launchIntentStr;
            try {
                launchIntentStr = launchIntent.toUri(0);
                String str = packageName1;
                // A null package is stored as the empty string.
                if (packageName1 == null) {
                    str = "";
                }
                packageName1 = str;
            } catch (Exception e) {
                throw new EntityException("shortcut intent couldn't be serialized.", null, 2);
            }

            String labelNorm = LabelFormatter.normalize$default(factory.getTextHelper(), label2, false, 2);
            // Item type 1 with flag 2 only, so storeIcon will produce a shaped icon; iconResName
            // is stored as iconRes, which loadIcon reads for type 1.
            ShortcutEntity entity = new ShortcutEntity(userId, packageName1, null, defaultUserId, "", launchIntentStr, "", label2, null, labelNorm, 2, icon == null ? null : (byte[]) icon.longNumber, icon == null ? 0 : icon.number, System.currentTimeMillis(), 1, itemId, itemId, 0, iconResName, null, 0);
            // loadIcon replaces the icon bytes passed above with its own rendering based on
            // iconRes.
            factory.loadIcon(entity, null);
            return entity;
        }
        // Reached when any of the three extras is present with an unexpected type.
        throw new EntityException("shortcut intent invalid", null, 2);
    }


    // Default-arguments bridge: bit 8 of defaultsMask resets category to 0.
    public static ShortcutEntity fromSesameShortcut(ShortcutItemFactory factory, SesameShortcut sesameShortcut, ComponentUserKey key, ShortcutAction action, int category, int defaultsMask) {
        String className;
        if ((defaultsMask & 8) != 0) {
            category = 0;
        }
        String type = sesameShortcut.type;
        // Sesame results of type appComponent are rejected, so apps are not stored as shortcut
        // rows here.
        if (Intrinsics.areEqual(type, "appComponent")) {
            throw new EntityException("Shortcut is an app", null, 2);
        }

        String packageName = sesameShortcut.packageName;
        String componentName = sesameShortcut.componentName;
        if (componentName == null) {
            className = null;
        } else {
            // A component string that fails to parse leaves className null, as a missing one does.
            ComponentName parce = ComponentName.unflattenFromString(componentName);
            className = parce == null ? null : parce.getClassName();
        }
        int itemId = resolveItemIdDefault(factory, key, packageName, className, 0L, 8);

        // These three types are treated as URL-like: they get flag 256, a capitalised label, and
        // the search icon in loadIcon.
        boolean isUrl = Intrinsics.areEqual(type, "quickSearch") || Intrinsics.areEqual(type, "tempDeepLink") || Intrinsics.areEqual(type, "suggestion");

        String label = sesameShortcut.plainLabel;
        // Only the first character changes, and only when it is lowercase; an empty label is left
        // as is. Example: "weather today" becomes "Weather today".
        if (isUrl && label.length() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            char c = label.charAt(0);
            String str;
            if (Character.isLowerCase(c)) {
                Locale locale = Locale.getDefault();
                str = String.valueOf(c).toUpperCase(locale);
                // Uppercasing in the default locale can yield several characters; then all but the
                // first are lowercased, except for the one code point the check excludes.
                if (str.length() > 1) {
                    if (c != 329) {
                        str = String.valueOf(str.charAt(0)) + str.substring(1).toLowerCase(Locale.ROOT);
                    }
                } else {
                    // When the single uppercase character matches the root-locale result, title
                    // case is used instead, which differs from uppercase for a few Unicode digraph
                    // characters.
                    if (Intrinsics.areEqual(str, String.valueOf(c).toUpperCase(Locale.ROOT))) {
                        str = String.valueOf(Character.toTitleCase(c));
                    }
                }
            } else {
                str = String.valueOf(c);
            }
            label = stringBuilder.append((Object) str).append(label.substring(1)).toString();
        }
        String packageName2 = packageName == null ? "" : packageName;
        long defaultUserId = factory.launcher.themeProvider.getSerialNumber(factory.launcher.themeProvider.currentUser);
        String labelNorm = LabelFormatter.normalize$default(factory.getTextHelper(), label, false, 2);
        // The action's intent is stored as a URI string with no flags added, unlike legacy intent
        // shortcuts.
        String launchAction = action.intent.toUri(0);
        Uri iconUri = sesameShortcut.iconUri;
        String dataUri = iconUri == null ? null : iconUri.toString();
        int urlFlag = isUrl ? 256 : 0;
        // Item type 2; category goes in the first slot, which the other builders fill with a user
        // id, and the icon URI string becomes iconRes, which loadIcon parses back into a Uri.
        ShortcutEntity entity = new ShortcutEntity(category, packageName2, className, defaultUserId, type, launchAction, "", label, null, labelNorm, 2 | urlFlag, null, 0, System.currentTimeMillis(), 2, itemId, itemId, 0, dataUri, null, 0);
        factory.loadIcon(entity, null);
        return entity;
    }

    public final ShortcutEntity createFolder() {
        String folderName = context.getString(R.string.pop_up_folder_default_name);
        // Each call bumps the stored counter, so consecutive folders cycle through the three
        // tints.
        int folderCount = launcher.preferences.getInt("dralalio.launcher.key.CREATED_FOLDER_COUNT", 0);

        SharedPreferences.Editor editor = launcher.preferences.edit();
        editor.putInt("dralalio.launcher.key.CREATED_FOLDER_COUNT", folderCount + 1);
        // apply writes to disk asynchronously, but the in-memory value changes at once, so a quick
        // second call already sees the new count.
        editor.apply();

        List<Integer> colorList = CollectionsKt.listOf(new Integer[]{R.color.folder_color_variant_a, R.color.folder_color_variant_b, R.color.folder_color_variant_c});
        // Example: a counter of 4 picks index 4 % 3 = 1, the second colour; the first folder, at
        // counter 0, gets the first colour.
        int tintId = colorList.get(folderCount % colorList.size()).intValue();
        int tintColor = ContextCompat.getColor(context, tintId);
        long defaultUserId = launcher.themeProvider.getSerialNumber(launcher.themeProvider.currentUser);

        String labelHelper = LabelFormatter.normalize$default(getTextHelper(), folderName, false, 2);
        long currentTimeMillis = System.currentTimeMillis();
        // Folders are item type 3 and carry their tint in the originalIconColor slot, which loadIcon reads
        // back.
        ShortcutEntity entity = new ShortcutEntity(0, "", "", defaultUserId, "", "", "", folderName, null, labelHelper, 2, null, tintColor, currentTimeMillis, 3, 0, 0, 0, null, null, 0);
        loadIcon(entity, null);
        return entity;
    }

    /**
     * Chooses a source drawable by entity type and falls back to a tinted link icon when none
     * results. It renders the drawable as a badged bitmap, records its bytes and number as
     * originalIcon and originalIconColor, then lets storeIcon derive the shaped icon. Type 0 needs
     * launcherItem for its icon; with null it gets the link icon. Unknown types throw
     * SwitchCaseException.
     */
    public final void loadIcon(ShortcutEntity shortcutEntity, ShortcutWrapper launcherItem) {
        Drawable drawable = null;
        UserHandle userHandle = launcher.themeProvider.userHandle;

        switch (shortcutEntity.type) {
            case 0:
                if (launcherItem != null) {
                    drawable = launcherItem.getIcon(launcher.appComponent.defaultIconResource);
                }
                break;
            case 1:
                drawable = AdaptiveIconSettings.Companion.getIconDrawable(shortcutEntity.iconRes);
                break;
            case 2:
                String packageName = shortcutEntity.packageName;
                // Flag 256 is set by fromSesameShortcut for URL-like types.
                boolean isQuickSearch = (shortcutEntity.flags & 0x100) == 256;
                if (isQuickSearch) {
                    Drawable searchIcon = ContextCompat.getDrawable(context, R.drawable.ic_search_24dp);
                    drawable = getIconHelper().tintDrawable(searchIcon, packageName);
                    break;
                } else if (shortcutEntity.shortcutId.length() > 0 && !Intrinsics.areEqual(shortcutEntity.shortcutId, "open")) {
                    drawable = getIconHelper().getTypeIcon(shortcutEntity.shortcutId, packageName);
                    break;
                } else {
                    Uri parse = shortcutEntity.iconRes != null ? Uri.parse(shortcutEntity.iconRes) : null;
                    drawable = getIconHelper().createIcon(parse, shortcutEntity.label, packageName);
                    break;
                }
            case 3:
                int color = shortcutEntity.originalIconColor;
                int background = ContextCompat.getColor(context, R.color.background_light);
                Drawable res = ContextCompat.getDrawable(context, R.drawable.ic_folder_filled_with_padding_36dp);
                res.setTint(color);
                ShadowDrawable shadowConfig = new ShadowDrawable(res, 8, 3, 3, ContextCompat.getColor(context, R.color.shadow_light), 1.0f, false);
                drawable = new ScaledDrawable(context, shadowConfig, 0, background, 1.0f);
                break;
            default:
                throw new SwitchCaseException(shortcutEntity.type);
        }

        if (drawable == null) {
            Drawable linkIcon = ContextCompat.getDrawable(context, R.drawable.ic_link_diagonal);
            drawable = getIconHelper().tintDrawable(linkIcon, shortcutEntity.packageName);
        }

        // The first rendering uses the adaptive-icon setting with the last option on; its wrapper
        // feeds both the stored original icon and storeIcon.
        Bitmap iconSrc = iconRenderer.drawBadgedBitmap(drawable, userHandle, allowAdaptiveIcons, true);
        BitmapDrawableWrapper wrapper = new BitmapDrawableWrapper(iconSrc);

        // The wrapper is drawn again with both options off to get the bytes and number kept as the
        // original icon; for a folder this overwrites the tint read above.
        IconResult iconResult = new IconResult(iconRenderer.drawBadgedBitmap(wrapper, userHandle, false, false));
        shortcutEntity.originalIcon = (byte[]) iconResult.longNumber;
        shortcutEntity.originalIconColor = iconResult.number;

        // storeIcon receives the first rendering, not the second.
        storeIcon(shortcutEntity, wrapper);
    }

    /**
     * A non-null iconResult installs a user icon and sets flag 0x40. A null one clears the flag
     * and, only if it was set before, rebuilds the icon through loadIcon. The flag must be cleared
     * first, or storeIcon would return early and keep the old custom icon.
     */
    public final void applyIcon(ShortcutEntity entity, IconResult iconResult, ShortcutCallback settings) {
        int flags = entity.flags;
        boolean fixedIcon = (flags & 0x40) == 64;
        boolean hasIcon = iconResult != null;
        entity.flags = hasIcon ? flags | 0x40 : flags & ~0x40;
        if (hasIcon) {
            entity.icon = (byte[]) iconResult.longNumber;
            entity.iconColor = iconResult.number;
            return;
        } else {
            if (fixedIcon) {
                ShortcutWrapper cached = null;
                if (entity.type == 0) {
                    // Type 0 entities fetch their launcher item again on API 25 and later;
                    // otherwise loadIcon gets null and uses the link icon.
                    if (ApiLevels.isAtLeastApi25) {
                        cached = settings.getShortcut(entity.packageName, launcher.themeProvider.getUserHandle(entity.user), entity.className);
                    }
                }
                loadIcon(entity, cached);
            }
            return;
        }
    }

    /**
     * Checks run in order: a custom icon (0x40) is never overwritten; without flag 2 the icon is
     * cleared; a null drawable keeps the current icon. Otherwise the drawable is wrapped in the
     * app's icon shape for the entity's package and user, and only its bytes are stored, leaving
     * iconColor untouched.
     */
    public final void storeIcon(ShortcutEntity shortcutEntity, Drawable drawable) {
        int flags = shortcutEntity.flags;
        if ((flags & 0x40) == 64) {
            return;
        }
        if ((flags & 2) != 2) {
            shortcutEntity.icon = null;
            return;
        }
        if (drawable == null) {
            return;
        }
        IconOverride iconConfig = launcher.appComponent.getIconShape();
        Drawable icon2 = iconRenderer.wrapIcon(drawable, shortcutEntity, iconConfig, new ActivityTarget(shortcutEntity.packageName, launcher.themeProvider.getUserHandle(shortcutEntity.user)), shortcutEntity.className, allowAdaptiveIcons);
        UserHandle userHandle = launcher.themeProvider.userHandle;

        IconResult iconResult = new IconResult(iconRenderer.drawBadgedBitmap(icon2, userHandle, false, false));
        shortcutEntity.icon = (byte[]) iconResult.longNumber;
    }

    /**
     * Carries state from an existing row (first argument) onto a rebuilt one (second); both must
     * be type 0. The id, user, app id and rank are copied, and bits 32, 64, 128 and 512 of the old
     * flags are OR-ed in, never cleared. The custom icon comes along with bit 64, and the label
     * pair with bit 128.
     */
    public final void copyFrom(ShortcutEntity shortcutEntity, ShortcutEntity shortcutEntity2) {
        boolean valid = false;
        if (shortcutEntity.type == 0 && shortcutEntity2.type == 0) {
            valid = true;
        }
        if (!valid) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        int flags = shortcutEntity.flags;
        shortcutEntity2.id = shortcutEntity.id;
        shortcutEntity2.user = shortcutEntity.user;
        shortcutEntity2.appId = shortcutEntity.appId;
        int f = shortcutEntity2.flags | (flags & 32);

        boolean hasCustomIcon = (flags & 64) == 64;
        boolean hasIconRes = (flags & 128) == 128;

        shortcutEntity2.flags = (f | (hasCustomIcon ? 64 : 0) | (hasIconRes ? 128 : 0)) | (flags & 512);
        if (hasCustomIcon) {
            shortcutEntity2.icon = shortcutEntity.icon;
            shortcutEntity2.iconColor = shortcutEntity.iconColor;
        }
        if (hasIconRes) {
            shortcutEntity2.label = shortcutEntity.label;
            shortcutEntity2.normalizedLabel = shortcutEntity.normalizedLabel;
        }
        shortcutEntity2.rank = shortcutEntity.rank;
    }

    public final static class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /** The row for a Sesame shortcut's action, tied to the app of key when one is given. */
    public final ShortcutEntity create(SesameShortcut sesameShortcut, ComponentUserKey key, ShortcutAction action) {
        return fromSesameShortcut(this, sesameShortcut, key, action, 0, 8);
    }

    /** The entity for the item, of the default user. */
    public final ShortcutEntity fromLauncherItem(ShortcutWrapper item, boolean resolveId, ComponentUserKey key) {
        return fromLauncherItem(this, item, resolveId, key, 0, 8);
    }

    /** The entity for the item, with no component key, of the default user. */
    public final ShortcutEntity fromLauncherItem(ShortcutWrapper item, boolean resolveId) {
        return fromLauncherItem(this, item, resolveId, null, 0, 8);
    }
}
