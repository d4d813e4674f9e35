package lorvoro.com.travel_wiki.model;

/**
 * An official portal: its name, the drawable that stands for it and its web address.
 */
public class PortalItem {
    private String name;
    /**
     * MainActivity passes a state's drawable here, or the placeholder, never a color.
     */
    private int color;
    private String url;

    public PortalItem(String name, int color, String url) {
        this.name = name;
        this.color = color;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    /**
     * A drawable resource id, despite the name.
     */
    public int getColor() {
        return color;
    }

    public String getUrl() {
        return url;
    }
}
