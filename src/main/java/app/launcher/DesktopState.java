package app.launcher;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home screen's desktop as its sections read it: whether its items are loaded ({@link State#ready})
 * and whether media is playing ({@link State#mediaPlaying}). Attached sections are told when media
 * playback starts or stops.
 */
public final class DesktopState {

    /** One reading of the desktop state; a new one replaces it on each change. */
    public static final class State {
        public final boolean ready;
        public final boolean mediaPlaying;

        public State(boolean ready, boolean mediaPlaying) {
            this.ready = ready;
            this.mediaPlaying = mediaPlaying;
        }
    }

    private final CopyOnWriteArrayList<CardBase> sections = new CopyOnWriteArrayList<>();

    private volatile State state = new State(false, false);

    public State getState() {
        return state;
    }

    /** Tells [section] of later media changes; attaching twice has no further effect. */
    public void attach(CardBase section) {
        sections.addIfAbsent(section);
    }

    public void detach(CardBase section) {
        sections.remove(section);
    }

    /** Marks the desktop's items as loaded or not. */
    public synchronized void setReady(boolean ready) {
        state = new State(ready, state.mediaPlaying);
    }

    /** Records whether media is playing; the attached sections are told only of a change. */
    public void setMediaPlaying(boolean playing) {
        synchronized (this) {
            if (state.mediaPlaying == playing) return;
            state = new State(state.ready, playing);
        }
        for (CardBase section : sections) {
            section.onMediaStateChanged();
        }
    }
}
