package app.launcher;

/**
 * Something that stands for a data item in a list or sheet, and can hand that item out.
 */
public interface Sortable {
    DataItem asItem();
}
