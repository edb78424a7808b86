package app.launcher;

/** A unique marker object, compared by identity, that names itself for debugging. */
public final class QueueMarker {
    public final String symbol;

    public QueueMarker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
