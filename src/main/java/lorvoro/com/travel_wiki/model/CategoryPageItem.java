package lorvoro.com.travel_wiki.model;

/**
 * One page of a category pager: a place, its image address and its district.
 */
public class CategoryPageItem {
    private String placeName;
    private String placeImage;
    private String distName;

    /**
     * The fourth argument is not kept; every caller passes "".
     */
    public CategoryPageItem(String placeName, String placeImage, String distName, String placeInfo) {
        // Values come back exactly as passed. Nothing is checked, so null stays null.
        this.placeName = placeName;
        this.placeImage = placeImage;
        this.distName = distName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceImage() {
        return placeImage;
    }

    public String getDistName() {
        return distName;
    }
}
