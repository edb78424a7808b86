/*
 * Log entry holding only a content string; it counts as equal to any LogEntry with equal content,
 * and its hash mixes the content hash with a constant.
 */
package app.launcher;

import logging.data.model.LogEntry;

public final class LogMessage extends LogEntry {
    public final String content;

    public LogMessage(String content, LogSource source) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;

        // Any LogEntry subclass with the same content text compares equal, not only LogMessage.
        if (o instanceof LogEntry)
            return content.equals(((LogEntry) o).getContent());

        return false;
    }

    @Override
    public int hashCode() {
        return 1000003 ^ content.hashCode();
    }

    @Override
    public String toString() {
        return "Log{content=" + content + "}";
    }
}
