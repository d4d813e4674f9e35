/*
 * Describes one place with ten text attributes and an array of neighbourhood names. It is
 * Serializable because RecentViewModel and ViewerModel, which are Serializable, hold Place values,
 * and Java serialization of those objects fails unless Place is serializable too. Every attribute
 * is set in the constructor and has its own getter and setter.
 */
package lorvoro.com.travel_wiki.model;

import java.io.Serializable;

public class Place implements Serializable
{
    /**
     * All these attributes, including season, timings, trending and time required, are plain
     * strings that are neither parsed nor checked.
     */
    private String placeName, placeImage, placeInfo, bestSeason, placeTimings, placeLocation, placeInsta, placeType, placeTrending, placeTimeReq;
    private String [] neighbourhood;


    /**
     * The array is the fifth parameter, while the ten strings follow field declaration order.
     * Mixing up two string arguments still compiles.
     */
    public Place(String placeName, String placeImage, String placeInfo, String bestSeason, String[] neighbourhood,
                 String placeTimings, String placeLocation, String placeInsta, String placeType, String placeTrending, String placeTimeReq)
    {
        this.placeName=placeName;
        this.placeImage=placeImage;
        this.placeInfo=placeInfo;
        this.bestSeason=bestSeason;
        this.placeTimings=placeTimings;
        this.placeLocation=placeLocation;
        this.placeInsta=placeInsta;
        this.placeType=placeType;
        this.placeTrending=placeTrending;
        this.placeTimeReq=placeTimeReq;
        // The array reference is stored as given, so later changes to the caller's array show
        // through getNeighbourhood.
        this.neighbourhood=neighbourhood;
    }


    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /**
     * Returns the stored array itself, so a caller that changes an element changes this Place as
     * well.
     */
    public String[] getNeighbourhood() {
        return neighbourhood;
    }

    public void setNeighbourhood(String[] neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public String getPlaceImage() {
        return placeImage;
    }

    public void setPlaceImage(String placeImage) {
        this.placeImage = placeImage;
    }

    public String getPlaceInfo() {
        return placeInfo;
    }

    public void setPlaceInfo(String placeInfo) {
        this.placeInfo = placeInfo;
    }

    public String getBestSeason() {
        return bestSeason;
    }

    public void setBestSeason(String bestSeason) {
        this.bestSeason = bestSeason;
    }

    public String getPlaceTimings() {
        return placeTimings;
    }

    public void setPlaceTimings(String placeTimings) {
        this.placeTimings = placeTimings;
    }

    public String getPlaceLocation() {
        return placeLocation;
    }

    public void setPlaceLocation(String placeLocation) {
        this.placeLocation = placeLocation;
    }

    public String getPlaceInsta() {
        return placeInsta;
    }

    public void setPlaceInsta(String placeInsta) {
        this.placeInsta = placeInsta;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getPlaceTrending() {
        return placeTrending;
    }

    public void setPlaceTrending(String placeTrending) {
        this.placeTrending = placeTrending;
    }

    public String getPlaceTimeReq() {
        return placeTimeReq;
    }

    public void setPlaceTimeReq(String placeTimeReq) {
        this.placeTimeReq = placeTimeReq;
    }

}
