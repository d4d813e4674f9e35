/*
 * Groups a district name, one selected Place and a list of Places. It is Serializable, so writing
 * it succeeds only if the list's runtime class can be serialized as well.
 */
package lorvoro.com.travel_wiki.model;

import java.io.Serializable;
import java.util.List;

public class RecentViewModel implements Serializable {

    private String distName;
    private Place place;
    /**
     * The list is held by reference, not copied, so edits made elsewhere show here.
     */
    private List<Place> placeList;

    public RecentViewModel(String distName, Place place, List<Place> placeList) {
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
