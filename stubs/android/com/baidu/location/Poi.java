/*
 * Stand-in for the Baidu location SDK's com.baidu.location.Poi: a named place near the location.
 * Serializable, since the app passes a List<Poi> in an intent.
 */
package com.baidu.location;

import java.io.Serializable;

public class Poi implements Serializable {

    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
