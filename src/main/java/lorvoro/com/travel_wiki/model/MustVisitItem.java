/*
 * Holds one must-visit place as six strings: state id, district id, place name, image, web and
 * tag. All are set in the constructor and each can be replaced through a setter.
 */
package lorvoro.com.travel_wiki.model;

public class MustVisitItem {
    /**
     * Ids are stored as strings here, unlike the long ids in District, so comparing the two needs
     * a conversion.
     */
    private String StateID;
    private String DistID;
    private String Place;
    private String Image;
    private String Web;
    private String Tag;

    public MustVisitItem(String stateID, String distID, String place, String image, String web, String tag) {
        StateID = stateID;
        DistID = distID;
        Place = place;
        Image = image;
        Web = web;
        this.Tag = tag;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getDistID() {
        return DistID;
    }

    public void setDistID(String distID) {
        DistID = distID;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getWeb() {
        return Web;
    }

    public void setWeb(String web) {
        Web = web;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
