/*
 * Plain holder for one team medal's fields, read and written only through getters and setters.
 */
package com.dralatro.module.team.teaminfo;

/**
 * There is no constructor or validation, so ints start at 0 and strings start as null until a
 * setter runs.
 */
public class BeanTeamMedal {
    private int medalId;
    private String medalName;
    private String medalImgUrl;
    private String medalDesc;
    private String categoryName;
    private String category;
    /**
     * lit is kept as a raw int and is never converted to a boolean here.
     */
    private int lit;
    /**
     * index is stored as given; this class neither sorts by it nor checks it.
     */
    private int index;

    public int getMedalId() {
        return medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getMedalImgUrl() {
        return medalImgUrl;
    }

    public String getMedalDesc() {
        return medalDesc;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategory() {
        return category;
    }

    public int getLit() {
        return lit;
    }

    public int getIndex() {
        return index;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setMedalImgUrl(String medalImgUrl) {
        this.medalImgUrl = medalImgUrl;
    }

    public void setMedalDesc(String medalDesc) {
        this.medalDesc = medalDesc;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLit(int lit) {
        this.lit = lit;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
