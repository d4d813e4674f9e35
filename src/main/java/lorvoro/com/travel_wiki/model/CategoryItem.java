/*
 * Holds one category entry: a name, an int thumbnail, a query string and a quote, all set in the
 * constructor. Only the name has a setter, so the other three stay fixed after construction.
 */
package lorvoro.com.travel_wiki.model;

public class CategoryItem {
    private String index_name;
    private int index_thumbnail;
    private String index_query;
    private String index_quote;

    public CategoryItem(String index_name, int index_thumbnail, String index_query, String index_quote){
        this.index_name = index_name;
        this.index_thumbnail = index_thumbnail;
        this.index_query = index_query;
        this.index_quote = index_quote;
    }

    public String getIndex_name() {
        return index_name;
    }

    public void setIndex_name(String index_name) {
        this.index_name = index_name;
    }

    public int getIndex_thumbnail() {
        return index_thumbnail;
    }

    public String getIndex_query() {
        return index_query;
    }

    public String getIndex_quote() {
        return index_quote;
    }

}
