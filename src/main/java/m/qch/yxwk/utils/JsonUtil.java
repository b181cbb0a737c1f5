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
            if (null == code || !"1000".equals(code)) {
                return list;
            }
            JSONObject objData = jsonObject.optJSONObject("data");
            if (null == objData) {
                return list;
            }
            Map<String, JSONObject> zimuMap = new HashMap<>();
            Iterator iterator = objData.keys();
            while (iterator.hasNext()) {
                String key2 = iterator.next() + "";
                JSONObject valueObj2 = objData.optJSONObject(key2);
                zimuMap.put(key2, valueObj2);
            }
            for (Map.Entry<String, JSONObject> entry : zimuMap.entrySet()) {
                JSONObject valueObj2 = entry.getValue();
                Map<String, JSONObject> map2 = new HashMap<>();
                Iterator iterator2 = valueObj2.keys();
                while (iterator2.hasNext()) {
                    String key3 = iterator2.next() + "";
                    JSONObject valueObj3 = valueObj2.optJSONObject(key3);
                    map2.put(key3, valueObj3);
                }
                for (Map.Entry<String, JSONObject> entrymap2 : map2.entrySet()) {
                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setZiMu(entrymap2.getKey() + "");
                    List<CityInfo.City> citys = new ArrayList<>();

                    JSONObject valueObj3 = entrymap2.getValue();
                    Iterator iterator3 = valueObj3.keys();
                    while (iterator3.hasNext()) {
                        String key3 = iterator3.next() + "";
                        JSONObject valueObj4 = valueObj3.optJSONObject(key3);
                        CityInfo.City city = new CityInfo.City();
                        city.setCity(valueObj4.optString("city") + "");
                        city.setCityId(valueObj4.optString("city_id") + "");
                        citys.add(city);
                    }
                    cityInfo.setCitys(citys);
                    list.add(cityInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collections.sort(list, new MyComparator());
        return list;
    }

    public static class MyComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            CityInfo c1 = (CityInfo) o1;
            CityInfo c2 = (CityInfo) o2;
            return c1.getZiMu().compareTo(c2.getZiMu());
        }
    }
}
