package app.list;

/**
 * One row of the tool list; type selects the icon and is what a click reports to the host.
 */
public class ListItem {
    public String name;
    public int type;

    public ListItem(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
