package app.launcher;

public class ParamKeys {
    /**
     * Order fixes each name's index in the options; reordering changes what every index means.
     */
    public static JsonReader.JsonOptions keys =
            JsonReader.JsonOptions.of("nm", "c", "o", "tr", "hd");
}
