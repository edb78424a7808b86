/*
 * Tracks which active media session, together with its media notification, should be shown, and
 * reports each change to an optional SessionListener. start registers for active-session changes
 * and loads the current sessions, updateControllers takes a whole new session list, and
 * updateActiveTarget reacts to one notification being posted or removed. Both pick a session by
 * looking up the controller's package in the listener's notification groups and taking the first
 * notification there that is a media session. currentTarget, currentSession and sequenceCounter
 * are shared by these paths, and stop clears them together.
 */
package app.launcher;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.Process;
import android.os.UserHandle;

import dralalio.launcher.notification.NotificationListener;

import java.util.Iterator;
import java.util.List;

public final class MediaSessionTracker {
	public final Handler handler;
	public final NotificationListener notificationListener;

	/**
	 * Last value passed to setCurrentSession; null while no session is chosen.
	 */
	public ActiveSession currentSession;

	/**
	 * Notification the current session was built from, kept so that posted or removed
	 * notifications can be matched against it.
	 */
	public NotificationItem currentTarget;

	public ComponentName componentName;

	public MediaSessionManager sessionManager;
	/**
	 * Sessions last accepted by updateControllers, in the order given; starts as, and is reset to,
	 * an empty list.
	 */
	public List<MediaController> controllers;

	public final UserHandle userHandle;

	/**
	 * Incremented whenever a different controller or notification is selected and stored as
	 * ActiveSession.index; an in-place update of the target reuses the current value.
	 */
	public int sequenceCounter;

	public MediaSessionTracker.SessionListener sessionListener;

	/**
	 * Set when a session change happened with no listener attached; nothing here clears it.
	 */
	public boolean listenerMissing;

	public MediaSessionTracker(NotificationListener notificationListener, Handler handler) {
		this.notificationListener = notificationListener;
		this.handler = handler;

		// getActiveSessions and the change listener are both keyed by this component of the
		// notification listener service.
		componentName = new ComponentName(this.notificationListener.getPackageName(), notificationListener.getClass().getName());
		this.sessionManager = (MediaSessionManager) this.notificationListener.getSystemService(Context.MEDIA_SESSION_SERVICE);
		controllers = EmptyLists.EMPTY;
		this.userHandle = Process.myUserHandle();
	}

	public final void start() {
		MediaSessionManager sessionManager = this.sessionManager;
		// The system service can be null, in which case tracking never starts.
		if (sessionManager == null) {
			return;
		}

		try {
			// Change callbacks are delivered through the given handler; the current sessions are
			// then loaded at once, since registering does not report them.
			sessionManager.addOnActiveSessionsChangedListener(this.notificationListener, this.componentName, this.handler);
			updateControllers(sessionManager.getActiveSessions(this.componentName));
		} catch (Exception e) {
			// Any failure while registering or loading is logged, leaving the tracker with its
			// previous controllers.
			ErrorLogger.logWithLevel(e, null, 1);
		}
	}

	public final void stop() {
		MediaSessionManager sessionManager = this.sessionManager;
		if (sessionManager != null) {
			sessionManager.removeOnActiveSessionsChangedListener(this.notificationListener);
		}
		// Target is cleared before the session so the listener, notified with null, sees a
		// consistent empty state.
		currentTarget = null;

		setCurrentSession(null);
		controllers = EmptyLists.EMPTY;
	}

	/**
	 * Passes the session, even null, to the listener; without a listener only listenerMissing
	 * records that a change went unreported.
	 */
	public final void setCurrentSession(MediaSessionTracker.ActiveSession session) {
		currentSession = session;
		SessionListener listener = this.sessionListener;
		Unit unit;
		if (listener == null) {
			unit = null;
		} else {
			listener.onSessionChanged(session);
			unit = Unit.INSTANCE;
		}
		if (unit == null) {
			listenerMissing = true;
		}
	}

	/**
	 * Sessions are compared by package name and session token, position by position. For example
	 * [A,B] against [A,B] returns without notifying, while [A,B] against [A,C] differs at index 1
	 * and the selection is redone from scratch.
	 */
	public final void updateControllers(final List<MediaController> activeSessions) {
		// The list is unchanged when both hold the same sessions in the same order.
		boolean isSame;
		boolean isEmpty = this.controllers.isEmpty();
		if (isEmpty && activeSessions.isEmpty()) {
			isSame = true;
		} else if (controllers.size() != activeSessions.size()) {
			isSame = false;
		} else {
			isSame = true;
			int index = 0;
			for (MediaController controller : this.controllers) {
				if (index < 0) {
					CollectionsKt.throwIndexOverflow();
				}
				MediaController controller1 = activeSessions.get(index);
				if (!Intrinsics.areEqual(controller.getPackageName(), controller1.getPackageName()) || !Intrinsics.areEqual(controller.getSessionToken(), controller1.getSessionToken())) {
					isSame = false;
					break;
				}
				++index;
			}
		}
		if (isSame) {
			return;
		}

		// Stored before searching, so controllers reflects the new sessions even when no
		// notification matches.
		controllers = activeSessions;
		if (!activeSessions.isEmpty()) {
			for (MediaController controller2 : this.controllers) {
				ActivityTarget userPackage = new ActivityTarget(controller2.getPackageName(), this.userHandle);
				// Groups are keyed by package and this process's user, so only that user's
				// notifications are found.
				NotificationGroup group = this.notificationListener.groups.entries.get(userPackage);
				if (group == null) {
					continue;
				}
				Iterator<NotificationItem> iterator = group.notifications.iterator();
				while (true) {
					if (!iterator.hasNext()) {
						break;
					}
					NotificationItem next = iterator.next();
					if (next.isMediaSession()) {
						currentTarget = next;
						ActiveSession session = new ActiveSession(controller2, ++sequenceCounter, next);
						setCurrentSession(session);
						return;
					}
				}
			}
		}
		// Reached when the list is empty or no controller's package has a media notification.
		currentTarget = null;
		setCurrentSession(null);
	}

	public final void updateActiveTarget(NotificationItem item, boolean isPosted) {

		// isPosted false with a notification other than the current target leaves all state
		// unchanged.
		NotificationItem target = this.currentTarget;

		if (isPosted) {
			// With no active sessions, a posted notification cannot become the target.
			if (this.controllers.isEmpty()) {
				return;
			}
			// An update of the current target keeps the session and only swaps the notification.
			if (target != null && (item == target || item.isSameAs(target))) {
				currentTarget = item;
				ActiveSession session = currentSession;
				if (session != null) {
					ActiveSession activeSession = new ActiveSession(session.controller, this.sequenceCounter, item);
					setCurrentSession(activeSession);
				}
				return;
			}
			// A new media notification is matched to the first controller with the same package
			// and replaces any existing target, taking a new sequence number.
			if (!item.isMediaSession()) {
				return;
			}
			for (MediaController controller : this.controllers) {
				if (Intrinsics.areEqual(item.userKey.packageName, controller.getPackageName())) {
					currentTarget = item;
					ActiveSession session3 = new ActiveSession(controller, ++sequenceCounter, item);
					setCurrentSession(session3);
					return;
				}
			}
		} else if (target != null && target.isSameNotification(item)) {
			// The target was removed; fall back to the first media notification of an active session.
			currentTarget = null;
			if (!controllers.isEmpty()) {
				for (MediaController controller : this.controllers) {
					ActivityTarget userPackage = new ActivityTarget(controller.getPackageName(), this.userHandle);
					NotificationGroup group = this.notificationListener.groups.entries.get(userPackage);
					if (group == null) {
						continue;
					}
					Iterable iterable = group.notifications;
					if (iterable == null) {
						continue;
					}
					Iterator<NotificationItem> iterator = iterable.iterator();
					NotificationItem candidate;
					while (true) {
						if (!iterator.hasNext()) {
							candidate = null;
							break;
						}
						candidate = iterator.next();
						if (candidate.isMediaSession()) {
							break;
						}
					}
					NotificationItem item2 = candidate;
					if (item2 != null) {
						this.currentTarget = item2;
						ActiveSession session2 = new ActiveSession(controller, ++this.sequenceCounter, item2);
						setCurrentSession(session2);
						return;
					}
				}
			}
			// currentTarget is already null here, so only the session needs clearing.
			setCurrentSession(null);
		}
	}

	public interface SessionListener {
		void onSessionChanged(ActiveSession activeSession);
	}

	/**
	 * Pairs a controller with the notification chosen for it; index is the sequenceCounter value
	 * at creation, so a listener can tell a new selection from an in-place notification update,
	 * which keeps the same index.
	 */
	public static final class ActiveSession {
		public final int index;
		public final MediaController controller;
		public final NotificationItem notification;

		public ActiveSession(MediaController controller, final int index, NotificationItem item) {
			this.controller = controller;
			this.index = index;
			this.notification = item;

			if (!Intrinsics.areEqual(controller.getPackageName(), controller.getPackageName())) {
				throw new IllegalArgumentException("Failed requirement.".toString());
			}
		}
	}
}
