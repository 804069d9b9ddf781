package com.rentebex.bean;

import java.util.TreeMap;

/**
 * Selected photos: image id to path.
 */
public class SelectedTreeMap extends TreeMap<Long, String> {
}
