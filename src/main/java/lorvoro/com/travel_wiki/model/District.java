/*
 * Holds one district: its id, a state id, its name, descriptive text and an image string. All are
 * set in the constructor and each can be replaced through a setter.
 */
package lorvoro.com.travel_wiki.model;

public class District {

    /**
     * Both ids are long, so getDist_id returns a long even when the int setter was used.
     */
    private long dist_id, state_id;
    private String district;
    private String dist_info;
    private String dist_image;

    public District(long dist_id, long state_id, String district, String dist_info, String dist_image) {
        this.dist_id = dist_id;
        this.state_id = state_id;
        this.district = district;
        this.dist_info = dist_info;
        this.dist_image = dist_image;
    }

    public long getDist_id() {
        return dist_id;
    }

    /**
     * Widens the int to long, giving the same stored value as setDist_id(long).
     */
    public void setDist_id(int dist_id) {
        this.dist_id = dist_id;
    }

    public void setDist_id(long dist_id) {
        this.dist_id = dist_id;
    }

    public long getState_id() {
        return state_id;
    }

    public void setState_id(long state_id) {
        this.state_id = state_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDist_info() {
        return dist_info;
    }

    public void setDist_info(String dist_info) {
        this.dist_info = dist_info;
    }

    public String getDist_image() {
        return dist_image;
    }

    public void setDist_image(String dist_image) {
        this.dist_image = dist_image;
    }
}
