package lorvoro.com.travel_wiki.model;

/**
 * A place offered in the trip planner, with the trip it would be added to.
 */
public class AddPlaceItem {
    private String index_name;
    private String index_thumbnail;
    private String index_trip;

    /**
     * All three values are kept as given. There are no setters, so an item never changes after it
     * is built.
     */
    public AddPlaceItem(String index_name, String index_thumbnail, String index_trip) {
        this.index_name = index_name;
        this.index_thumbnail = index_thumbnail;
        this.index_trip = index_trip;
    }

    public String getIndex_name() {
        return index_name;
    }

    public String getIndex_thumbnail() {
        return index_thumbnail;
    }

    public String getIndex_trip() {
        return index_trip;
    }
}
