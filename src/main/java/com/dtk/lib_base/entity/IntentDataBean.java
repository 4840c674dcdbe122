/*
 * Serializable, so it can travel whole as an extra. Type and url have no setter here and stay 0
 * and null unless filled otherwise; only eventRoute can change afterwards.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * What a push or another screen asks the receiving screen to do: its type, a URL and the event
 * route of the tap that started it.
 */
public class IntentDataBean implements Serializable {
    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
