/*
 * Holds one favourite entry's name, URL and district string, which cannot change after
 * construction.
 */
package lorvoro.com.travel_wiki.model;

//Favourite line items
public class FavItem {

    private String favName;
    private String favDist;
    private String favURL;

    /**
     * Takes arguments in name, URL, district order, which differs from the field order.
     */
    public FavItem(String favName, String favURL, String favDist){
        this.favName = favName;
        this.favDist = favDist;
        this.favURL = favURL;
    }

    public String getFavName() {
        return favName;
    }

    /**
     * Returns the district string passed to the constructor.
     */
    public String getFavCost() {
        return favDist;
    }

    public String getFavURL() {
        return favURL;
    }

}
