/*
 * Holds the fields of one click event to report, each starting as an empty string.
 */
package com.ralvotia.shoppingguide.util.stat.track.event;

/**
 * One click event to report: its type (e.g. "click"), name, position (the screen or area),
 * mode (e.g. "normal") and extra.
 */
public class StatEventBuilder {
    /**
     * Because the fields start empty, the getters return "" rather than null unless a setter was
     * given null.
     */
    private String type = "";
    private String name = "";
    private String position = "";
    private String mode = "";
    private String extra = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns extra, which starts as an empty string.
     */
    public String getExtra() {
        return extra;
    }
}
