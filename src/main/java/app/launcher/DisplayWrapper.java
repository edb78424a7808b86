package app.launcher;

/**
 * A row that shows another row with something added, such as the notification or the badges of
 * its group: unwrap() gives back the row it wraps, so the display row can be rebuilt from that one
 * when the notifications change.
 */
public interface DisplayWrapper {
    ListItem unwrap();
}
