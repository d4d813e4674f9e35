package lorvoro.com.travel_wiki.model;

/**
 * A place shown in a pager by its name and image address.
 */
public class RecyclerItem {
    private String index_name;
    private String index_thumbnail;

    /**
     * Both values are kept as given. The thumbnail is an address string, not a resource id.
     */
    public RecyclerItem(String index_name, String index_thumbnail) {
        this.index_name = index_name;
        this.index_thumbnail = index_thumbnail;
    }

    public String getIndex_name() {
        return index_name;
    }

    public String getIndex_thumbnail() {
        return index_thumbnail;
    }
}
