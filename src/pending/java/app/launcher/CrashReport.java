package app.launcher;

/**
 * The parts of a crash report that the report's value classes extend: the payload of attached
 * files, and the threads of an execution with their frames.
 */
public abstract class CrashReport {
    private CrashReport() {
    }

    /** Files sent with a report, and the organization they belong to. */
    public abstract static class Payload {
        public abstract ImmutableReportList<FileElement> getFiles();

        public abstract String getOrgId();

        /** One attached file: its name and its bytes. */
        public abstract static class FileElement {
            public abstract String getFilename();

            public abstract byte[] getContents();
        }
    }

    public static final class Holder {
        private Holder() {
        }

        public static final class Inner {
            private Inner() {
            }

            public static final class Kind {
                private Kind() {
                }

                public static final class Execution {
                    private Execution() {
                    }

                    /** One thread of the execution: its name, importance and stack frames. */
                    public abstract static class Entry {
                        public abstract String getName();

                        public abstract int getImportance();

                        public abstract FrameList<Frame> getFrames();

                        /** One stack frame of a thread. */
                        public abstract static class Frame {
                        }
                    }
                }
            }
        }
    }
}
