/*
 * Pairs a filter name with an on/off flag. It is Serializable so it can go wherever Java
 * serialization is used.
 */
package lorvoro.com.travel_wiki.model;

import java.io.Serializable;

public class FilterItems implements Serializable {
    private String filter_name;
    private boolean filter_value;

    /**
     * The flag is left at false here until setFilter_value is called.
     */
    public FilterItems(String filterName)
    {
        this.filter_name = filterName;
    }

    public String getFilter_name() {
        return filter_name;
    }

    public void setFilter_name(String filter_name) {
        this.filter_name = filter_name;
    }

    public boolean isFilter_value() {
        return filter_value;
    }

    public void setFilter_value(boolean filter_value) {
        this.filter_value = filter_value;
    }
}
