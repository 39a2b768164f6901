package app.decoration;

/**
 * A layout animation for a grid: its name and its anim resource.
 */
public class Spacing {
    public final String name;
    public final int resourceId;

    public Spacing(String name, int resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }
}
