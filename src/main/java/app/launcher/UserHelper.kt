package app.launcher

import android.content.Context
import android.os.Process
import android.os.UserHandle
import android.os.UserManager

/**
 * The device's users as the shortcuts see them: the user this process runs as is the main user,
 * and every user is stored by its serial number.
 */
class UserHelper(context: Context) {
    private val userManager: UserManager = context.getSystemService(Context.USER_SERVICE) as UserManager

    val mainUser: UserHandle = Process.myUserHandle()

    fun getSerialNumber(user: UserHandle): Long = userManager.getSerialNumberForUser(user)

    fun isMainUser(user: UserHandle): Boolean = user == mainUser
}
