package lorvoro.com.travel_wiki.model;

/**
 * Four text values whose meaning depends on the list that shows them: a trip (name, image, route,
 * date), an expenditure (date, name, people, amounts) or one expense line (name, person, type,
 * amount).
 */
public class FourItemModel {
    private String item1;
    private String item2;
    private String item3;
    private String item4;

    /**
     * Argument order is the list's own order: a trip passes its name first, an expenditure its
     * date first.
     */
    public FourItemModel(String item1, String item2, String item3, String item4) {
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
    }

    public String getItem1() {
        return item1;
    }

    public String getItem2() {
        return item2;
    }

    public String getItem3() {
        return item3;
    }

    public String getItem4() {
        return item4;
    }
}
