/*
 * Holds one state's record: an int id plus eleven strings. The strings cover name, info, image,
 * district map, official info, slogan, dance and dance icon, food and food icon, and district
 * count. All are set through the constructor and each has a getter and setter. It is Serializable,
 * and since every field is an int or a String, the whole object can be written with Java
 * serialization.
 */
package lorvoro.com.travel_wiki.model;

import java.io.Serializable;

public class StateRecyclerItem implements Serializable {
    /**
     * The id is an int, unlike the long ids in District and the string ids in MustVisitItem.
     */
    private int id_state;
    private String state_name;
    private String state_info;
    private String state_image;
    private String dist_map;
    private String official_info;
    private String state_slogan;
    private String state_dance;
    private String state_dance_icon;
    private String state_food;
    private String state_food_icon;
    /**
     * The district count is a string, not a number, so numeric use needs parsing, and nothing here
     * keeps it in step with any list of districts.
     */
    private String dist_count;

    /**
     * Takes twelve positional parameters, eleven of them strings, in the same order as the field
     * declarations. Swapping two string arguments compiles without error and silently stores
     * values in the wrong fields.
     */
    public StateRecyclerItem(int id_state, String state_name, String state_info, String state_image,
                             String dist_map, String official_info, String state_slogan,
                             String state_dance, String state_dance_icon, String state_food,
                             String state_food_icon, String dist_count) {

        this.id_state = id_state;
        this.state_name = state_name;
        this.state_info = state_info;
        this.state_image = state_image;
        this.dist_map = dist_map;
        this.official_info = official_info;
        this.state_slogan = state_slogan;
        this.state_dance = state_dance;
        this.state_dance_icon = state_dance_icon;
        this.state_food = state_food;
        this.state_food_icon = state_food_icon;
        this.dist_count = dist_count;
    }

    public int getId_state() {
        return id_state;
    }

    public void setId_state(int id_state) {
        this.id_state = id_state;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getState_info() {
        return state_info;
    }

    public void setState_info(String state_info) {
        this.state_info = state_info;
    }

    public String getState_image() {
        return state_image;
    }

    public void setState_image(String state_image) {
        this.state_image = state_image;
    }

    public String getDist_map() {
        return dist_map;
    }

    public void setDist_map(String dist_map) {
        this.dist_map = dist_map;
    }

    public String getOfficial_info() {
        return official_info;
    }

    public void setOfficial_info(String official_info) {
        this.official_info = official_info;
    }

    public String getState_slogan() {
        return state_slogan;
    }

    public void setState_slogan(String state_slogan) {
        this.state_slogan = state_slogan;
    }

    public String getState_dance() {
        return state_dance;
    }

    public void setState_dance(String state_dance) {
        this.state_dance = state_dance;
    }

    public String getState_dance_icon() {
        return state_dance_icon;
    }

    public void setState_dance_icon(String state_dance_icon) {
        this.state_dance_icon = state_dance_icon;
    }

    public String getState_food() {
        return state_food;
    }

    public void setState_food(String state_food) {
        this.state_food = state_food;
    }

    public String getState_food_icon() {
        return state_food_icon;
    }

    public void setState_food_icon(String state_food_icon) {
        this.state_food_icon = state_food_icon;
    }

    public String getDist_count() {
        return dist_count;
    }

    public void setDist_count(String dist_count) {
        this.dist_count = dist_count;
    }
}
