package app.launcher;

/**
 * One stored launch of an item: the item's key, the item type and group it was launched from, the
 * session it belongs to (null outside a session) and when it happened.
 */
public final class LaunchEntity {
    public final ItemKey itemKey;
    public final int type;
    public final int group;
    public final Long sessionId;
    public final long timestamp;

    public LaunchEntity(ItemKey itemKey, int type, int group, Long sessionId, long timestamp) {
        this.itemKey = itemKey;
        this.type = type;
        this.group = group;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }
}
