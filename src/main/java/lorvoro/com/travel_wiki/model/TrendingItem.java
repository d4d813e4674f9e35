/*
 * Groups a district name, one Place and a list of Places, with the same fields as RecentViewModel
 * and ViewerModel. It is not Serializable, so Java serialization of it fails.
 */
package lorvoro.com.travel_wiki.model;

import java.util.List;

public class TrendingItem {
    private String distName;
    private Place place;
    private List<Place> placeList;

    /**
     * Stores the references as given and makes no copy of the list.
     */
    public TrendingItem(String distName, Place place, List<Place> placeList) {
        this.distName = distName;
        this.place = place;
        this.placeList = placeList;
    }

    public List<Place> getPlaceList() {
        return placeList;
    }

    public void setPlaceList(List<Place> placeList) {
        this.placeList = placeList;
    }

    public String getDistName() {
        return distName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }
}
