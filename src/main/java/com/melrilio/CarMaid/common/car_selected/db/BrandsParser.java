/*
 * Turns a JSON response's "result" array into a list of brand beans holding id, name and logo URL.
 */
package com.melrilio.CarMaid.common.car_selected.db;

import com.melrilio.CarMaid.common.car_selected.bean.MBrandsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandsParser {
    public static ArrayList<MBrandsBean> getHotBrands(JSONObject object) {
        ArrayList<MBrandsBean> listBrands = null;
        // Returns null when "result" is absent or JSON null, and an empty list when the array is
        // empty.
        if (!object.isNull("result")) {
            listBrands = new ArrayList<MBrandsBean>();
            JSONArray arrayBrands = object.optJSONArray("result");
            for (int i = 0; i < arrayBrands.length(); i++) {
                JSONObject jsonObject = arrayBrands.optJSONObject(i);
                MBrandsBean brand = new MBrandsBean();

                // Missing fields fall back to the opt defaults, 0 for the id and "" for the
                // strings; firstLetter is never set here.
                brand.setBrandId(jsonObject.optInt("id"));
                brand.setBrandName(jsonObject.optString("name"));
                brand.setBrandLogo(jsonObject.optString("logourl"));

                listBrands.add(brand);
            }
        }
        return listBrands;
    }
}
