/*
 * Serializable region node whose cityList and areaList reuse the same type, so regions nest inside
 * regions.
 */
package com.bm.entity;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {

    public String regionId;
    public String regionName;
    public List<Province> cityList;
    public List<Province> areaList;

}
