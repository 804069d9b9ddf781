/*
 * Two lists of Function shortcuts, not wrapped in BaseResponse. Either list is null when its key
 * is missing from the response.
 */
package com.rentebex.bean;

import java.util.List;

/**
 * Service tab index (response of fwIndexUrl): hatch (fh) and property (wy) services.
 */
public class ServiceListResult {

    private List<Function> fhList;
    private List<Function> wyList;

    public List<Function> getFhList() {
        return fhList;
    }

    public List<Function> getWyList() {
        return wyList;
    }
}
