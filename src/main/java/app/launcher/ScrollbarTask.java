package app.launcher;

/**
 * A task the fast scrollbar posts to its handler, chosen by kind: 1 polls the section under the
 * finger (and posts itself again while one is active), 0 is the cleanup after a drag ends, which
 * drops a poll still waiting.
 */
public final class ScrollbarTask implements Runnable {
    public final FastScrollbarController controller;
    public final int kind;

    public ScrollbarTask(FastScrollbarController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                controller.handler.removeCallbacks(controller.pollRunnable);
                break;
            case 1:
                controller.pollScroll();
                break;
            default:
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }
}
