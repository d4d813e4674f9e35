/*
 * Holds one district's name, info and image together with its places. The list is kept by
 * reference, so later changes the caller makes to it show through getPlace.
 */
package lorvoro.com.travel_wiki.model;

import java.util.List;

/**
 * A district card: the district's name, info page and image, with its places.
 */
public class PlaceList {
    private String district;
    private String dist_info;
    private String dist_image;
    private List<Place> place;

    public PlaceList(String district, String dist_info, String dist_image, List<Place> place) {
        this.district = district;
        this.dist_info = dist_info;
        this.dist_image = dist_image;
        this.place = place;
    }

    public String getDistrict() {
        return district;
    }

    public String getDist_info() {
        return dist_info;
    }

    public String getDist_image() {
        return dist_image;
    }

    public List<Place> getPlace() {
        return place;
    }
}
