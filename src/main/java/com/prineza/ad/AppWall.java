/*
 * Plain mutable holder for one offer's click URL, package name, icon URL, payout, description and
 * title, each read and written through its own getter and setter with no checks or conversion.
 */
package com.prineza.ad;

/**
 * One ad offer from the offers list: what the exit dialog shows and opens for it.
 */
public class AppWall {
    /**
     * The string fields start as empty strings, not null, and payout starts at 0.0, so a getter
     * called before its setter returns those values; setters store whatever they are given, null
     * included.
     */
    private String clickurl = "";
    private String adPackage = "";
    private String iconurl = "";
    private double payout;
    private String description = "";
    private String title = "";

    public String getClickurl() {
        return clickurl;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }

    public String getAdPackage() {
        return adPackage;
    }

    public void setAdPackage(String adPackage) {
        this.adPackage = adPackage;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public double getPayout() {
        return payout;
    }

    public void setPayout(double payout) {
        this.payout = payout;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
