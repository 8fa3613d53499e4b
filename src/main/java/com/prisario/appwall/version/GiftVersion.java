/*
 * Mutable holder for a gift list version string, an update interval and sub-interval, and a list
 * of ClassifyInterval entries, filled through setters and addClassifyInterval.
 */
package com.prisario.appwall.version;

import com.prisario.adv.request.ClassifyInterval;

import java.util.ArrayList;
import java.util.List;

public class GiftVersion {

    private long interval;
    private long subInterval;
    private String version;
    /**
     * Starts empty and is never replaced; the getter returns this same list, so changes made
     * through it change this object.
     */
    private final List<ClassifyInterval> classifyIntervalList = new ArrayList<>();

    public List<ClassifyInterval> getClassifyIntervalList() {
        return classifyIntervalList;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void addClassifyInterval(ClassifyInterval classifyInterval) {
        classifyIntervalList.add(classifyInterval);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getInterval() {
        return interval;
    }

    public void setSubInterval(long subInterval) {
        this.subInterval = subInterval;
    }

    public long getSubInterval() {
        return subInterval;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Lists all four fields for logging; the list is printed through its own toString.
        return "GiftVersion{" +
                "version='" + version + '\'' +
                ", interval=" + interval +
                ", subInterval=" + subInterval +
                ", mClassifyIntervalList=" + classifyIntervalList +
                '}';
    }
}
