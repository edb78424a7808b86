/*
 * Turns one NotificationItem into ready-to-show values in a single constructor pass: a timestamp,
 * an action list with an optional quick reply, an optional messaging view, a title, styled content
 * text, an icon and a big picture. Actions are gathered first, because the reply is picked from
 * them and then moved to the front. A messaging view, when one is built, feeds the title, content
 * text, message entries and icon chosen later, so those steps must follow it. Every field is final
 * and set once. Two lazily resolved Koin services are read only when an icon is loaded from a
 * conversation shortcut on API 31 and above.
 */
package app.launcher;

import androidx.core.graphics.ColorUtils;

import androidx.core.content.ContextCompat;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import androidx.core.graphics.drawable.IconCompat;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Display model built from a posted notification: title, content text, icon, picture,
 * actions, quick reply and messaging entries.
 */
public final class NotificationModel implements KoinComponent {
    public static final Companion Companion = new Companion(null);
    private static final float DRAWABLE_AVATAR_SATURATION = 0.92f;
    /**
     * Compared with the LAB lightness (0 to 100) of the accent color in createAvatar: at or above
     * this value the per-person shift is subtracted, and below it the shift is added.
     */
    private static final double LIGHTNESS_ADJUST_THRESHOLD = 4.0d;
    /**
     * These template names are matched against NotificationItem.template. Only the messaging one
     * enables message grouping, and only big picture can yield a picture.
     */
    private static final String TEMPLATE_BIG_PICTURE_STYLE = "android.app.Notification$BigPictureStyle";
    private static final String TEMPLATE_BIG_TEXT_STYLE = "android.app.Notification$BigTextStyle";
    private static final String TEMPLATE_INBOX_STYLE = "android.app.Notification$InboxStyle";
    private static final String TEMPLATE_MESSAGING_STYLE = "android.app.Notification$MessagingStyle";
    /**
     * Holds at most three native or wearable actions, then up to two smart actions, then every
     * extra action. The quick reply action, if there is one, is moved to index 0.
     */
    public final List<NotificationAction> actions;
    /**
     * Field initializers run before the constructor body, so this holder already exists when the
     * icon step reads it; the Koin lookup itself happens on the first getValue.
     */
    public final ValueHolder iconLoader = LazyFactory.create(1, new NotificationModel$IconLoaderLazy(this, null, null));
    /**
     * Empty unless the multi-sender messaging view was built; it is never null.
     */
    public final List<MessageEntry> messages;
    public final CharSequence contentText;
    public final Drawable iconDrawable;
    public final Drawable picture;
    /**
     * Set from the first action that has a free-form remote input and a non-null intent; null when
     * no action qualifies.
     */
    public final QueueEntry reply;
    public final ValueHolder shortcutConfig = LazyFactory.create(1, new NotificationModel$ShortcutConfigLazy(this, null, null));
    public final CharSequence title;
    public final long timestamp;
    public final ValueHolder initialized = LazyFactory.create(1, NotificationModel$FlagLazy.INSTANCE);

    public NotificationModel(NotificationItem notificationItem) {
        Long l = notificationItem.lastActionTime;
        long jLongValue;
        // Unboxing a null Long would throw, so the null case takes IdGenerator.nextId() instead.
        if (l == null) {
            jLongValue = IdGenerator.nextId();
        } else {
            jLongValue = l;
        }
        this.timestamp = jLongValue;
        Bundle bundle = notificationItem.extras;
        String str = notificationItem.template;
        // The big title is the starting title candidate; the title rules further down replace or
        // clear it.
        CharSequence charSequence = bundle.getCharSequence("android.title.big");
        Context context = notificationItem.context;
        Notification notification = notificationItem.notification;
        TitleInfo titleInfo = notificationItem.getTitleInfo();
        int accentColor = notificationItem.getAccentColor();
        Notification notification2 = notificationItem.notification;
        // Smart actions from the channel info; they are only added on API 29 and above.
        List<Notification.Action> list4 = notificationItem.channelInfo.smartActions;
        Collection<NotificationAction> collection = notificationItem.extraActions;
        Context context2 = notificationItem.context;
        ArrayList<NotificationAction> arrayList2 = new ArrayList<>();
        // Below API 24, actions from the wearable extender take precedence, capped at three.
        // Entries that NotificationAction.fromAction maps to null are skipped, so fewer than three may
        // remain.
        if (!ApiLevels.isAtLeastApi24 && notification2.extras.containsKey("android.wearable.EXTENSIONS")) {
            List<Notification.Action> wearableActions = new Notification.WearableExtender(notification2).getActions();
            if (wearableActions != null && !wearableActions.isEmpty()) {
                int iMin = Math.min(wearableActions.size(), 3);
                for (int i2 = 0; i2 < iMin; i2++) {
                    NotificationAction actionItem = NotificationAction.Companion.fromAction(wearableActions.get(i2));
                    if (actionItem != null) {
                        arrayList2.add(actionItem);
                    }
                }
            }
        }
        // Native actions are only read when the wearable step added none, so the two sources never
        // mix.
        if (arrayList2.isEmpty()) {
            Notification.Action[] actionArr = notification2.actions;
            boolean z = actionArr == null || actionArr.length == 0;
            if (!z) {
                // Only the first three native actions are examined. Of five actions with the
                // second unmappable, actions 1 and 3 are kept, and 4 and 5 are never looked at.
                int iMin2 = Math.min(actionArr.length, 3);
                for (int i3 = 0; i3 < iMin2; i3++) {
                    NotificationAction actionItem2 = NotificationAction.Companion.fromAction(actionArr[i3]);
                    if (actionItem2 != null) {
                        arrayList2.add(actionItem2);
                    }
                }
            }
        }
        // Smart actions fill the list toward four entries but never add more than two. The list
        // holds at most three entries here, so at least one slot exists: with three actions min(4
        // - 3, 2) gives one slot, and with one or none it gives two.
        int iMin3 = Math.min(4 - arrayList2.size(), 2);
        if (iMin3 > 0 && !list4.isEmpty() && ApiLevels.isAtLeastApi29) {
            int iMin4 = Math.min(list4.size(), iMin3);
            for (int i4 = 0; i4 < iMin4; i4++) {
                Notification.Action action2 = list4.get(i4);
                CharSequence title = action2.title;
                Icon icon3 = action2.getIcon();
                Drawable drawableLoadDrawable = icon3 == null ? null : icon3.loadDrawable(context2);
                PendingIntent pendingIntent = action2.actionIntent;
                // Smart actions bypass fromAction and are built straight from the action's title,
                // its icon loaded with the context, and its intent.
                arrayList2.add(new NotificationAction(action2, title, drawableLoadDrawable, pendingIntent, null));
            }
        }
        // Extra actions are appended last with no cap, outside the three-plus-two limit above.
        if (!collection.isEmpty()) {
            arrayList2.addAll(collection);
        }
        // The first action that accepts free-form input becomes the quick reply.
        QueueEntry queueEntry = null;
        // Entries whose action field is null cannot offer a remote input, so they are skipped.
        for (NotificationAction actionItem3 : arrayList2) {
            Notification.Action replyAction = actionItem3.action;
            if (replyAction == null) {
                continue;
            }
            RemoteInput[] remoteInputs = replyAction.getRemoteInputs();
            RemoteInput freeFormInput = null;
            if (remoteInputs != null) {
                // Only the first free-form input of an action is used; any later inputs of the
                // same action are ignored.
                for (RemoteInput remoteInput : remoteInputs) {
                    if (remoteInput.getAllowFreeFormInput()) {
                        freeFormInput = remoteInput;
                        break;
                    }
                }
            }
            if (freeFormInput == null) {
                continue;
            }
            PendingIntent pendingIntent2 = replyAction.actionIntent;
            // An action that has a free-form input but no intent cannot send the reply, so the
            // search moves on to the next action.
            if (pendingIntent2 == null) {
                continue;
            }
            // Reply suggestions come from the channel's smart replies when there are any, else
            // from the input's own choices, else an empty list.
            List choices = notificationItem.channelInfo.smartReplies;
            if (choices.isEmpty()) {
                CharSequence[] inputChoices = freeFormInput.getChoices();
                choices = inputChoices == null ? null : ArraysKt.toList(inputChoices);
                if (choices == null) {
                    choices = EmptyList.INSTANCE;
                }
            }
            // At most three suggestions are kept; for five smart replies, subList gives a view of
            // the first three.
            List list3 = choices.size() > 3 ? choices.subList(0, 3) : choices;
            queueEntry = new QueueEntry(notificationItem, actionItem3, replyAction, pendingIntent2, freeFormInput, list3);
            break;
        }
        this.reply = queueEntry;
        // The quick reply action is moved to the front of the action list.
        if (this.reply != null) {
            NotificationAction actionItem4 = this.reply.actionItem;
            // If the reply action is already first, nothing moves. Otherwise remove, which matches
            // by equals, drops its first occurrence, and the action is reinserted at index 0.
            if (!arrayList2.isEmpty() && CollectionsKt.first(arrayList2) != actionItem4) {
                arrayList2.remove(actionItem4);
                arrayList2.add(0, actionItem4);
            }
        }
        this.actions = arrayList2;
        // The messaging view is only built on API 24 and above for the messaging template. Every
        // other case leaves styledContent null, so the plain text path below runs.
        boolean zEquals = Intrinsics.areEqual(str, TEMPLATE_MESSAGING_STYLE);
        StyledContent styledContent;
        if (ApiLevels.isAtLeastApi24 && zEquals) {
            Bundle bundle2 = notificationItem.extras;
            Context context3 = notificationItem.context;
            boolean z2 = notificationItem.isGroupConversation;
            int accentColor2 = notificationItem.getAccentColor();
            Parcelable[] parcelableArray = bundle2.getParcelableArray("android.messages");
            // A messaging template without a messages array also leaves styledContent null, so its
            // content falls back to the plain text extras.
            if (parcelableArray == null) {
                styledContent = null;
            } else {
                CharSequence charSequence2 = bundle2.getCharSequence("android.conversationTitle");
                ValueHolder userPerson = LazyFactory.create(1, new BundleUserProvider(bundle2));
                List<MessageItem> listFromParcelables = MessageItem.Companion.fromParcelables(parcelableArray);
                // Consecutive messages of the same sender are grouped together.
                List groups;
                // Fewer than two messages need no grouping: one message forms a single group keyed
                // by its sender, and none gives an empty list.
                if (listFromParcelables.size() < 2) {
                    if (!listFromParcelables.isEmpty()) {
                        MessageItem messageItem = (MessageItem) CollectionsKt.first(listFromParcelables);
                        PersonInfo personInfo = messageItem.person;
                        CharSequence senderKey;
                        // A sender is keyed by the person's key, or by the name when there is no
                        // key; a message without a person has a null key.
                        if (personInfo == null) {
                            senderKey = null;
                        } else {
                            String str3 = personInfo.key;
                            senderKey = str3 == null ? personInfo.name : str3;
                        }
                        groups = Collections.singletonList(new ShortcutSpec(senderKey, messageItem));
                    } else {
                        groups = EmptyList.INSTANCE;
                    }
                } else {
                    ArrayList<ShortcutSpec> arrayList4 = new ArrayList<>(6);
                    groups = arrayList4;
                    ShortcutSpec shortcutSpec = null;
                    CharSequence charSequence3 = null;
                    // A new group starts whenever the sender key differs from the previous
                    // message's key. For senders A, A, B, A this yields three groups: A with two
                    // messages, then B, then A again. TextUtils.equals treats two null keys as
                    // equal, so consecutive messages without a person share a group.
                    for (MessageItem messageItem2 : listFromParcelables) {
                        PersonInfo personInfo2 = messageItem2.person;
                        CharSequence charSequence4;
                        if (personInfo2 == null) {
                            charSequence4 = null;
                        } else {
                            String str5 = personInfo2.key;
                            charSequence4 = str5 == null ? personInfo2.name : str5;
                        }
                        if (shortcutSpec == null || !TextUtils.equals(charSequence4, charSequence3)) {
                            shortcutSpec = new ShortcutSpec(charSequence4, messageItem2);
                            arrayList4.add(shortcutSpec);
                            charSequence3 = charSequence4;
                        } else {
                            shortcutSpec.messages.add(messageItem2);
                        }
                    }
                }
                // One group outside a group conversation is shown as plain text: the title and the
                // joined message texts go into StyledContent, and no message entries are made.
                if (groups.size() == 1 && !z2) {
                    StringBuilder sb = new StringBuilder();
                    ShortcutSpec shortcutSpec2 = (ShortcutSpec) CollectionsKt.single(groups);
                    // The sender icon is only loaded on API 28 and above; below that, the icon
                    // comes from the later fallbacks.
                    Drawable drawableLoadIcon = ApiLevels.isAtLeastApi28 ? shortcutSpec2.loadIcon(context3, accentColor2) : null;
                    // With no conversation title, the group's sender name is used, then the name
                    // of the person from userPerson.
                    if (charSequence2 == null || charSequence2.length() == 0) {
                        PersonInfo personInfo3 = shortcutSpec2.shortcut;
                        if (personInfo3 == null) {
                            personInfo3 = (PersonInfo) userPerson.getValue();
                        }
                        charSequence2 = personInfo3 == null ? null : personInfo3.name;
                    }
                    // Texts are joined with a newline between messages and none after the last, so
                    // three messages give two newlines.
                    int lastIndex = CollectionsKt.getLastIndex(shortcutSpec2.messages);
                    int i6 = 0;
                    for (MessageItem messageItem3 : shortcutSpec2.messages) {
                        int i7 = i6 + 1;
                        // Guards against the index counter wrapping past Integer.MAX_VALUE.
                        if (i6 < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        sb.append(messageItem3.text);
                        if (i6 != lastIndex) {
                            sb.append('\n');
                        }
                        i6 = i7;
                    }
                    styledContent = new StyledContent(drawableLoadIcon, charSequence2, sb, EmptyList.INSTANCE);
                } else {
                    ArrayList<MessageEntry> arrayList5 = new ArrayList<>();
                    // Only the last six groups are shown.
                    int i = groups.size() - 6;
                    // Fewer than six groups make i negative, so it is clamped to 0. With nine
                    // groups, i stays at 3 and groups 3 to 8 are shown.
                    if (i < 0) {
                        i = 0;
                    }
                    int size = groups.size();
                    for (; i < size; i++) {
                        ShortcutSpec shortcutSpec3 = (ShortcutSpec) groups.get(i);
                        PersonInfo shortcut = shortcutSpec3.shortcut;
                        // A group without a sender falls back to the person from userPerson, and
                        // is shown with that person's name and avatar.
                        if (shortcut == null) {
                            shortcut = (PersonInfo) userPerson.getValue();
                        }
                        CollectionsKt.getLastIndex(shortcutSpec3.messages);
                        Drawable drawable;
                        if (shortcut != null) {
                            IconCompat icon4 = shortcut.icon;
                            // When the person has no icon, or it fails to load, a letter avatar
                            // derived from the accent color is used. createAvatar returns null for
                            // a person without a name, which leaves the entry without a drawable.
                            if (icon4 == null) {
                                drawable = null;
                            } else {
                                drawable = icon4.loadDrawable(context3);
                            }
                            if (drawable == null) {
                                drawable = Companion.createAvatar(context3, shortcut, notificationItem.getAccentColor(), true);
                            }
                        } else {
                            drawable = null;
                        }
                        CharSequence sender = shortcut == null ? null : shortcut.name;
                        // A group's message texts are mapped by MessageTextSelector and joined
                        // with newlines. A limit of -1 means nothing is truncated, so the ellipsis
                        // argument never applies.
                        String text = CollectionsKt.joinToString(shortcutSpec3.messages, "\n", "", "", -1, "...", MessageTextSelector.INSTANCE);
                        arrayList5.add(new MessageEntry(drawable, sender, text));
                    }
                    Drawable icon2;
                    // Outside a group conversation, the icon comes from the first group that has a
                    // sender; in a group conversation, it is the notification's large icon.
                    if (!z2) {
                        ShortcutSpec shortcutSpec4 = null;
                        for (Object next2 : groups) {
                            if (((ShortcutSpec) next2).shortcut != null) {
                                shortcutSpec4 = (ShortcutSpec) next2;
                                break;
                            }
                        }
                        if (shortcutSpec4 != null) {
                            icon2 = shortcutSpec4.loadIcon(context3, accentColor2);
                        } else {
                            icon2 = null;
                        }
                    } else {
                        Icon largeIcon = notificationItem.notification.getLargeIcon();
                        if (largeIcon != null) {
                            icon2 = largeIcon.loadDrawable(context3);
                        } else {
                            icon2 = null;
                        }
                    }
                    // Text stays null here, so the content text later becomes empty and the
                    // message list carries the content.
                    styledContent = new StyledContent(icon2, charSequence2, null, arrayList5);
                }
            }
        } else {
            styledContent = null;
        }
        List<MessageEntry> list2 = styledContent == null ? null : styledContent.messages;
        this.messages = list2 == null ? EmptyList.INSTANCE : list2;
        CharSequence styledTitle;
        // Title order: a non-empty messaging title wins. Otherwise the big title is used, dropped
        // to null when it equals titleInfo.name. If the big title is null or empty,
        // titleInfo.fallbackTitle is used.
        if (styledContent != null && (styledTitle = styledContent.title) != null && styledTitle.length() != 0) {
            charSequence = styledContent.title;
        } else if (!(charSequence == null || charSequence.length() == 0)) {
            if (Intrinsics.areEqual(titleInfo.name, charSequence)) {
                charSequence = null;
            }
        } else {
            charSequence = titleInfo.fallbackTitle;
        }
        // A non-empty sub text replaces an empty title, or is joined to a non-empty one through
        // the concatenation_dot string. A title that was cleared for matching titleInfo.name
        // therefore becomes just the sub text.
        CharSequence charSequence7 = bundle.getCharSequence("android.subText");
        if (!(charSequence7 == null || charSequence7.length() == 0)) {
            if (charSequence == null || charSequence.length() == 0) {
                charSequence = charSequence7;
            } else {
                charSequence = context.getString(R.string.concatenation_dot, charSequence, charSequence7);
            }
        }
        this.title = charSequence;
        CharSequence string;
        // The messaging view's text is used as is, and a null text (the multi-sender case) becomes
        // an empty string rather than falling back to the extras.
        if (styledContent != null) {
            string = styledContent.text;
            if (string == null) {
                string = "";
            }
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            string = spannableStringBuilder;
            Bundle bundle3 = notificationItem.extras;
            String str6 = notificationItem.template;
            // The labelled block lets each content source end with break content and skip the
            // generic android.text fallback at its end.
            content:
            {
                // Car extender conversations are only read when the device is at API 23 or above
                // but below 24.
                if (!ApiLevels.isAtLeastApi24 && bundle3.containsKey("android.car.EXTENSIONS") && ApiLevels.isAtLeastApi23) {
                    Notification notification3 = notificationItem.notification;
                    Notification.CarExtender.UnreadConversation unreadConversation = new Notification.CarExtender(notification3).getUnreadConversation();
                    boolean appended = false;
                    if (unreadConversation != null) {
                        String[] participants = unreadConversation.getParticipants();
                        String[] messages = unreadConversation.getMessages();
                        if (participants != null && participants.length != 0 && messages != null && messages.length != 0) {
                            StringBuilder sb3 = new StringBuilder();
                            int i8 = 0;
                            // Non-empty participant names are joined with comma separators and set
                            // in bold (StyleSpan style 1 is Typeface.BOLD), followed by a newline.
                            for (String str7 : participants) {
                                if (!(str7 == null || str7.length() == 0)) {
                                    sb3.append(str7);
                                    if (i8 < unreadConversation.getParticipants().length - 1) {
                                        sb3.append(", ");
                                    }
                                }
                                i8++;
                            }
                            if (sb3.length() > 0) {
                                spannableStringBuilder.append(sb3, new StyleSpan(1), 0).append('\n');
                            }
                            int i9 = 0;
                            // Each non-empty message except the last gets a newline before it and
                            // a half-height newline after it; the last message is appended without
                            // either.
                            for (String str8 : messages) {
                                if (!(str8 == null || str8.length() == 0)) {
                                    if (i9 < messages.length - 1) {
                                        spannableStringBuilder.append('\n');
                                    }
                                    spannableStringBuilder.append(str8);
                                    if (i9 < messages.length - 1) {
                                        spannableStringBuilder.append("\n", new RelativeSizeSpan(0.5f), 0);
                                    }
                                }
                                i9++;
                            }
                            appendSummaryText(notificationItem.extras, spannableStringBuilder);
                            appended = true;
                        }
                    }
                    // If the car conversation had no participants or no messages, nothing was
                    // appended, and the template handling below still runs.
                    if (appended) {
                        break content;
                    }
                }
                if (str6 != null) {
                    // A string switch: each case value is a hash code that is checked again with
                    // equals against one template name. A different template with the same hash
                    // therefore breaks out to the android.text fallback.
                    switch (str6.hashCode()) {
                        case 680407814:
                            if (str6.equals(TEMPLATE_BIG_PICTURE_STYLE)) {
                                // Big picture content prefers the big text and falls back to
                                // android.text when the big text is empty.
                                CharSequence charSequence8 = bundle3.getCharSequence("android.bigText");
                                if (!TextUtils.isEmpty(charSequence8)) {
                                    spannableStringBuilder.append(charSequence8);
                                } else {
                                    CharSequence charSequence9 = bundle3.getCharSequence("android.text");
                                    if (!TextUtils.isEmpty(charSequence9)) {
                                        spannableStringBuilder.append(charSequence9);
                                    }
                                }
                                appendSummaryText(bundle3, spannableStringBuilder);
                                break content;
                            }
                            break;
                        case 945454168:
                            if (str6.equals(TEMPLATE_INBOX_STYLE)) {
                                // Inbox lines are separated by a newline plus a half-height
                                // newline, and empty lines are skipped.
                                CharSequence[] charSequenceArray = bundle3.getCharSequenceArray("android.textLines");
                                if (charSequenceArray != null && charSequenceArray.length != 0) {
                                    int i10 = 0;
                                    for (CharSequence charSequence10 : charSequenceArray) {
                                        if (!TextUtils.isEmpty(charSequence10)) {
                                            spannableStringBuilder.append(charSequence10);
                                            if (i10 < charSequenceArray.length - 1) {
                                                spannableStringBuilder.append('\n').append("\n", new RelativeSizeSpan(0.5f), 0);
                                            }
                                        }
                                        i10++;
                                    }
                                }
                                appendSummaryText(bundle3, spannableStringBuilder);
                                break content;
                            }
                            break;
                        case 2098068913:
                            if (str6.equals(TEMPLATE_BIG_TEXT_STYLE)) {
                                // Big text content uses only android.bigText. When it is empty,
                                // the content is just the summary, if any, with no android.text
                                // fallback.
                                CharSequence charSequence11 = bundle3.getCharSequence("android.bigText");
                                if (!TextUtils.isEmpty(charSequence11)) {
                                    spannableStringBuilder.append(charSequence11);
                                }
                                appendSummaryText(bundle3, spannableStringBuilder);
                                break content;
                            }
                            break;
                    }
                }
                // Reached for a null or unmatched template, or when the car extender step appended
                // nothing.
                CharSequence charSequence12 = bundle3.getCharSequence("android.text");
                if (!TextUtils.isEmpty(charSequence12)) {
                    spannableStringBuilder.append(charSequence12);
                }
            }
            // All TextAppearanceSpans are removed, including any carried in from the
            // notification's own text; the bold and relative-size spans added here stay.
            TextAppearanceSpan[] textAppearanceSpanArr = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), TextAppearanceSpan.class);
            int length2 = textAppearanceSpanArr.length;
            for (int i11 = 0; i11 < length2; i11++) {
                spannableStringBuilder.removeSpan(textAppearanceSpanArr[i11]);
            }
        }
        this.contentText = string;
        ShortcutInfo shortcutInfo;
        Drawable drawable;
        // On API 31 and above, a conversation shortcut's icon is tried first, at the icon size
        // from AdaptiveIconSettings. This is the only place the two lazy Koin holders are
        // resolved.
        if (ApiLevels.isAtLeastApi31 && (shortcutInfo = notificationItem.channelInfo.conversationShortcut) != null) {
            drawable = ((ShortcutCallback) this.iconLoader.getValue()).loadIcon(shortcutInfo, ((AdaptiveIconSettings) this.shortcutConfig.getValue()).getIconLoader().iconSize);
        } else {
            drawable = null;
        }
        // The icon falls back in order: conversation shortcut, messaging view icon, large icon on
        // API 23 and above, then the small icon.
        if (drawable == null) {
            if ((styledContent == null ? null : styledContent.drawable) != null) {
                drawable = styledContent.drawable;
            } else if (ApiLevels.isAtLeastApi23) {
                Icon largeIcon = notification.getLargeIcon();
                if (largeIcon != null) {
                    drawable = largeIcon.loadDrawable(context);
                } else {
                    drawable = null;
                }
            } else {
                drawable = null;
            }
        }
        if (drawable == null) {
            Notification notification4 = notificationItem.notification;
            Icon smallIcon;
            Drawable icon;
            if (ApiLevels.isAtLeastApi23 && (smallIcon = notification4.getSmallIcon()) != null) {
                icon = smallIcon.loadDrawable(context);
            } else {
                icon = null;
            }
            // Without a loadable small icon, the bundled bell drawable is used.
            if (icon == null) {
                icon = ContextCompat.getDrawable(context, R.drawable.ic_bell);
            }
            // mutate gives the drawable its own state, so changes made through the wrapper do not
            // affect other users of the same resource. It is then wrapped in a ScaledDrawable
            // along with the accent color.
            drawable = new ScaledDrawable(context, DrawableCompat.wrap(icon.mutate()), -1, notificationItem.getAccentColor(), 0.5f);
        }
        this.iconDrawable = drawable;
        Bitmap bitmap;
        RoundedBitmapDrawable roundedBitmapDrawable;
        // A picture is only made for the big picture template when the extras hold a non-null
        // android.picture bitmap; its corners are rounded by the corner_radius_default dimension.
        if (Intrinsics.areEqual(str, TEMPLATE_BIG_PICTURE_STYLE) && bundle.containsKey("android.picture")
                && (bitmap = (Bitmap) bundle.getParcelable("android.picture")) != null) {
            Resources resources = context.getResources();
            roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
            roundedBitmapDrawable.setCornerRadius(context.getResources().getDimension(R.dimen.corner_radius_default));
        } else {
            roundedBitmapDrawable = null;
        }
        this.picture = roundedBitmapDrawable;
        ColorStateList.valueOf(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(-1, (int) (255 * DRAWABLE_AVATAR_SATURATION)), accentColor));
    }

    /**
     * Appends android.summaryText only below API 24; on 24 and above it returns at once. A
     * non-empty builder first gets a newline and a half-height newline, so the summary sits under
     * the content; an empty builder gets the summary alone.
     */
    public final void appendSummaryText(Bundle extra, SpannableStringBuilder builder) {
        if (ApiLevels.isAtLeastApi24) {
            return;
        }
        CharSequence charSequence = extra.getCharSequence("android.summaryText");
        if (!(charSequence == null || charSequence.length() == 0)) {
            if (builder.length() > 0) {
                builder.append('\n').append("\n", new RelativeSizeSpan(0.5f), 0);
            }
            builder.append(charSequence);
        }
    }

    @Override
    public Koin getKoin() {
        // Returns the Koin instance from KoinComponent's default implementation. NotificationModel
        // is not a ScopeProvider, so its lazy holders resolve from that instance's root scope.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /** The HSL lightness of the color, from 0 (black) to 1 (white). */
        private static double getLightness(int color) {
            float[] hsl = new float[3];
            ColorUtils.colorToHSL(color, hsl);
            return hsl[2];
        }

        /**
         * Builds a letter avatar for the person, or a generic person icon when the name
         * does not start with a letter. Returns null when the person has no name.
         */
        public final Drawable createAvatar(Context context, PersonInfo shortcut, int accentColor, boolean isMessaging) {
            CharSequence charSequence = shortcut.name;
            if (charSequence == null || charSequence.length() == 0) {
                return null;
            }
            CharSequence charSequence2 = shortcut.key;
            // The key, or the name when there is no key, seeds the shade variation through its
            // hash code.
            int iHashCode = (charSequence2 == null ? charSequence : charSequence2).hashCode();
            if (isMessaging) {
                // Shifts the lightness of the accent color per person, away from the extremes.
                double lightness = getLightness(accentColor);
                // f is (|h| mod 8) / 4 - 0.5, one of -0.5 to 1.25 in steps of 0.25. A lightness L
                // below 0.1 adds 0.1 - L, and one above 0.9 subtracts L - 0.9; the sum times 20 is
                // truncated. For h mod 8 = 6 and L = 0.5, f is 1.0 and the shift is 20. For
                // Integer.MIN_VALUE, Math.abs stays negative but the remainder is 0, so f is -0.5.
                float f = Math.abs(iHashCode) % 8 / 4.0F - 0.5F;
                double d1 = 0.1F;
                int shift = (int) ((f + (float) Math.max(d1 - lightness, 0.0) - (float) Math.max(d1 - (1.0F - lightness), 0.0)) * 20.0F);
                double[] lab = {0.0, 0.0, 0.0};
                ColorUtils.colorToLAB(accentColor, lab);
                // Colors at or above LAB lightness 4 are darkened by the shift, and darker ones
                // are lightened, with lightness clamped to 0..100. A negative shift reverses the
                // direction: lightness 60 with shift -10 becomes 70.
                if (lab[0] >= LIGHTNESS_ADJUST_THRESHOLD) {
                    lab[0] = Math.max(0.0, lab[0] - shift);
                } else {
                    lab[0] = Math.min(100.0, lab[0] + shift);
                }
                accentColor = ColorUtils.LABToColor(lab[0], lab[1], lab[2]);
            }
            int maxChroma = ColorConverter.INSTANCE.findMaxChroma(-1, accentColor, true, 2.0);
            Character chFirstLetter = NameUtils.firstLetter(charSequence);
            Drawable avatar;
            // A LetterAvatar is used when firstLetter returns a letter; a null result or a digit
            // or symbol gives the generic person icon.
            if (chFirstLetter != null && Character.isLetter(chFirstLetter.charValue())) {
                avatar = new LetterAvatar(context, chFirstLetter.charValue(), maxChroma, accentColor, null, false, 48);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_person);
                avatar = new ScaledDrawable(context, drawable, maxChroma, accentColor);
            }
            return avatar;
        }
    }

    /**
     * Result of the messaging view. In the single-sender case, text is set and messages are empty;
     * otherwise text is null and messages hold one entry per shown group.
     */
    public static final class StyledContent {
        public final Drawable drawable;
        public final CharSequence title;
        public final CharSequence text;
        public final List<MessageEntry> messages;

        public StyledContent(Drawable drawable, CharSequence charSequence, CharSequence charSequence2, List<MessageEntry> list) {
            this.drawable = drawable;
            this.title = charSequence;
            this.text = charSequence2;
            this.messages = list;
        }
    }

    /**
     * One shown sender group: its avatar, the sender name, and its message texts joined by
     * newlines. The drawable and sender may be null.
     */
    public static final class MessageEntry {
        public final Drawable drawable;
        public final CharSequence sender;
        public final CharSequence text;

        public MessageEntry(Drawable drawable, CharSequence charSequence, CharSequence charSequence2) {
            this.drawable = drawable;
            this.sender = charSequence;
            this.text = charSequence2;
        }
    }

    /** The quick reply entry, or null when the notification offers none. */
    public final QueueEntry getQueueEntry() {
        return reply;
    }
}
