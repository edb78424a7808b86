package app.launcher;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's user profiles as the database keys them: each profile's UserHandle against its
 * serial number, both ways. The table is read once and read again by reload() when a managed
 * profile is added or removed.
 */
public final class Dao {
    public final UserManager userManager;
    public final UserHandle currentUser = Process.myUserHandle();
    private Map<Long, UserHandle> usersBySerial = new HashMap<>();
    private Map<UserHandle, Long> serialsByUser = new HashMap<>();

    public Dao(Context context) {
        this.userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        reload();
    }

    /**
     * Reads the profiles again; lookups made meanwhile see the old table until the new one is
     * complete.
     */
    public synchronized void reload() {
        Map<Long, UserHandle> users = new HashMap<>();
        Map<UserHandle, Long> serials = new HashMap<>();
        List<UserHandle> profiles = userManager.getUserProfiles();
        for (UserHandle user : profiles) {
            long serial = userManager.getSerialNumberForUser(user);
            users.put(serial, user);
            serials.put(user, serial);
        }
        this.usersBySerial = users;
        this.serialsByUser = serials;
    }

    /**
     * The profile stored under serial, or null when no profile of this device has it.
     */
    public synchronized UserHandle getUserHandle(long serial) {
        UserHandle user = usersBySerial.get(serial);
        if (user == null) {
            // A profile added since the last reload is asked of the system.
            user = userManager.getUserForSerialNumber(serial);
        }
        return user;
    }

    /**
     * The serial number of user, or -1 when user is not a profile of this device.
     */
    public synchronized long getSerialNumber(UserHandle user) {
        Long serial = serialsByUser.get(user);
        return serial != null ? serial : userManager.getSerialNumberForUser(user);
    }

    /**
     * The key user's rows are stored under: its serial number, -1 for an unknown user.
     */
    public long getRowId(UserHandle user) {
        return getSerialNumber(user);
    }

    // ---- A check of which user profile an app belongs to (AppItemFactory) ----
    /** A check over the user profiles as they are now. */
    public UserCheckFactory createUserCheck() {
        return new UserCheckFactory(this);
    }

    /**
     * Tells the apps of the device's own user from those of its other profiles (a work profile),
     * as the profiles are now.
     */
    public static final class UserCheckFactory {
        public final Dao users;

        public UserCheckFactory(Dao users) {
            this.users = users;
        }

        /** True when the user is another profile than the device's own user. */
        public boolean getSerialNumber(UserHandle user) {
            return !users.currentUser.equals(user);
        }
    }

    /** The profile the launcher runs in. */
    public final UserHandle userHandle = Process.myUserHandle();

    /** The serial number of user, or -1 when user is not a profile of this device. */
    public long getUserId(UserHandle user) {
        return getSerialNumber(user);
    }

    // Appended (WidgetRefresher): the check of which user profile an app belongs to, as
    // createUserCheck.
    public UserCheckFactory userCheckFactory() {
        return createUserCheck();
    }

    // Appended (NscUpdateLauncher, ShortcutPickerPreference): the profiles apps and shortcuts are queried in.
    /** Every user profile of this device, as the system lists them now. */
    public List<UserHandle> getUserProfiles() {
        return userManager.getUserProfiles();
    }

    /** The profiles whose activities and shortcuts are queried: every user profile of this device. */
    public List<UserHandle> getAllActivities() {
        return getUserProfiles();
    }

    /** The profile this process runs in. */
    public UserHandle getMyUser() {
        return currentUser;
    }
}
