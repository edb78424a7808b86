/*
 * Builds AppEntity records for launcher activities. createEntity reads the package, version and
 * install time, and in detailed mode also the category bits and a type from the application info.
 * It then fills in the label and icon and sets the app flags. mergeEntity rebuilds an entity this
 * way and carries stored fields over from an existing one. The constructor takes its collaborators
 * from the ItemComponent, while the category data, label formatter and feature flags are lazy
 * holders. creationTime is read once and stamps every entity this factory makes.
 */
package app.launcher;

import org.koin.core.Koin;

import kotlin.Pair;

import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;

import dralalio.launcher.util.EntityException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Builds AppEntity records from LauncherActivityInfo; collaborators are read once from the host,
 * and the category data and the label key generator are created lazily on first use.
 */
public final class AppItemFactory implements KoinComponent {
   public final ItemComponent appContext;
   public final long userSerial;
   public final PackageManager packageManager;
   public final IconOverride userProfile;
   public final Dao.UserCheckFactory userChecker;
   /**
    * Set once at construction. It serves as both time stamps of each new entity, and its low five
    * bits drive the periodic check in mergeEntity.
    */
   public final long creationTime;
   public final ValueHolder labelFormatter;
   public final IconLoader2 iconRepository;
   public final boolean shouldLoadIcon;
   public final ValueHolder categoryFlags;
   public final ValueHolder featureFlags;

   /**
    * userSerial is stored as given. The profile, the icon loader and the choice to load icons are
    * each read from the launcher services once, here.
    */
   public AppItemFactory(ItemComponent ctx, long userSerial) {
      appContext = ctx;
      this.userSerial = userSerial;
      packageManager = ctx.context.getPackageManager();
      userProfile = ctx.launcherServices.getUserProfile();
      if (userProfile != null) {
         String profileName = userProfile.packageName;
      }

      userChecker = ctx.userServices.createUserCheck();
      creationTime = System.currentTimeMillis();
      // The LabelFormatter is resolved through Koin only when loadLabel first reads this holder.
      labelFormatter = LazyFactory.create(1, new SectionKeyGeneratorProvider(this, null, null));
      iconRepository = ctx.launcherServices.getIconLoader();
      shouldLoadIcon = ctx.launcherServices.shouldLoadIcons();
      final class CategoryFlagsProvider extends Lambda implements ValueProvider3 {
         @Override
         public Object invoke() {
            return new CategoryFlags(appContext.context, packageManager);
         }

         public CategoryFlagsProvider() {
            super(0);
         }
      }
      // CategoryFlags needs the context and the package manager, so it is built only on the first
      // detailed createEntity call.
      categoryFlags = LazyFactory.create(1, new CategoryFlagsProvider());
      featureFlags = LazyFactory.create(1, FeatureFlagsProvider.INSTANCE);
   }

   /**
    * Returns true at once when bit 64 already marks the icon as set. Otherwise it loads the icon
    * with no custom key, which also clears bit 64.
    */
   public final boolean ensureIcon(LauncherActivityInfo activityInfo, AppEntity entity) {
      boolean hasIcon;
      if ((entity.flags & 64) == 64) {
         hasIcon = true;
      } else {
         hasIcon = false;
      }

      if (hasIcon) {
         return true;
      } else {
         return this.loadIconData(activityInfo, entity, null);
      }
   }

   /**
    * A detailed rebuild (category bits and type computed) runs when reload is set, when there is
    * no existing entity, or when the existing one has bit 256 or 512 set (768 = 256 | 512).
    * Otherwise the stored icon key and refresh time are kept.
    */
   public final AppEntity mergeEntity(LauncherActivityInfo activityInfo, AppEntity existingEntity, boolean reload) {
      boolean needsReload;
      if (existingEntity != null && (existingEntity.flags & 768) != 0) {
         needsReload = true;
      } else {
         needsReload = false;
      }

      boolean detailed;
      if (!reload && existingEntity != null && !needsReload) {
         detailed = false;
      } else {
         detailed = true;
      }

      AppEntity result = this.createEntity(activityInfo, 0, detailed);
      if (existingEntity != null) {
         // Only the old bits inside 0x1875 (1, 4, 16, 32, 64, 2048, 4096) survive, ORed into the
         // flags createEntity just set.
         result.flags |= existingEntity.flags & 0x1875;
         result.packageName = existingEntity.packageName;
         result.id = existingEntity.id;
         result.rank = existingEntity.rank;
         result.order = existingEntity.order;
         if (!detailed) {
            result.iconKey = existingEntity.iconKey;
            result.iconRefreshTime = existingEntity.iconRefreshTime;
         }

         int existingFlags = existingEntity.flags;
         // Bit 256 marks a stored badge and bit 32 a stored label, and each wins over the freshly
         // loaded value.
         if ((existingFlags & 256) == 256) {
            result.badge = existingEntity.badge;
         }

         if ((existingFlags & 32) == 32) {
            result.label = existingEntity.label;
            String sectionKey = existingEntity.normalizedLabel;
            result.normalizedLabel = sectionKey == null ? null : sectionKey;
         }

         // roughly one run in 32 re-checks pending entries even without flag 1
         boolean periodicCheck = (this.creationTime & 31L) == 0L;
         if ((existingEntity.flags & 1) == 1 || periodicCheck) {
            int length = result.className.length();
            if (length >= 0) {
               int i = 0;

               while (true) {
                  boolean hasPendingEntries = false;
                  if (appContext.appPrefs.getSnapshot().hasPending) {
                     Iterable entries = appContext.appPrefs.pendingEntries.getEntries();
                     ArrayList<String> tokens = new ArrayList<>(IterableSizes.collectionSizeOrDefault(entries, 10));
                     for (JwtToken entry : (Iterable<JwtToken>) entries) {
                        tokens.add(entry.jwtNotNull);
                     }

                     // pending while no entry carries a token of at least 32 chars
                     boolean noValidToken = true;
                     Iterator<String> iterator = tokens.iterator();
                     while (iterator.hasNext()) {
                        String token = iterator.next();
                        if (token != null && token.length() >= 32) {
                           noValidToken = false;
                           break;
                        }
                     }

                     hasPendingEntries = noValidToken;
                  }

                  // While entries are pending, bits 0x815 stay set and the check repeats every 300
                  // ms, at most className length plus one times.
                  result.flags = hasPendingEntries ? result.flags | 0x815 : result.flags & ~0x815;
                  if (!hasPendingEntries) {
                     break;
                  }

                  try {
                     Thread.sleep(300L);
                  } catch (InterruptedException e) {
                     // Restores the interrupt status so callers still see it, then stops waiting.
                     Thread.currentThread().interrupt();
                     break;
                  }

                  if (i == length) {
                     break;
                  }

                  ++i;
               }
            }
         }

         // Bit 64 marks a stored custom icon, so its bytes replace the ones just loaded.
         if ((existingEntity.flags & 64) == 64) {
            result.icon = existingEntity.icon;
         }
      }

      return result;
   }

   @Override
   public Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }

   /**
    * Loads only when bit 32 is clear and reports whether it did. A null activity label becomes an
    * empty string before it is normalized.
    */
   public final boolean loadLabel(LauncherActivityInfo activityInfo, AppEntity entity) {
      boolean needsLabel;
      if ((entity.flags & 32) != 32) {
         needsLabel = true;
      } else {
         needsLabel = false;
      }

      if (needsLabel) {
         CharSequence rawLabel = activityInfo.getLabel();
         String labelText;
         if (rawLabel != null) {
            labelText = rawLabel.toString();
         } else {
            labelText = null;
         }

         String label = labelText;
         if (labelText == null) {
            label = "";
         }

         String sectionKey = LabelFormatter.normalize$default((LabelFormatter)labelFormatter.getValue(), label, false, 2);
         entity.label = label;
         entity.normalizedLabel = sectionKey;
      }

      return needsLabel;
   }

   public final boolean loadIconData(LauncherActivityInfo activityInfo, AppEntity entity, TextSource customIconKey) {
      int flags = entity.flags;
      // Bit 64 is set only when a custom key is given, and it is set before the load so the loader
      // sees the updated flags.
      entity.flags = customIconKey != null ? flags | 64 : flags & ~64;
      IconResult iconResult = iconRepository.loadIconResult(activityInfo, entity, userProfile, customIconKey, shouldLoadIcon);
      // Either a missing result or missing bytes returns false and leaves the entity's icon and
      // color untouched.
      if (iconResult == null) {
         return false;
      }

      byte[] iconBytes = (byte[])iconResult.longNumber;
      if (iconBytes == null) {
         return false;
      }

      entity.icon = iconBytes;
      entity.iconColor = iconResult.number;
      return true;
   }

   /**
    * Throws EntityException when the label or icon step reports false. When detailed is false,
    * both the category bits and the type are 0.
    */
   public final AppEntity createEntity(LauncherActivityInfo activityInfo, int entityType, boolean detailed) {
      ApplicationInfo appInfo = activityInfo.getApplicationInfo();
      ComponentName componentName = activityInfo.getComponentName();
      ComponentName launcherComponent = activityInfo.getComponentName();
      UserHandle user = activityInfo.getUser();
      long userSerial = appContext.userServices.getSerialNumber(user);
      boolean isSystemApp = (appInfo.flags & 1) == 1;
      Pair flagsAndType;
      if (detailed) {
         CategoryFlags appCategories = (CategoryFlags)categoryFlags.getValue();
         Objects.requireNonNull(appCategories);
         // Starts at 1. On API 26+, the platform category maps to a bit: 0 keeps 1, and unknown
         // values, such as the undefined -1, give 0. Below API 26 it stays 1 only when application
         // flag 0x2000000 is set.
         long category = 1L;
         if (ApiLevels.isAtLeastApi26) {
            // map ApplicationInfo.category to internal category bits
            switch (appInfo.category) {
               case 0:
                  break;
               case 1:
                  category = 16L;
                  break;
               case 2:
                  category = 32L;
                  break;
               case 3:
                  category = 128L;
                  break;
               case 4:
                  category = 4L;
                  break;
               case 5:
                  category = 8L;
                  break;
               case 6:
                  category = 524288L;
                  break;
               case 7:
                  category = 2L;
                  break;
               default:
                  category = 0L;
                  break;
            }
         } else if ((appInfo.flags & 0x2000000) != 0x2000000) {
            category = 0L;
         }

         Long packageBits = (Long)((Map)appCategories.packageCategories.getValue()).get(appInfo.packageName);
         // Bits from the per-package table are ORed in, and a package absent from the table adds
         // none.
         long combined = category | (packageBits == null ? 0L : packageBits.longValue());
         Objects.requireNonNull((FeatureFlags)featureFlags.getValue());
         Objects.requireNonNull(FeatureFlags.Companion);
         // Type 2 applies when the package is in the special set, or when the combined bits
         // contain all of 0x601f40 or all of 0x70000. Otherwise it is 1 for system apps and 0 for
         // the rest. For example, 524288 (0x80000) alone matches neither mask, so a non-system app
         // gets 0.
         Integer featureType = FeatureFlags.specialPackages.getValue().contains(launcherComponent.getPackageName())
               || combined != 0L && ((combined & 0x601f40L) == 0x601f40L || (combined & 0x70000L) == 0x70000L) ? 2
               : isSystemApp ? 1 : 0;
         flagsAndType = new Pair<>(combined, featureType);
      } else {
         flagsAndType = new Pair<>(0L, 0);
      }

      long categoryBits = ((Number)flagsAndType.getFirst()).longValue();
      int featureType = ((Number)flagsAndType.getSecond()).intValue();
      String packageName = componentName.getPackageName();
      String className = componentName.getClassName();
      long createdAt = creationTime;
      long firstInstallTime = activityInfo.getFirstInstallTime();
      long versionCode = 0L;
      try {
         PackageInfo packageInfo = packageManager.getPackageInfo(componentName.getPackageName(), 0);
         // getLongVersionCode exists only from API 28, so older devices fall back to the int
         // versionCode.
         versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         // version code stays 0 when the package can't be found
      }

      AppEntity entry = new AppEntity(entityType, packageName, className, userSerial, 0, 0, versionCode, firstInstallTime, createdAt, createdAt, 0, featureType, 0, categoryBits);
      if (!loadLabel(activityInfo, entry)) {
         throw new EntityException("no label", null, 2);
      } else if (!ensureIcon(activityInfo, entry)) {
         throw new EntityException("no icon", null, 2);
      } else {
         // The flags are replaced here. Application flag 1 gives 8, 262144 gives 2, 0x40000000 on
         // API 24+ gives 128, and a true user check gives 1024.
         int appFlags = activityInfo.getApplicationInfo().flags;
         boolean isSystem = (appFlags & 1) == 1;
         boolean isOversized = (appFlags & 262144) == 262144;
         entry.flags = (isSystem ? 8 : 0)
               | (isOversized ? 2 : 0)
               | (ApiLevels.isAtLeastApi24 && (appFlags & 1073741824) != 0 ? 128 : 0)
               | (userChecker.getSerialNumber(activityInfo.getUser()) ? 1024 : 0);
         return entry;
      }
   }

   // bit 2 of defaultsMask selects the default userSerial of -1
   public AppItemFactory(ItemComponent ctx, long userSerial, int defaultsMask) {
      this(ctx, (defaultsMask & 2) != 0 ? -1L : userSerial);
   }

   // The Kotlin callers leave userSerial out and get its default of -1.
   public AppItemFactory(ItemComponent ctx) {
      this(ctx, -1L);
   }
}
