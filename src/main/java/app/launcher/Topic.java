package app.launcher;

/**
 * What a refresh request on the launcher's queue is for; the tiles ask for their own refresh after
 * a click.
 */
public enum Topic {
    TILE
}
