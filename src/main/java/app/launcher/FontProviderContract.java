package app.launcher;

/**
 * A font family declared in resources: the font files it is made of.
 */
public final class FontProviderContract {
    private FontProviderContract() {
    }

    /** The files of one font family. */
    public static final class FontEntry {
        public final FontFile[] fontFiles;

        public FontEntry(FontFile[] fontFiles) {
            this.fontFiles = fontFiles;
        }
    }

    /** One font file of a family: its resource, weight, slant, collection index and variation settings. */
    public static final class FontFile {
        public final String fileName;
        public final int weight;
        public final boolean italic;
        public final String variationSettings;
        public final int ttcIndex;
        public final int resourceId;

        public FontFile(String fileName, int weight, boolean italic, String variationSettings, int ttcIndex, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }
}
