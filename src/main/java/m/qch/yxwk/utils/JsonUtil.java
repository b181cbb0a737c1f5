/*
 * Turns a city-list JSON response into CityInfo entries, one per initial letter, sorted by that
 * letter. The expected shape is a status object with a code, then data holding groups; each group
 * holds letter keys, and each letter holds city objects with city and city_id. A failed check, or
 * a JSONException, returns whatever was collected so far instead of throwing.
 */
package m.qch.yxwk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import m.qch.yxwk.models.CityInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject 通用类
 * JSONObject 对应一个
 * JSONArray 对应多个
 */
public class JsonUtil {
    public static List<CityInfo> getCityInfo(String json) {
        List<CityInfo> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject objstatus = jsonObject.optJSONObject("status");
            if (null == objstatus) {
                return list;
            }
            String code = objstatus.optString("code");
            // Only a status code of exactly "1000" is accepted; any other or absent code returns
            // the empty list.
            if (null == code || !"1000".equals(code)) {
                return list;
            }
            JSONObject objData = jsonObject.optJSONObject("data");
            if (null == objData) {
                return list;
            }
            // Groups are first copied into a HashMap, so the order they are visited in is not
            // defined. Only the sort at the end fixes the output order.
            Map<String, JSONObject> groupMap = new HashMap<>();
            Iterator groupKeys = objData.keys();
            while (groupKeys.hasNext()) {
                String groupKey = groupKeys.next() + "";
                JSONObject groupObj = objData.optJSONObject(groupKey);
                groupMap.put(groupKey, groupObj);
            }
            for (Map.Entry<String, JSONObject> groupEntry : groupMap.entrySet()) {
                JSONObject groupObj = groupEntry.getValue();
                Map<String, JSONObject> letterMap = new HashMap<>();
                Iterator letterKeys = groupObj.keys();
                while (letterKeys.hasNext()) {
                    String letter = letterKeys.next() + "";
                    JSONObject letterObj = groupObj.optJSONObject(letter);
                    letterMap.put(letter, letterObj);
                }
                // Each letter in each group becomes its own CityInfo. The same letter appearing in
                // two groups therefore yields two entries, not one merged entry.
                for (Map.Entry<String, JSONObject> letterEntry : letterMap.entrySet()) {
                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setZiMu(letterEntry.getKey() + "");
                    List<CityInfo.City> citys = new ArrayList<>();

                    JSONObject letterObj = letterEntry.getValue();
                    Iterator cityKeys = letterObj.keys();
                    while (cityKeys.hasNext()) {
                        String cityKey = cityKeys.next() + "";
                        JSONObject cityObj = letterObj.optJSONObject(cityKey);
                        CityInfo.City city = new CityInfo.City();
                        city.setCity(cityObj.optString("city") + "");
                        city.setCityId(cityObj.optString("city_id") + "");
                        citys.add(city);
                    }
                    cityInfo.setCitys(citys);
                    list.add(cityInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also runs after a caught JSONException, so a partly parsed list still comes back sorted.
        // Cities inside one entry keep the order in which the JSON keys were iterated.
        Collections.sort(list, new MyComparator());
        return list;
    }

    public static class MyComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            CityInfo c1 = (CityInfo) o1;
            CityInfo c2 = (CityInfo) o2;
            // Plain String order of the letter field, so "A" sorts before "B" and uppercase sorts
            // before lowercase.
            return c1.getZiMu().compareTo(c2.getZiMu());
        }
    }
}
