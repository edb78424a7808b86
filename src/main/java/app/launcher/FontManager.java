/*
 * Picks, stores and builds the typefaces the launcher draws text with, from bundled font
 * resources, system defaults or a font file the user imports. A stored font type from 0 to 3
 * decides how reloadFontSet builds a FontSet, which is kept in fontSet and replayed to collectors
 * through fontTypeChannel and fontTypeFlow. An imported file arrives through onActivityResult and
 * is copied under fontsDir or its noBackupDir. It is then checked with loadFileTypeface, pruned
 * around by evictCacheFor and made current by selectCustomFont, which ends in restartApp. Types 1
 * and 3 need the pro flag from the settings dependency: reading falls back to type 2 without it,
 * and writing throws.
 */
package app.launcher;

import kotlinx.coroutines.flow.SharedFlowKt;

import kotlinx.coroutines.flow.MutableSharedFlow;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

import kotlin.jvm.internal.Reflection;

import kotlin.text.StringsKt;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.io.ByteStreamsKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.Toast;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.util.SwitchCaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Adds itself to the controller's listeners in the constructor so that onActivityResult receives
 * the font picker's result.
 */
public final class FontManager
implements
KoinScoped, HomeActivityController.ActivityResultListener
{
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }

  /**
   * Scope handed to controller.recreateHomeActivity when the home screen is rebuilt without a
   * process restart.
   */
  public final CoroutineScope host;

  public final Context context;

  /**
   * Holds FONT_TYPE, CUSTOM_FONT_FILE_NAME and CUSTOM_FONT_USE_HYBRID_MODE; the constructor
   * removes the legacy CUSTOM_FONT_NAME key.
   */
  public final SharedPreferences prefs;

  public final HomeActivityController controller;

  /**
   * Resolves DialogBuilderHelper, whose state's pro flag gates font types 1 and 3 and font
   * imports.
   */
  public final ValueHolder settingsLazy;

  public final ValueHolder dialogManagerLazy;

  public final ValueHolder restartLazy;

  /**
   * Null only until the constructor's reloadFontSet runs; resolveTypeface dereferences it without
   * a check.
   */
  public FontSet fontSet;

  /**
   * Keeps only the latest FontSet (replay 1, no extra buffer, oldest dropped), so a new collector
   * gets the current set at once.
   */
  public final MutableSharedFlow<FontSet> fontTypeChannel;

  public final TypedProvider<FontSet> fontTypeFlow;

  /**
   * Imports of at most 8,000,000 bytes are stored here, and evictCacheFor limits its other regular
   * files to 9 and 4,000,000 bytes together with a new file.
   */
  public final File fontsDir;

  /**
   * Imports larger than 8,000,000 bytes go here; being a directory it is skipped by
   * evictCacheFor's file count, so its files are not pruned there.
   */
  public final File noBackupDir;

  public FontManager(CoroutineScope host, Context context, SharedPreferences prefs, HomeActivityController controller) {
        this.host = host;
        this.context = context;
        this.prefs = prefs;
        this.controller = controller;
        // dependencies are resolved lazily from Koin
        this.dialogManagerLazy = LazyFactory.create(1, () -> {
            KoinScoped component = this;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                    : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null);
        });
        this.settingsLazy = LazyFactory.create(1, () -> {
            KoinScoped component = this;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                    : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);
        });
        this.restartLazy = LazyFactory.create(1, () -> {
            KoinScoped component = this;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                    : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(NodeTree.class), null, null);
        });
        // Created before reloadFontSet at the end of the constructor, which emits into it.
        this.fontTypeChannel = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
        this.fontTypeFlow = TypedProviders.from(this.fontTypeChannel);
        this.fontsDir = new File(context.getFilesDir(), "fonts");
        this.noBackupDir = new File(this.fontsDir, "no-backup");
        // move the single custom font of older versions into the fonts directory
        if (prefs.contains("dralalio.launcher.key.CUSTOM_FONT_NAME")) {
            File legacyFontFile = new File(context.getFilesDir(), "launcher_font.ttf");
            String customFontName = prefs.getString("dralalio.launcher.key.CUSTOM_FONT_NAME", null);
            // A stored name of null gives customFont.ttf, and a stored name Roboto gives
            // Roboto.ttf.
            String migratedFileName = Intrinsics.stringPlus(customFontName == null ? "customFont" : customFontName, ".ttf");
            File migratedFontFile = new File(this.fontsDir, migratedFileName);
            try {
                if (legacyFontFile.exists()) {
                    // Kotlin's copyTo creates missing parent directories, and with overwrite false
                    // it throws if the target exists; the exception lands in the catch below and
                    // the legacy file is kept.
                    FilesKt.copyTo(legacyFontFile, migratedFontFile, false, 8192);
                    legacyFontFile.delete();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", migratedFileName);
                    editor.apply();
                    // Throws while pro is locked and is then reported below; the file name is
                    // already saved, and getFontType keeps reading as 2.
                    this.setFontType(1);
                }
            } catch (Exception e) {
                ErrorReporter.report(e, null);
            }
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.remove("dralalio.launcher.key.CUSTOM_FONT_NAME");
            editor.apply();
        }
        // Builds the first FontSet so that getFontSet is non-null once construction ends.
        this.reloadFontSet();
        // receive the result of the font picker
        if (!this.controller.listeners.contains(this)) {
            this.controller.listeners.add(this);
        }
    }

  /**
   * The stored default is 2. Types 1 and 3 read as 2 while pro is locked, so a stored 3 after pro
   * is lost yields 2 without rewriting the preference.
   */
  public final int getFontType() {
        int fontType = this.prefs.getInt("dralalio.launcher.key.FONT_TYPE", 2);
        boolean unavailable = !this.getSettings().getState().getProUnlocked() && (fontType == 1 || fontType == 3);
        return !unavailable ? fontType : 2;
    }

  /**
   * True only when isAtLeastApi28 holds and isAtLeastApi29 does not. It switches preference writes
   * to commit and sends restartApp to its process-restart path.
   */
  public final boolean isCustomFontAllowed() {
        return ApiLevels.isAtLeastApi28 && !ApiLevels.isAtLeastApi29;
    }

  /**
   * Decides whether file may stay in fontsDir. It first deletes the currently selected custom font
   * if that is a different file over 1,000,000 bytes, and returns false if that delete fails or if
   * file itself no longer exists.
   */
  public final boolean evictCacheFor(File file) {
        String fileName = this.getCustomFontFileName();
        File currentFile;
        boolean deleted;
        if (fileName != null && (currentFile = new File(this.fontsDir, fileName)).exists() && !Intrinsics.areEqual(currentFile, file) && currentFile.length() > 1000000L) {
            deleted = currentFile.delete();
        } else {
            deleted = true;
        }
        if (!deleted) {
            return false;
        }
        if (!file.exists()) {
            return false;
        }
        long length = file.length();
        // delete the oldest other fonts until at most 9 remain and they fit into 4 MB together with the new one
        while (true) {
            File[] files = this.fontsDir.listFiles();
            List<File> others;
            if (files == null) {
                others = null;
            } else {
                others = new ArrayList<>();
                for (File other : Arrays.asList(files)) {
                    if (!Intrinsics.areEqual(other, file) && other.isFile()) {
                        others.add(other);
                    }
                }
            }
            // With no other regular files there is nothing to prune, so file is accepted.
            if (others == null || others.isEmpty()) {
                return true;
            }
            long total = 0L;
            Iterator<File> sizeIterator = others.iterator();
            while (sizeIterator.hasNext()) {
                total += sizeIterator.next().length();
            }
            // Example: 10 others totalling 1,000,000 bytes fail the count, so the oldest is
            // deleted and the next pass with 9 breaks. Three others of 1,500,000 bytes plus a new
            // 1,200,000 byte file make 5,700,000, so two deletions run before the 2,700,000 byte
            // sum fits.
            if (others.size() <= 9 && total + length <= 4000000L) {
                break;
            }
            boolean success = false;
            try {
                Iterator<File> iterator = others.iterator();
                // Linear scan for the smallest lastModified; selectCustomFont touches the time of
                // each chosen file, so fonts chosen long ago are deleted first.
                File oldest = null;
                if (iterator.hasNext()) {
                    oldest = iterator.next();
                    if (iterator.hasNext()) {
                        long oldestModified = oldest.lastModified();
                        do {
                            File candidate = iterator.next();
                            long candidateModified = candidate.lastModified();
                            if (oldestModified > candidateModified) {
                                oldest = candidate;
                                oldestModified = candidateModified;
                            }
                        } while (iterator.hasNext());
                    }
                }
                success = oldest.delete();
            }
            catch (SecurityException e) {
                // treated as a failed deletion below
            }
            // Without a deletion the next pass would see the same files and loop forever, so the
            // new file is dropped and false is returned.
            if (!success) {
                file.delete();
                return false;
            }
        }
        return true;
    }

  /**
   * Used for type 0 and as the fallback when a bundled resource is missing; the 32 flag makes
   * heading the same DEFAULT typeface as light.
   */
  public final FontSet getDefaultFontSet() {
        return new FontSet(Typeface.DEFAULT, Typeface.DEFAULT, Typeface.DEFAULT, Typeface.create("sans-serif-medium", 0), Typeface.create("sans-serif-light", 0), null, 32);
    }

  /**
   * Requires file to sit directly in fontsDir or noBackupDir and pro to be unlocked, else it
   * throws IllegalArgumentException. Only the bare name is stored, and reloadFontSet searches
   * fontsDir before noBackupDir, so a same-named file in fontsDir wins.
   */
  public final void selectCustomFont(File file) {
        File parentFile = file.getParentFile();
        boolean inFontsDir = Intrinsics.areEqual(parentFile, this.fontsDir) || Intrinsics.areEqual(file.getParentFile(), this.noBackupDir);
        if (!inFontsDir) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        boolean enabled = this.getSettings().getState().getProUnlocked();
        if (!enabled) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        try {
            // A fresh modification time marks the file newest for evictCacheFor's oldest-first
            // deletion.
            file.setLastModified(System.currentTimeMillis());
        }
        catch (RuntimeException runtimeException) {
            ErrorLogger.logException(runtimeException, null);
        }
        String fileName = file.getName();
        SharedPreferences prefs = this.prefs;
        // the process is restarted in that case, so the value is written synchronously
        boolean commit = this.isCustomFontAllowed();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", fileName);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
        // restartApp may end the process here on the commit path, so nothing after this call can
        // be relied on there.
        this.setFontType(1);
        this.restartApp();
    }

  public final DialogBuilderHelper getSettings() {
        return (DialogBuilderHelper)this.settingsLazy.getValue();
    }

  /**
   * Rejects types 1 and 3 with IllegalArgumentException while pro is locked. The font set is not
   * rebuilt here; reloadFontSet or restartApp does that.
   */
  public final void setFontType(int fontType) {
        boolean unavailable = !this.getSettings().getState().getProUnlocked() && (fontType == 1 || fontType == 3);
        if (unavailable) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        SharedPreferences prefs = this.prefs;
        boolean commit = this.isCustomFontAllowed();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dralalio.launcher.key.FONT_TYPE", fontType);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

  /**
   * Returns the field as it is; it is null only before the constructor's reloadFontSet.
   */
  public final FontSet getFontSet() {
        FontSet fontSet2 = this.fontSet;
        if (fontSet2 != null) {
            return fontSet2;
        }
        return null;
    }

  public final Typeface getJosefinSansTypeface() {
        return this.loadTypeface(R.font.josefin_sans);
    }

  public final Typeface getWorkSansTypeface() {
        return this.loadTypeface(R.font.work_sans);
    }

  /**
   * ResourcesCompat.getFont throws Resources.NotFoundException for a missing resource, which the
   * FontSet builders catch to fall back to getDefaultFontSet.
   */
  public final Typeface loadTypeface(int fontRes) {
        return ResourcesCompat.getFont(this.context, fontRes);
    }

  /**
   * Names the effective type from getFontType, so a locked pro type is named as the default. Type
   * 1 shows the stored file name without its extension, or the fallback string when no name is
   * stored.
   */
  public final String getFontName() {
        int fontType = this.getFontType();
        String name;
        if (fontType == 0) {
            name = this.context.getString(R.string.font_name_system);
        } else if (fontType == 1) {
            String fileName = this.getCustomFontFileName();
            name = fileName == null || fileName.length() == 0 ? this.context.getString(R.string.font_name_fallback) : this.baseFontName(fileName);
        } else if (fontType == 2) {
            name = this.context.getString(R.string.font_name_default_v2);
        } else if (fontType == 3) {
            name = this.context.getString(R.string.font_family_niagara_pro);
        } else {
            throw new SwitchCaseException(this.getFontType());
        }
        return name;
    }

  public final DialogManager getDialogManager() {
        return (DialogManager)this.dialogManagerLazy.getValue();
    }

  /**
   * Reads the first attribute of typedArray as the display flag (false for a null array) and the
   * bold flag from the incoming typeface, then asks the current FontSet. For example, a bold
   * typeface without the flag gets the set's bold slot.
   */
  public final Typeface resolveTypeface(Typeface typeface, TypedArray typedArray) {
        boolean useDisplay = false;
        if (typedArray != null) {
            useDisplay = typedArray.getBoolean(0, false);
        }
        boolean isBold = typeface != null && typeface.isBold();
        return this.getFontSet().getTypeface(useDisplay, isBold);
    }

  /**
   * Builds the type-3 set: Work Sans regular, Josefin Sans as bold and light, the bold and regular
   * Josefin Sans resources as medium and display, and Josefin Sans light as heading. It is also
   * the fallback for an unusable type-1 file.
   */
  public final FontSet loadFontSet() {
        FontSet fontSet2;
        try {
            fontSet2 = new FontSet(this.getWorkSansTypeface(), this.getJosefinSansTypeface(), this.getJosefinSansTypeface(), this.loadTypeface(R.font.josefin_sans_bold), this.loadTypeface(R.font.josefin_sans_regular), this.loadTypeface(R.font.josefin_sans_light));
        }
        catch (Resources.NotFoundException e) {
            ErrorLogger.logException(e, null);
            fontSet2 = this.getDefaultFontSet();
        }
        return fontSet2;
    }

  /**
   * On the commit path it schedules HomeActivity and exits, so fonts load again in a fresh
   * process; with no AlarmManager it only shows error_unknown and nothing restarts. On the other
   * path it rebuilds the FontSet in place and recreates the home activity.
   */
  public final void restartApp() {
        if (this.isCustomFontAllowed()) {
            Context context = this.context;
            AlarmManager alarmService = ContextCompat.getSystemService(context, AlarmManager.class);
            if (alarmService != null) {
                int intentFlags = ApiLevels.isAtLeastApi31 ? 335544320 : 268435456;
                Intent intent = new Intent(context, HomeActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 15476, intent, intentFlags);
                // The activity is scheduled 100 ms ahead so it can relaunch after System.exit below
                // ends this process.
                alarmService.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
                System.exit(0);
                // Unreachable when exit halts as documented; it keeps this branch from falling
                // through to the toast.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            ToastHelper.show(context, R.string.error_unknown, context, 0);
        } else {
            this.reloadFontSet();
            this.controller.recreateHomeActivity(this.host);
        }
    }

  /**
   * Delegates to the KoinComponent default, which the lazy lookups use when this is not a
   * KoinScopeComponent.
   */
  @Override
  public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

  /**
   * Cuts at the first dot, so My.Font.ttf gives My, and a null or blank name gives the empty
   * string; the rest passes through TextFormatter's normalize.
   */
  public final String baseFontName(String fileName) {
        if (fileName == null || StringHelper.isBlank(fileName)) {
            return "";
        }
        int dotIndex = StringsKt.indexOf(fileName, ".", 0, false);
        String baseName = dotIndex != -1 ? fileName.substring(0, dotIndex) : fileName;
        return TextFormatter.INSTANCE.normalize(baseName, true).toString();
    }

  /**
   * Returns null for a missing file or when createFromFile throws; callers treat null as a file
   * that is not a usable font.
   */
  public final Typeface loadFileTypeface(File file) {
        Typeface typeface = null;
        if (file.exists()) {
            try {
                Typeface custom = Typeface.createFromFile(file);
                // Typeface.DEFAULT means the file could not be used as a font
                if (custom != Typeface.DEFAULT) {
                    typeface = custom;
                }
            }
            catch (RuntimeException e) {}
        }
        return typeface;
    }

  public final String getCustomFontFileName() {
        return this.prefs.getString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", null);
    }

  /**
   * Handles only request code 5404 and returns true for it whatever the outcome. Pro must be
   * unlocked, the provider must report a display name, and the copied file must load as a
   * typeface, or the user sees error_font_invalid.
   */
  @Override
  public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode != 5404) {
                return false;
            }
            // A cancelled picker is still reported as handled, without a toast.
            if (resultCode != Activity.RESULT_OK) {
                return true;
            }
            boolean success = false;
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null && this.getSettings().getState().getProUnlocked()) {
                    FontFileInfo info = null;
                    try {
                        // Reads the provider's _display_name and _size columns from the first row;
                        // closeFinally closes the cursor on both the normal and the failing path.
                        Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            FontFileInfo found = null;
                            try {
                                if (cursor.moveToFirst()) {
                                    String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                                    long displaySize = cursor.getLong(cursor.getColumnIndex("_size"));
                                    found = new FontFileInfo(displayName, displaySize);
                                }
                            } catch (Throwable error) {
                                CloseableKt.closeFinally(cursor, error);
                                throw error;
                            }
                            CloseableKt.closeFinally(cursor, null);
                            info = found;
                        }
                    }
                    catch (SecurityException e) {
                        // no access to the picked document
                    }
                    catch (Exception e) {
                        ErrorReporter.report(e, null);
                    }
                    // info stays null when the query gave no cursor, no rows or failed.
                    if (info != null) {
                        String fileName = info.fileName;
                        if (fileName != null) {
                            // openInputStream lies outside the inner try, so its
                            // FileNotFoundException reaches the outer catch and is rethrown by
                            // sneakyThrow instead of leading to the toast.
                            InputStream stream = this.context.getContentResolver().openInputStream(uri);
                            if (stream != null) {
                                long fileSize = info.size;
                                try {
                                    // fonts up to 8 MB go to the fonts directory, larger ones to the no-backup directory
                                    boolean fitsFontsDir = fileSize <= 8000000L;
                                    // fontsDir is made first because noBackupDir lies inside it.
                                    // The results are ignored; a missing directory shows up when
                                    // the FileOutputStream opens and is reported below.
                                    this.fontsDir.mkdir();
                                    this.noBackupDir.mkdir();
                                    // only the last path segment of the provider's name is used
                                    File customFontFile = new File(fitsFontsDir ? this.fontsDir : this.noBackupDir, new File(fileName).getName());
                                    try {
                                        // Opening truncates any existing file of the same name, so
                                        // importing the same font again replaces it.
                                        FileOutputStream out = new FileOutputStream(customFontFile);
                                        try {
                                            ByteStreamsKt.copyTo(stream, out, 8192);
                                        } catch (Throwable error) {
                                            CloseableKt.closeFinally(out, error);
                                            throw error;
                                        }
                                        CloseableKt.closeFinally(out, null);
                                    } catch (Throwable error) {
                                        CloseableKt.closeFinally(stream, error);
                                        throw error;
                                    }
                                    CloseableKt.closeFinally(stream, null);
                                    // Files in noBackupDir skip eviction entirely, so a 9,000,000
                                    // byte font is selected without pruning anything.
                                    storeFont: {
                                        if (this.loadFileTypeface(customFontFile) == null) {
                                            customFontFile.delete();
                                            break storeFont;
                                        }
                                        if (fitsFontsDir && !this.evictCacheFor(customFontFile)) break storeFont;
                                        // selectCustomFont may end the process on the commit path,
                                        // so the next line only runs where it returns.
                                        this.selectCustomFont(customFontFile);
                                        success = true;
                                    }
                                }
                                catch (Exception e) {
                                    ErrorReporter.report(e, null);
                                }
                            }
                        }
                    }
                }
            }
            // success is true only after selectCustomFont returned; every other outcome falls
            // through to the toast.
            if (success) {
                this.controller.recreateHomeActivity(this.host);
            } else {
                Toast.makeText(activity, R.string.error_font_invalid, 0).show();
            }
            return true;
        } catch (Throwable t) {
            // Rethrows any Throwable unchanged, checked ones included, without declaring them.
            throw sneakyThrow(t);
        }
    }

  /**
   * Defaults to true. The custom file then fills every slot that getTypeface reads except plain
   * regular text, which stays Work Sans.
   */
  public final boolean isHybridModeEnabled() {
        return this.prefs.getBoolean("dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE", true);
    }

  /**
   * Builds the FontSet for the effective type and publishes it; a font type or file change only
   * shows up in text after this runs.
   */
  public final void reloadFontSet() {
        FontSet fontSet2;
        int fontType = this.getFontType();
        if (fontType != 0) {
            fontSet2 = null;
            if (fontType != 1) {
                if (fontType != 2) {
                    if (fontType != 3) {
                        throw new SwitchCaseException(this.getFontType());
                    }
                    fontSet2 = this.loadFontSet();
                } else {
                    try {
                        // Type 2 uses Work Sans regular, Work Sans medium as bold, Josefin Sans as
                        // light, Josefin Sans bold as medium, Work Sans as display and Josefin
                        // Sans light as heading.
                        fontSet2 = new FontSet(this.getWorkSansTypeface(), this.loadTypeface(R.font.work_sans_medium), this.getJosefinSansTypeface(), this.loadTypeface(R.font.josefin_sans_bold), this.getWorkSansTypeface(), this.loadTypeface(R.font.josefin_sans_light));
                    }
                    catch (Resources.NotFoundException e) {
                        ErrorLogger.logException(e, null);
                        fontSet2 = this.getDefaultFontSet();
                    }
                }
            } else {
                String fileName = this.getCustomFontFileName();
                customFont: {
                    if (fileName != null) {
                        // Looks in fontsDir first and then noBackupDir, matching where
                        // onActivityResult stores small and large imports.
                        File fontFile = new File(this.fontsDir, fileName);
                        if (!fontFile.exists()) {
                            fontFile = null;
                        }
                        if (fontFile == null) {
                            fontFile = new File(this.noBackupDir, fileName);
                            if (!fontFile.exists()) {
                                fontFile = null;
                            }
                            if (fontFile == null) {
                                break customFont;
                            }
                        }
                        Typeface fontRegular = this.loadFileTypeface(fontFile);
                        if (fontRegular != null) {
                            // Bold is derived synthetically from the regular file.
                            Typeface fontBold = Typeface.create(fontRegular, Typeface.BOLD);
                            Typeface fontBase;
                            if (this.isHybridModeEnabled()) {
                                try {
                                    fontBase = this.getWorkSansTypeface();
                                }
                                catch (Resources.NotFoundException e) {
                                    ErrorLogger.logException(e, null);
                                    fontBase = fontRegular;
                                }
                            } else {
                                fontBase = fontRegular;
                            }
                            // With the 32 flag, heading becomes fontRegular. getTypeface then
                            // gives fontBase for plain text, fontRegular for bold or display text,
                            // and fontBold for bold display text.
                            fontSet2 = new FontSet(fontBase, fontRegular, fontRegular, fontBold, fontRegular, null, 32);
                        }
                    }
                }
                // A missing or unreadable file switches the stored type to 3; setFontType cannot
                // throw here because getFontType returned 1 only with pro unlocked.
                if (fontSet2 == null) {
                    this.setFontType(3);
                    fontSet2 = this.loadFontSet();
                }
            }
        } else {
            fontSet2 = this.getDefaultFontSet();
        }
        this.fontSet = fontSet2;
        // With replay 1 and DROP_OLDEST, tryEmit always succeeds and never suspends.
        this.fontTypeChannel.tryEmit(this.getFontSet());
    }

  // rethrows checked exceptions such as FileNotFoundException without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable pass as T, and the RuntimeException return
        // type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    /**
     * Holds the name and byte size the content provider reported for a picked document; the size
     * chooses between fontsDir and noBackupDir.
     */
    public static final class FontFileInfo {
        public final String fileName;
        public final long size;

        public FontFileInfo(String fileName, long size) {
            this.fileName = fileName;
            this.size = size;
        }
    }

    /**
     * Holds six typeface slots, of which getTypeface reads only regular, bold, light and medium.
     */
    public static final class FontSet {
        public final Typeface bold;
        public final Typeface regular;
        public final Typeface light;
        public final Typeface medium;
        public final Typeface display;
        public final Typeface heading;

        public FontSet(Typeface regular, Typeface bold, Typeface light, Typeface medium, Typeface display, Typeface heading) {
            this.regular = regular;
            this.bold = bold;
            this.light = light;
            this.medium = medium;
            this.display = display;
            this.heading = heading;
        }

        /**
         * Display with bold gives medium, display alone gives light, bold alone gives bold, and
         * neither gives regular.
         */
        public final Typeface getTypeface(boolean useDisplay, boolean isBold) {
            return useDisplay ? (isBold ? this.medium : this.light) : (isBold ? this.bold : this.regular);
        }

        // bit 0x20 of defaults makes heading the light typeface
        public FontSet(Typeface regular, Typeface bold, Typeface light, Typeface medium, Typeface display, Typeface heading, int defaults) {
            // The passed heading is not used, so with defaults 0 heading is null.
            this(regular, bold, light, medium, display, (defaults & 0x20) != 0 ? light : null);
        }

        // Appended for FontDialogs: the typeface a selection tile shows, as getTypeface picks it.
        public final Typeface asSelection(boolean useDisplay, boolean isBold) {
            return getTypeface(useDisplay, isBold);
        }
    }

  // Appended for FontDialogs: the current font as the font dialog names it.
  /** The id of the current font type (0 system, 1 uploaded file, 2 default, 3 display family). */
  public final int getCurrentFontId() {
        // Reports the effective type, so a stored 1 or 3 reads as 2 while pro is locked.
        return getFontType();
  }

  /** The file name of the uploaded font, or null when none was uploaded. */
  public final String getCurrentFontName() {
        // Returns the stored name even when the effective type is not 1, and does not check that
        // the file still exists.
        return getCustomFontFileName();
  }
}
